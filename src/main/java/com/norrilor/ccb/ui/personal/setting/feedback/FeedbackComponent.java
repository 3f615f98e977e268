/*
 * Declares the injector for FeedbackActivity, drawing the view from FeedbackModule and the
 * feedback service from AppComponent.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import com.norrilor.ccb.base.AppComponent;

import dagger.Component;

@Component(
    dependencies = {AppComponent.class},
    modules = FeedbackModule.class
)
public interface FeedbackComponent {
    void inject(FeedbackActivity feedbackActivity);
}
