/*
 * Declares the injector for SampleActivity; DaggerSampleComponent is the class that implements it.
 */
package com.norrilor.ccb.ui.sample;

import dagger.Component;

import com.norrilor.ccb.base.AppComponent;

@Component(dependencies = AppComponent.class, modules = {SampleModule.class})
public interface SampleComponent {
    void inject(SampleActivity sampleActivity);
}
