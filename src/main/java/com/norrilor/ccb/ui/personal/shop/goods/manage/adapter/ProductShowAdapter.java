/*
 * Binds ProductEntity items using the show type of each product's category. Routine, vertical and
 * double types get computed margins, a thumbnail, name, price and an update button. The button's
 * label and click handling depend on whether the goods id is in updatedGoodsIds. Image-and-text
 * and video types show the picture and a formatted description. addUpdatedGoodsId and
 * clearUpdatedGoods do not refresh the list, so a notify call is needed before rows change.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.enum_type.GoodsShowTypeEnum;
import com.norrilor.ccb.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductShowAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * A row whose goods id is listed here shows the updated label and gets no update click
     * registration during that bind.
     */
    private List<Long> updatedGoodsIds = new ArrayList<>();

    public ProductShowAdapter(int layoutResId, List<ProductEntity> dataList) {
        super(layoutResId, dataList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductEntity productEntity) {
        bindProduct(baseViewHolder, productEntity);
    }

    public void clearUpdatedGoods(){
        updatedGoodsIds.clear();
    }

    public void addUpdatedGoodsId(long id) {
        updatedGoodsIds.add(id);
    }

    protected void bindProduct(BaseViewHolder helper, ProductEntity item) {

        // Each item needs its category entity set, because that entity's show type picks the
        // branch below. A type outside the five handled ones only gets the white background.
        GoodsShowTypeEnum showType = GoodsShowTypeEnum.typeofValue(item.getCategoryEntity().getProductShowType());
        String pic = TextFormatUtils.firstPipeItem(item.getGoodsPic());
        View parent_lay = helper.getView(R.id.parent_lay);
        parent_lay.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        if (showType == GoodsShowTypeEnum.ROUTINE || showType == GoodsShowTypeEnum.VERTICAL|| showType == GoodsShowTypeEnum.DOUBLE) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // In double-column mode the margins alternate by adapter position. Category id -1
            // mirrors the pattern: position 0 gets a 5-pixel left margin there but a 5-pixel right
            // margin in other categories.
            if(showType == GoodsShowTypeEnum.DOUBLE) { //双列
                if(item.getCategoryEntity().getId()==-1){
                    if (helper.getAdapterPosition() % 2 == 0) {
                        params.setMargins(5,0,0,10);
                    } else {
                        params.setMargins(0,0,5,10);
                    }
                }else{
                    if (helper.getAdapterPosition() % 2 == 0) {
                        params.setMargins(0,0,5,10);
                    } else {
                        params.setMargins(5,0,0,10);
                    }

                }
            }else{
                params.setMargins(0,2,0,0);

            }
            parent_lay.setLayoutParams(params);
            // In this library setGone with true makes the view visible, so the update button is
            // shown and the unit text is hidden.
            helper.setGone(R.id.operator_update_tv,true);
            helper.setGone(R.id.product_unit_tv,false);
            RatioImageView productIcon = helper.getView(R.id.product_image_iv);
            ImageLoader.loadSmallImage(mContext, pic, productIcon);
            helper.setText(R.id.product_name_tv, item.getGoodsName());
            // Category id -1 shows the discount price; every other category shows the regular
            // goods price.
            double price=item.getCategoryEntity().getId() == -1?item.getDiscountPrice():item.getGoodsPrice();
            String priceText=String.format(mContext.getString(R.string.sale_price), price,"/"+item.getGoodsUnit());
            SpannableString sp = new SpannableString(priceText);
            RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
            // As in the library adapter, the span enlarges the characters from index 1 up to the
            // first slash.
            sp.setSpan(span, 1, priceText.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.product_price_tv, sp);
            if (updatedGoodsIds.contains(item.getGoodsId())) {
                helper.setText(R.id.operator_update_tv, R.string.updated);
            }else{
                // The label is reset explicitly because the recycled view may still show updated
                // from an earlier row.
                helper.setText(R.id.operator_update_tv, R.string.update);
                helper.addOnClickListener(R.id.operator_update_tv);
            }
            helper.addOnClickListener(R.id.product_image_iv);
        } else if (showType == GoodsShowTypeEnum.IMAGE_AND_TEXT) {
            RatioImageView productIcon = helper.getView(R.id.product_image_iv);
            // Here the raw goodsPic value is passed whole, not its first pipe item as in the
            // branch above.
            ImageLoader.loadSmallImage(mContext, item.getGoodsPic(), productIcon);
            helper.setText(R.id.product_desc_tv, mContext.getString(R.string.desc_format, item.getGoodsDecs()));
            helper.addOnClickListener(R.id.operator_update_tv);
        } else if (showType == GoodsShowTypeEnum.VIDEO) {
            RatioImageView productIcon = helper.getView(R.id.product_image_iv);
            ImageLoader.loadSmallImage(mContext, item.getGoodsPic(), productIcon);
            helper.setText(R.id.product_desc_tv, mContext.getString(R.string.desc_format, item.getGoodsDecs()));
            helper.addOnClickListener(R.id.operator_update_tv);
        }
    }
}
