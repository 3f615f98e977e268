/*
 * Supplies the RegisterBean held by SetLoginPawModule, which may be null, to the presenter
 * factory. get delegates to provide, and provide returns module.provideRegisterBean() unchanged,
 * so a null bean passes through.
 */
package com.norrilor.ccb.ui.member.set_login_paw;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.RegisterBean;

import dagger.internal.Factory;

public final class ProvideRegisterBeanFactory implements Factory<RegisterBean> {

    private final SetLoginPawModule module;

    public ProvideRegisterBeanFactory(SetLoginPawModule module) {
        // This check only runs when assertions are enabled. Without them a null module is stored
        // and fails with a NullPointerException on the first provide().
        assert module != null;
        this.module = module;
    }

    public static Factory<RegisterBean> create(SetLoginPawModule module) {
        return new ProvideRegisterBeanFactory(module);
    }

    @Override
    @Nullable
    public RegisterBean get() {
        return provide();
    }

    @Nullable
    public RegisterBean provide() {
        return module.provideRegisterBean();
    }
}
