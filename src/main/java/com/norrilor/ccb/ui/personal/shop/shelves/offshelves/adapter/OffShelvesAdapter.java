/*
 * Binds ProductEntity rows into the item_off_shelves layout. Each row picks one of three layouts
 * from the show type of the product's own category: image and text, video, or a product card with
 * name, unit and price. In edit mode each row's checkbox writes its state back into the product
 * and notifies the SelectionListener, so selection is kept in the data items, not in the adapter.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.offshelves.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;

import java.util.List;

public class OffShelvesAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    private boolean editMode;
    private OffShelvesAdapter.SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public OffShelvesAdapter(List<ProductEntity> data) {
        super(R.layout.item_off_shelves, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductEntity item) {
        bindProduct(holder, item);
    }

    protected void bindProduct(BaseViewHolder holder, ProductEntity product) {
        // 处理编辑/选择模式
        if (editMode) {
            // setGone(id, true) makes the view visible and false hides it, so here the checkbox is
            // shown.
            holder.setGone(R.id.check_cb, true);
            ((CheckBox)holder.getView(R.id.check_cb)).setOnCheckedChangeListener(null);
            ((CheckBox)holder.getView(R.id.check_cb)).setChecked(product.isChecked());
            // The listener captures this row's product, so a toggle updates only that item and
            // then notifies the listener if one is set.
            holder.setOnCheckedChangeListener(R.id.check_cb, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    product.setChecked(isChecked);
                    if (listener != null) listener.onSelectionChanged();
                }
            });
        } else {
            holder.setGone(R.id.check_cb, false);
        }

        // 处理不同展示类型
        ShowTypeEnum showType = ShowTypeEnum.typeofValue(product.getCategoryEntity().getProductShowType());
        // An empty result from firstPipeItem falls back to a placeholder drawable in each branch
        // below.
        String imgUrl = TextFormatUtils.firstPipeItem(product.getGoodsPic());
        if (showType == ShowTypeEnum.IMAGE_AND_TEXT) {
            // Image and text: the product card is hidden, and the media area shows only the still
            // image, whose clicks are reported as child clicks.
            holder.setGone(R.id.off_shelves_product_lay, false);
            holder.setGone(R.id.off_shelves_media_lay, true);
            holder.setGone(R.id.off_shelves_video_riv, false);
            holder.setGone(R.id.off_shelves_video_play_riv, false);
            holder.setGone(R.id.off_shelves_img_and_txt_riv, true);
            ImageView mediaIv = holder.getView(R.id.off_shelves_img_and_txt_riv);
            if (TextUtils.isEmpty(imgUrl)) {
                mediaIv.setImageResource(R.drawable.def_img_square);
            } else {
                ImageLoader.loadSmallImage(mContext, imgUrl, mediaIv);
            }
            holder.setText(R.id.off_shelves_desc_tv, product.getGoodsDecs());
            holder.addOnClickListener(R.id.off_shelves_img_and_txt_riv);
        } else if (showType == ShowTypeEnum.VIDEO) {
            // Video: the cover and play overlay are shown and the still image is hidden. The click
            // is registered on the play overlay, not on the cover.
            holder.setGone(R.id.off_shelves_product_lay, false);
            holder.setGone(R.id.off_shelves_media_lay, true);
            holder.setGone(R.id.off_shelves_video_riv, true);
            holder.setGone(R.id.off_shelves_video_play_riv, true);
            holder.setGone(R.id.off_shelves_img_and_txt_riv, false);
            ImageView mediaIv = holder.getView(R.id.off_shelves_video_riv);
            if (TextUtils.isEmpty(imgUrl)) {
                mediaIv.setImageResource(R.drawable.def_model_video);
            } else {
                ImageLoader.loadSmallImage(mContext, imgUrl, mediaIv);
            }
            holder.setText(R.id.off_shelves_desc_tv, product.getGoodsDecs());
            holder.addOnClickListener(R.id.off_shelves_video_play_riv);
        } else {
            // Every other show type gets the product card with name, unit and price, and the media
            // area is hidden.
            holder.setGone(R.id.off_shelves_product_lay, true);
            holder.setGone(R.id.off_shelves_media_lay, false);
            ImageView productIv = holder.getView(R.id.off_shelves_img_riv);
            if (TextUtils.isEmpty(imgUrl)) {
                productIv.setImageResource(R.drawable.def_img_square);
            } else {
                ImageLoader.loadSmallImage(mContext, imgUrl, productIv);
            }
            holder.setText(R.id.off_shelves_name_tv, "" + product.getGoodsName());
            holder.setText(R.id.off_shelves_size_riv, "" + product.getGoodsUnit());

            // 设置价格
            SpannableString sbPrice;
            // At or above the DISCOUNT value, the original price is shown struck through with a ¥
            // prefix and the discount price becomes the main price. Below it, the old-price view
            // is hidden and goodsPrice is shown.
            if (product.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {
                holder.setGone(R.id.off_shelves_last_price, true)
                        .setText(R.id.off_shelves_last_price, "¥" +
                                TextFormatUtils.formatOptionalDecimals(product.getGoodsPrice()));
                ((TextView)holder.getView(R.id.off_shelves_last_price)).getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                sbPrice = new SpannableString(
                        TextFormatUtils.formatCurrency(product.getDiscountPrice()));
            } else {
                holder.setGone(R.id.off_shelves_last_price, false);
                sbPrice = new SpannableString(
                        TextFormatUtils.formatCurrency(product.getGoodsPrice()));
            }
            // Only the first character is shrunk to 80 percent. For example, with a five-character
            // formatted price, characters two to five stay full size.
            sbPrice.setSpan(new RelativeSizeSpan(0.8f), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.off_shelves_price_riv, sbPrice);
            holder.addOnClickListener(R.id.off_shelves_img_riv);
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag, which bindProduct reads at bind time. Rows already on screen change
     * only once they are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
