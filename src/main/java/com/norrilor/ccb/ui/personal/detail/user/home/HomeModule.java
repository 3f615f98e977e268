/*
 * Holds the view, optional member and member id given at construction and exposes each through a
 * provider method, so the factories in this package can hand them to HomePresenter; the values
 * never change after construction.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import android.support.annotation.Nullable;

import com.norrilor.ccb.data.bean.MemberEntity;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {

    private PersonalDetailContract.PersonalDetailView view;
    private MemberEntity member;
    private long memberId;

    /**
     * member may be null; a memberId of 0 is read by HomePresenter as no id.
     */
    public HomeModule(PersonalDetailContract.PersonalDetailView view, @Nullable MemberEntity member, long memberId) {
        this.view = view;
        this.member = member;
        this.memberId = memberId;
    }

    @Provides
    public PersonalDetailContract.PersonalDetailView provideView() {
        return view;
    }

    @Provides
    @Nullable
    public MemberEntity provideMember(){
        return member;
    }

    @Provides
    public long provideMemberId() {
        return memberId;
    }
}
