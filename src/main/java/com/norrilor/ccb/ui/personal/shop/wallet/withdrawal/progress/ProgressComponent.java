/*
 * Declares the component that injects ProgressActivity, drawing on ProgressModule plus what
 * AppComponent exposes.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class,
    modules = ProgressModule.class)
public interface ProgressComponent {
  void inject(ProgressActivity activity);
}
