/*
 * Holds the view passed in at construction and supplies it wherever FeedbackView is needed; a null
 * view only fails when the factory asks for it.
 */
package com.norrilor.ccb.ui.personal.setting.feedback;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedbackModule {
    private FeedbackContract.FeedbackView view;

    public FeedbackModule(FeedbackContract.FeedbackView view) {
        this.view = view;
    }

    @Provides
    public FeedbackContract.FeedbackView provideView(){
        return view;
    }

}
