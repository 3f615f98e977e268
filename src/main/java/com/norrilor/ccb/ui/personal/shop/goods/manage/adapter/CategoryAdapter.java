/*
 * Binds each CategoryEntity to a cm_item_tv row, setting the name text and painting the row root
 * white when the entity is checked or gray_e when it is not, so the checked category stands out
 * from the rest.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

  public CategoryAdapter(List<CategoryEntity> data) {
    super(R.layout.cm_item_tv, data);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final CategoryEntity entity) {
    bindCategory(helper, entity);
  }

  protected void bindCategory(BaseViewHolder helper, CategoryEntity item) {
    // An empty or null name skips setText, so a recycled row keeps the text it last showed.
    if (!TextUtils.isEmpty(item.getName())) {
      helper.setText(R.id.name_tv, item.getName());
    }
    helper.setBackgroundColor(R.id.root_lay,
        item.isChecked() ? mContext.getResources().getColor(R.color.white)
            : mContext.getResources().getColor(R.color.gray_e));
  }
}
