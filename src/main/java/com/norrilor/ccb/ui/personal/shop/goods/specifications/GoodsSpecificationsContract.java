/*
 * Pairs the view and presenter interfaces of the specification screen. The presenter loads and
 * saves the template; the view shows data, reports whether it is attached, and reacts to a save or
 * a confirm.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.GoodsSpecsEntity;

import java.util.List;

public class GoodsSpecificationsContract {
    interface SpecificationsView extends BaseView<SpecificationsPresenter> {
        void showSpecs(List<GoodsSpecsEntity> data);
        boolean isViewAdded();

        void onTemplateSaved();

        void onConfirmSelection();
    }

    interface SpecificationsPresenter extends Presenter {
        void saveSpecs(List<GoodsSpecsEntity> specsList);
        void loadSpecs();
    }
}
