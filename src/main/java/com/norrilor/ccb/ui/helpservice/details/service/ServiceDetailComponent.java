/*
 * Declares the injection entry point for ServiceDetailActivity, which needs ServiceDetailModule
 * and the app-wide AppComponent.
 */
package com.norrilor.ccb.ui.helpservice.details.service;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(modules = ServiceDetailModule.class, dependencies = AppComponent.class)
public interface ServiceDetailComponent {
  void inject(ServiceDetailActivity serviceDetailActivity);
}
