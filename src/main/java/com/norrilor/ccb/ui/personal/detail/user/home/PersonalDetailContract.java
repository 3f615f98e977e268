/*
 * Pairs the presenter and view interfaces for the personal-detail screen. Presenter methods take
 * member or account ids. The view exposes show methods, follow and unfollow success callbacks, and
 * the isFollowed and isActive queries. Both interfaces are package-private, so only this package
 * can implement or call them.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ChatOptionsEntity;
import com.norrilor.ccb.data.bean.FollowBean;
import com.norrilor.ccb.data.bean.MemberEntity;

import java.util.List;

public class PersonalDetailContract {

    interface PersonalDetailPresenter extends Presenter {

        void loadMemberById(long memberId);

        void followMember(long memberId);

        /**
         * memberIds is a bracketed id list, e.g. "[42]"; the answer comes as showFollows.
         */
        void loadMembers(String memberIds);

        void unfollowMember(long memberId);

        void loadChatOptions(long toAccountID);
    }

    interface PersonalDetailView extends BaseView<PersonalDetailPresenter> {

        void showChatOptions(List<ChatOptionsEntity> chatOptionsEntities);

        /**
         * followable and isFollowed are passed separately from the member itself.
         */
        void showMemberInfo(MemberEntity member, boolean followable, boolean isFollowed);

        void showFollows(List<FollowBean> followBeans);

        void showLoading();

        void hideLoading();

        boolean isFollowed();

        boolean isActive();

        void onFollowSuccess();

        void onUnfollowSuccess();
    }
}
