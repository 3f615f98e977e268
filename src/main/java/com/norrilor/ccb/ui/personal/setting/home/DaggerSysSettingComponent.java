/*
 * Builds the object graph for the system settings screen: the Builder collects an AppComponent and
 * a SysSettingModule, and initialize wires providers in dependency order. The MemberService comes
 * from the AppComponent and the view comes from the module. Both feed the presenter factory, whose
 * provider feeds the injector for SysSettingActivity. Nothing is cached, so each inject call
 * builds a fresh presenter, and that presenter binds itself to the view.
 */
package com.norrilor.ccb.ui.personal.setting.home;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSysSettingComponent implements SysSettingComponent {
  private Provider<SysSettingContract.SysSettingView> viewProvider;

  private MembersInjector<SysSettingPresenterImpl> presenterMembersInjector;

  private Provider<SysSettingPresenterImpl> presenterProvider;

  private Provider<MemberService> memberServiceProvider;

  private MembersInjector<SysSettingActivity> activityMembersInjector;

  private DaggerSysSettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is passed to the next one's create. The presenter factory
   * needs the service and view providers first, and the activity injector needs the presenter
   * provider.
   */
  private void initialize(final Builder builder) {

    this.presenterMembersInjector = SysSettingPresenterImpl_MembersInjector.create();

    this.memberServiceProvider = new MemberServiceProvider(builder.baseComponent);

    this.viewProvider = SysSettingModule_ProvideViewFactory.create(builder.module);

    this.presenterProvider =
        SysSettingPresenterImpl_Factory.create(
            presenterMembersInjector, memberServiceProvider, viewProvider);

    this.activityMembersInjector =
        SysSettingActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SysSettingActivity sysSettingActivity) {
    activityMembersInjector.injectMembers(sysSettingActivity);
  }

  private static class MemberServiceProvider implements Provider<MemberService> {
    private final AppComponent appComponent;

    MemberServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Asks the AppComponent on every call and throws NullPointerException with this message if it
     * returns null.
     */
    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(
          appComponent.memberService(), "Cannot return null from a non-@Nullable component method");
      }
    }

  public static final class Builder {
    private SysSettingModule module;
    private AppComponent baseComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.baseComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(SysSettingModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Both parts are required, and the setters already reject null, so build only fails when a
     * setter was never called.
     */
    public SysSettingComponent build() {
      if (module == null) {
        throw new IllegalStateException(SysSettingModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSysSettingComponent(this);
    }
  }
}
