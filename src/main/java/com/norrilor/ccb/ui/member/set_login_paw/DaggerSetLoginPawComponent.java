/*
 * Builds the object graph for SetLoginPawActivity from a SetLoginPawModule and an AppComponent.
 * The module supplies the view, the RegisterBean and the SMS captcha string, while the
 * AppComponent supplies MemberService. SetLoginPawPresenterFactory combines these with
 * SetLoginPawPresenterMembersInjector. inject passes the activity to
 * SetLoginPawActivity_MembersInjector, which assigns a presenter from presenterProvider. Nothing
 * is cached, so each inject builds a new presenter.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSetLoginPawComponent implements SetLoginPawComponent {
  private MembersInjector<SetLoginPawPresenter> presenterMembersInjector;

  private Provider<SetLoginPawContract.SetLoginPawView> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<RegisterBean> registerBeanProvider;

  private Provider<String> smsCaptchaProvider;

  private Provider<SetLoginPawPresenter> presenterProvider;

  private MembersInjector<SetLoginPawActivity> activityMembersInjector;

  private DaggerSetLoginPawComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every presenter input is set before presenterProvider, and activityMembersInjector comes last
   * because it needs presenterProvider. The same module instance is handed to three factories, so
   * a single SetLoginPawModule backs the view, the register bean and the captcha.
   */
  private void initialize(final Builder builder) {
    this.presenterMembersInjector = SetLoginPawPresenterMembersInjector.create();
    this.viewProvider = ProvideViewFactory.create(builder.module);
    this.memberServiceProvider = new MemberServiceProvider(builder.appComponent);
    this.registerBeanProvider = ProvideRegisterBeanFactory.create(builder.module);
    this.smsCaptchaProvider = ProvideNullableStringFactory.create(builder.module);
    this.presenterProvider =
        SetLoginPawPresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            memberServiceProvider,
            registerBeanProvider,
            smsCaptchaProvider);
    this.activityMembersInjector = SetLoginPawActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SetLoginPawActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SetLoginPawModule module;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both module and appComponent must be set, otherwise this throws IllegalStateException naming
     * the missing type. The setters below already reject null arguments with NullPointerException.
     */
    public SetLoginPawComponent build() {
      if (module == null) {
        throw new IllegalStateException(SetLoginPawModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSetLoginPawComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(SetLoginPawModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Looks up MemberService from the AppComponent on each get and rejects a null result with
   * NullPointerException.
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
