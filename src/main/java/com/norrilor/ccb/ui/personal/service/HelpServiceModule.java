/*
 * Dagger module that keeps the help-service view handed to its constructor and supplies it
 * wherever ServiceViewContract is requested.
 */
package com.norrilor.ccb.ui.personal.service;

import dagger.Module;
import dagger.Provides;

@Module
public class HelpServiceModule  {

    private ServiceContract.ServiceViewContract view;

    public HelpServiceModule(ServiceContract.ServiceViewContract view) {
        this.view = view;
    }

    @Provides
    public ServiceContract.ServiceViewContract provideView() {
        return view;
    }
}
