/*
 * Dagger module that keeps the view and service type passed to its constructor and returns those
 * same two values whenever the graph asks for them.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import dagger.Module;
import dagger.Provides;

@Module
public class PublishModule {

    private PublishContract.View view;
    private int serviceType;

    public PublishModule(PublishContract.View view, int serviceType) {
        this.view = view;
        this.serviceType = serviceType;
    }

    @Provides
    public PublishContract.View provideView() {
        return view;
    }

    @Provides
    public int provideServiceType() {
        return serviceType;
    }

}
