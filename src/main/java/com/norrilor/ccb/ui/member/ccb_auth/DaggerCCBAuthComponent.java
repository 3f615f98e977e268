/*
 * Builds the captcha screen's object graph from a CCBAuthModule and an AppComponent, both required
 * by the builder. initialize links the providers from the bottom up: the module-backed view, bean
 * and type factories, a MemberService provider that reads AppComponent, the presenter factory over
 * those, and finally the activity injector over the presenter factory. Each inject call therefore
 * builds one new, attached presenter and stores it in the activity, with nothing cached between
 * calls.
 */
package com.norrilor.ccb.ui.member.ccb_auth;

import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.base.AppComponent;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerCCBAuthComponent implements CCBAuthComponent {
  private Provider<CCBAuthContract.CCBAuthView> viewProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<RegisterBean> registerBeanProvider;

  private Provider<Integer> captchaTypeProvider;

  private MembersInjector<CCBAuthPresenterImpl> ccbAuthPresenterImplMembersInjector;

  private Provider<CCBAuthPresenterImpl> ccbAuthPresenterImplProvider;

  private MembersInjector<CCBAuthActivity> ccbAuthActivityMembersInjector;

  private DaggerCCBAuthComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.ccbAuthPresenterImplMembersInjector =
        CCBAuthPresenterImpl_MembersInjector.create();

    this.viewProvider =
        CCBAuthModule_ProvideViewFactory.create(builder.module);

    this.memberServiceProvider =
        new com_norrilor_ccb_base_AppComponent_memberService(builder.appComponent);

    this.registerBeanProvider =
        CCBAuthModule_ProvideRegisterBeanFactory.create(builder.module);

    this.captchaTypeProvider =
        CCBAuthModule_ProvideTypeFactory.create(builder.module);

    this.ccbAuthPresenterImplProvider = CCBAuthPresenterImpl_Factory.create(
            ccbAuthPresenterImplMembersInjector,
            viewProvider,
            memberServiceProvider,
            registerBeanProvider,
            captchaTypeProvider);

    this.ccbAuthActivityMembersInjector =
        CCBAuthActivity_MembersInjector.create(ccbAuthPresenterImplProvider);
  }

  @Override
  public void inject(CCBAuthActivity ccbAuthActivity) {
    ccbAuthActivityMembersInjector.injectMembers(ccbAuthActivity);
  }

  public static final class Builder {
    private CCBAuthModule module;

    private AppComponent appComponent;

    private Builder() {}

    public CCBAuthComponent build() {
      // Both parts are mandatory; a missing one throws IllegalStateException naming its class,
      // rather than failing later during injection.
      if (module == null) {
        throw new IllegalStateException(CCBAuthModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCCBAuthComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is refused at once with NullPointerException, so build never sees a part that was set
      // to null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(CCBAuthModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private static class com_norrilor_ccb_base_AppComponent_memberService
      implements Provider<MemberService> {
    private final AppComponent appComponent;

    com_norrilor_ccb_base_AppComponent_memberService(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public MemberService get() {
      return Preconditions.checkNotNull(
          appComponent.memberService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
