/*
 * Holds the view given to its constructor and provides it whenever the graph needs a
 * MyLoveContract.View.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

import dagger.Module;
import dagger.Provides;

@Module
public class MyLoveModule {

    private MyLoveContract.View view;

    public MyLoveModule(MyLoveContract.View view) {

        this.view = view;
    }

    @Provides
    public MyLoveContract.View provideView() {

        return view;
    }
}
