/*
 * Builds the object graph for CCBRegisterActivity. A Builder collects a RegisterModule and an
 * AppComponent, and build checks that both are present. initialize then chains the providers: the
 * view comes from the module, the MemberService comes from the AppComponent, and
 * RegisterPresenterFactory combines them with RegisterPresenterMembersInjector. inject hands the
 * activity to CCBRegisterActivity_MembersInjector, which pulls a presenter from presenterProvider.
 * None of these providers caches, so each inject call builds a fresh presenter.
 */
package com.norrilor.ccb.ui.member.new_register;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerRegisterComponent implements RegisterComponent {
  private MembersInjector<RegisterPresenter> presenterMembersInjector;

  private Provider<RegisterContract.View> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<RegisterPresenter> presenterProvider;

  private MembersInjector<CCBRegisterActivity> activityMembersInjector;

  private DaggerRegisterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each provider must exist before the one that takes it: presenterProvider
   * is built after its three inputs, and activityMembersInjector is built last. The builder fields
   * read here are non-null because build checked them.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = RegisterPresenterMembersInjector.create();
    this.viewProvider = RegisterModule_ProvideViewFactory.create(builder.module);
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
    this.presenterProvider =
        RegisterPresenterFactory.create(
            presenterMembersInjector, viewProvider, memberServiceProvider);
    this.activityMembersInjector =
        CCBRegisterActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(CCBRegisterActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RegisterModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing part fails with IllegalStateException naming its type; for example, calling
     * module(...) but never appComponent(...) throws for AppComponent.
     */
    public RegisterComponent build() {
      if (module == null) {
        throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    /**
     * A null argument is rejected here with NullPointerException, so build only has to catch a
     * setter that was never called.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(RegisterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Fetches the service from the AppComponent on every get, not once at wiring time, and turns a
   * null result into a NullPointerException carrying the given message.
   */
  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent component;

    MemberServiceProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(
          component.memberService(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
