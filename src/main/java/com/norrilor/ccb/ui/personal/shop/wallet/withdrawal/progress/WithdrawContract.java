/*
 * Pairs the progress screen's view and presenter interfaces; the presenter also calls setPresenter
 * and onError, which View inherits from BaseView.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;

public class WithdrawContract {
  interface View extends BaseView<Presenter> {
    void showWithdrawInfo(WithdrawInfoEntity bean);

    boolean isActive();
  }

  interface Presenter extends com.norrilor.ccb.base.Presenter {
  }
}
