/*
 * Dagger module that supplies the fans screen's view, given to its constructor, to whatever in the
 * graph asks for FansContract.View.
 */
package com.norrilor.ccb.ui.personal.fans;

import dagger.Module;
import dagger.Provides;

@Module
public class FansModule {

    private FansContract.View view;

    public FansModule(FansContract.View view){
        this.view = view;
    }

    @Provides
    public FansContract.View provideView(){
        return view;
    }
}
