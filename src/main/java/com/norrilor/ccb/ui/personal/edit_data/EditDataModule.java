/*
 * Holds the view and member passed in at construction and returns them as given from its two
 * provider methods. The factories that call these methods reject null.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import com.norrilor.ccb.data.bean.MemberEntity;

import dagger.Provides;

@dagger.Module
public class EditDataModule {
    private EditDataContract.View view;
    private MemberEntity member;

    public EditDataModule(EditDataContract.View view, MemberEntity member) {
        this.view = view;
        this.member = member;
    }

    @Provides
    public EditDataContract.View provideView(){
        return view;
    }

    @Provides
    public MemberEntity provideMember(){
        return member;
    }
}
