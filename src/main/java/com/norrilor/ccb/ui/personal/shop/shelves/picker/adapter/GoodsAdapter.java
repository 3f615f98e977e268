/*
 * Binds product items to goods rows, giving each row a picture, name, unit and price, and hides
 * the row's checkbox and operation controls so the row only displays.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.picker.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter {
    public GoodsAdapter(List data) {
        super(R.layout.item_goods, data);
    }

    protected void bindGoods(BaseViewHolder helper, ProductEntity bean) {
        // Only the value TextFormatUtils.firstPipeItem picks from goodsPic is loaded; when that is
        // empty the square placeholder drawable is set instead, which also replaces any image left
        // from a recycled row.
        String goodsPic = TextFormatUtils.firstPipeItem(bean.getGoodsPic());
        ImageView goodsIv = helper.getView(R.id.goods_pic_iv);
        if (TextUtils.isEmpty(goodsPic)) {
            goodsIv.setImageResource(R.drawable.def_img_square);
        } else {
            ImageLoader.loadSmallImage(mContext, goodsPic, goodsIv);
        }
        helper.setText(R.id.goods_name_tv, bean.getGoodsName());
        helper.setText(R.id.goods_size_tv, bean.getGoodsUnit());

        SpannableString price = new SpannableString(TextFormatUtils.formatCurrency(bean.getGoodsPrice()));
        // Shrinks only the first character of the formatted price to 80% of the text size; the
        // rest keeps full size.
        price.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.goods_price_tv, price);

        // setGone with false hides each view, so the checkbox and the update, shelves,
        // other-shelves and edit controls take no space in these rows.
        helper.setGone(R.id.check_cb, false);
        helper.setGone(R.id.operator_update_tv, false);
        helper.setGone(R.id.operator_shelves_tv, false);
        helper.setGone(R.id.goods_shelves_other_tv, false);
        helper.setGone(R.id.operator_edit_tv, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (ProductEntity) item);
    }
}
