/*
 * Defines the calls between the edit screen and its presenter: the presenter saves a member, and
 * the view shows the member, upload progress, the avatar url, save success and an exit dialog.
 */
package com.norrilor.ccb.ui.personal.edit_data;

import com.norrilor.ccb.data.bean.MemberEntity;

public class EditDataContract {
    interface Presenter extends com.norrilor.ccb.base.Presenter {
        void saveMember(MemberEntity memberEntity);
    }

    interface View extends com.norrilor.ccb.base.BaseView<Presenter> {

        void showUploadStarted();

        void showUploadProgress(long progress, long total);

        void showUploadFinished();

        void showSaveSuccess();

        void showMember(MemberEntity member);

        void showAvatarUrl(String avatarUrl);

        boolean isActive();

        void showExitDialog();
    }
}
