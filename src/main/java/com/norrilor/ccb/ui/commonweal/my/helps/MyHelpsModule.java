/*
 * Holds the view handed in at construction and supplies it to the dependency graph whenever a
 * MyHelpsView is requested.
 */
package com.norrilor.ccb.ui.commonweal.my.helps;

import dagger.Module;
import dagger.Provides;

@Module
public class MyHelpsModule {

    private MyHelpsContract.MyHelpsView view;

    public MyHelpsModule(MyHelpsContract.MyHelpsView view) {

        this.view = view;
    }

    @Provides
    public MyHelpsContract.MyHelpsView provideView() {

        return view;
    }
}
