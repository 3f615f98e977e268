/*
 * Builds a new SetLoginPawPresenter on every get. It pulls the view, MemberService, RegisterBean
 * and captcha string from their providers, constructs the presenter from them and then runs the
 * members injector on it. That injector calls attachView, so each returned presenter is already
 * registered with its view. Nothing is cached, and each get reads every provider once.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.ccb.MemberService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SetLoginPawPresenterFactory implements Factory<SetLoginPawPresenter> {

    /**
     * Applied after construction; with SetLoginPawPresenterMembersInjector this calls attachView,
     * which hands the presenter to the view.
     */
    private final MembersInjector<SetLoginPawPresenter> membersInjector;
    private final Provider<SetLoginPawContract.SetLoginPawView> viewProvider;
    private final Provider<MemberService> serviceProvider;
    private final Provider<RegisterBean> registerBeanProvider;
    /**
     * Supplies the SMS captcha, passed as the presenter's last constructor argument; it may yield
     * null.
     */
    private final Provider<String> extraProvider;

    public SetLoginPawPresenterFactory(
            MembersInjector<SetLoginPawPresenter> membersInjector,
            Provider<SetLoginPawContract.SetLoginPawView> viewProvider,
            Provider<MemberService> serviceProvider,
            Provider<RegisterBean> registerBeanProvider,
            Provider<String> extraProvider) {
        // These asserts only run with assertions enabled; otherwise a null provider is stored and
        // fails on the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert registerBeanProvider != null;
        this.registerBeanProvider = registerBeanProvider;
        assert extraProvider != null;
        this.extraProvider = extraProvider;
    }

    public static Factory<SetLoginPawPresenter> create(
            MembersInjector<SetLoginPawPresenter> membersInjector,
            Provider<SetLoginPawContract.SetLoginPawView> viewProvider,
            Provider<MemberService> serviceProvider,
            Provider<RegisterBean> registerBeanProvider,
            Provider<String> extraProvider) {
        return new SetLoginPawPresenterFactory(
                membersInjector, viewProvider, serviceProvider, registerBeanProvider, extraProvider);
    }

    @Override
    public SetLoginPawPresenter get() {
        return newInstance();
    }

    public SetLoginPawPresenter newInstance() {
        // The providers are read in constructor-argument order, the presenter is built, and then
        // it is passed through the members injector and returned. Its view therefore already holds
        // it when the caller receives it.
        return MembersInjectors.injectMembers(
                membersInjector,
                new SetLoginPawPresenter(
                        viewProvider.get(),
                        serviceProvider.get(),
                        registerBeanProvider.get(),
                        extraProvider.get()));
    }
}
