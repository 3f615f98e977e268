package com.norrilor.ccb.ui.commonweal.detail.love.verify;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ConfirmMemberListEntity;

public class LoveVerifyContract {
  /**
   * The presenter guards its callbacks with isActive. onConfirmChecked takes a Boolean that may be
   * null.
   */
  interface View extends BaseView<Presenter> {

    void showMemberList(BasePagerBean<ConfirmMemberListEntity> confirmMemberListEntities);

    boolean isActive();

    void onConfirmChecked(Boolean confirmed);
  }

  interface Presenter extends com.norrilor.ccb.base.Presenter {

    void loadConfirmMembers(long projectId, long currentPage, int pageSize);

    void checkConfirmed(long projectId);
  }
}
