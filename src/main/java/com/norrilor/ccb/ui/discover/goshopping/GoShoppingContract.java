/*
 * Declares the presenter and view pair for the shop list screen: the presenter is asked for
 * categories and for one page of shops in a category, and the view takes back both results and
 * reports whether it is still active.
 */
package com.norrilor.ccb.ui.discover.goshopping;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;

import java.util.List;

public class GoShoppingContract {

  interface ShoppingPresenter extends Presenter {

    void loadShops(int categoryId, long page);

    void loadCategories();
  }

  interface ShoppingView extends BaseView<ShoppingPresenter> {

    void showCategories(List<CategoryEntity> categories);

    void showShops(BasePagerBean<ShoppingListEntity> data);

    boolean isActive();
  }
}
