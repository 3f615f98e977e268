/*
 * Supplies the fragment as the list view and the launch mode as an int. Both are fixed when the
 * activity creates the module.
 */
package com.norrilor.ccb.ui.commonweal.my.projects;

import dagger.Module;
import dagger.Provides;

@Module
public class MyProjectsModule {
    private MyProjectsContract.View view;
    private int from;

    public MyProjectsModule(MyProjectsContract.View view, int from) {
        this.view = view;
        this.from = from;
    }

    @Provides
    public MyProjectsContract.View provideView() {
        return view;
    }

    @Provides
    public int provideFrom() {
        return from;
    }

}
