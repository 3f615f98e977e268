/*
 * Binds product cards for a horizontal list. Each card is half the screen wide and shows the first
 * pipe-separated picture, the name and a price. A discounted product shows its discount price
 * large plus its original price struck through in a second text view; any other product shows only
 * the regular price and hides the second view.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.view.RatioImageView;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * Kept separately from the base class's mContext and used for image loading and string
     * formatting.
     */
    private Context context;

    public ProductAdapter(@Nullable List<ProductEntity> data, Context context) {
        super(R.layout.item_shop_product_item, data);

        this.context = context;
    }

    protected void bindProductItem(BaseViewHolder holder, ProductEntity item) {
        LinearLayout root = holder.getView(R.id.root_ll);
        // Half the screen width per card fits two cards across the screen. For example, a
        // 1080-pixel-wide screen gives 540-pixel cards.
        root.setLayoutParams(new LinearLayout.LayoutParams(ImHelper.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));

        RatioImageView pictureIv = holder.getView(R.id.product_picture_iv);
        ImageLoader.loadImageSized(context, TextFormatUtils.firstPipeItem(item.getGoodsPic()), pictureIv,
                200, 200);

        holder.setText(R.id.product_name_tv, item.getGoodsName());

        TextView price2Tv = holder.getView(R.id.product_price2_tv);
        SpannableStringBuilder spannableStringBuilder;
        if (item.isDiscount()) {
            spannableStringBuilder = new SpannableStringBuilder(TextFormatUtils.formatCurrency(item.getDiscountPrice()));
            price2Tv.setVisibility(View.VISIBLE);
            price2Tv.setText(context.getString(R.string.original_price_format,
                    TextFormatUtils.formatCurrency(item.getGoodsPrice())));
            // setFlags replaces the paint's flags with strike-through plus anti-alias. The
            // non-discount branch hides this view rather than clearing the flags.
            price2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(TextFormatUtils.formatCurrency(item.getGoodsPrice()));
            price2Tv.setVisibility(View.GONE);
        }
        // Shrinks only the first character of the formatted price to 80% size. formatCurrency must
        // return at least one character, or setSpan throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.product_price_tv, spannableStringBuilder);

    }

    @Override
    protected void convert(BaseViewHolder holder, ProductEntity item) {
        bindProductItem(holder, item);
    }
}
