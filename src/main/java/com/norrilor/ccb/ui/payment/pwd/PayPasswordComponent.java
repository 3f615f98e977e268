package com.norrilor.ccb.ui.payment.pwd;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

/**
 * PayPasswordActivity的注入器
 */
@Component(dependencies = AppComponent.class, modules = PayPasswordModule.class)
public interface PayPasswordComponent {

    /**
     * inject
     * @param activity target
     */
    void inject(PayPasswordActivity activity);
}
