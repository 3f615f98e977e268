/*
 * Binds ProductEntity rows for a goods library list. Checkboxes and the edit link appear only in
 * edit mode, and each row shows at most one shelf view, chosen by comparing the product's category
 * id with the selected category. setEditMode and setSelectedCategoryId both rebind every row
 * through notifyDataSetChanged. Checkbox changes write back into the entity's checked flag. Clicks
 * on the edit, update and shelves views go to the base adapter's child click listener.
 */
package com.norrilor.ccb.ui.personal.shop.goods.manage.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.bean.ProductEntity;

import java.util.List;

public class GoodsLibraryAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

   /** 编辑模式*/
   private boolean editMode= false;

   /** 当前店铺分类id*/
   private int selectedCategoryId=0;
   public GoodsLibraryAdapter(List<ProductEntity> data) {
      super(R.layout.item_goods_library, data);
   }
   /**
    * Zero means no category is selected, and convertProduct then leaves all three shelf-related
    * views hidden.
    */
   public void setSelectedCategoryId(int selectedCategoryId) {
      this.selectedCategoryId = selectedCategoryId;
      notifyDataSetChanged();
   }


   @Override protected void convert(final BaseViewHolder helper, final ProductEntity item) {
      convertProduct(helper, item);
   }
   protected void convertProduct(BaseViewHolder helper, final ProductEntity item) {
      CheckBox check = helper.getView(R.id.check_cb);
      check.setVisibility(editMode ? View.VISIBLE : View.GONE);
      helper.setGone(R.id.operator_edit_tv, !editMode);
      // All three shelf views are hidden first so a recycled row never keeps the previous
      // product's state; at most one is shown again below.
      helper.setGone(R.id.operator_update_tv, false);
      helper.setGone(R.id.operator_shelves_tv, false);
      helper.setGone(R.id.goods_shelves_other_tv, false);
      // With selectedCategoryId 7, a product with category 0 shows the shelve action and one with
      // 7 shows update. Any other value, such as 3, shows a label, and the shelved_discount string
      // is used only for -1.
      if(selectedCategoryId!=0){
         if(item.getProductCategoryId()==0){
            helper.setGone(R.id.operator_shelves_tv, true);
         }else if(item.getProductCategoryId()==selectedCategoryId){
            helper.setGone(R.id.operator_update_tv, true);
         }else{
            helper.setGone(R.id.goods_shelves_other_tv, true);
            helper.setText(R.id.goods_shelves_other_tv, item.getProductCategoryId()==-1?mContext.getString(R.string.shelved_discount):"已在其它区上架");
         }
      }
      // The old listener is removed before setChecked, so restoring state on a recycled view does
      // not fire the previous row's listener and overwrite another entity's flag.
      check.setOnCheckedChangeListener(null);
      check.setChecked(item.isChecked());
      helper.setOnCheckedChangeListener(R.id.check_cb, new CompoundButton.OnCheckedChangeListener() {
         @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            item.setChecked(isChecked);
         }
      });
      // An empty result from firstPipeItem falls back to the load_img_failed drawable instead of
      // loading an image.
      final String pic = TextFormatUtils.firstPipeItem(item.getGoodsPic());
      ImageView iv = helper.getView(R.id.goods_pic_iv);
      if (TextUtils.isEmpty(pic)) {
         iv.setImageResource(R.drawable.load_img_failed);
      } else {
         ImageLoader.loadSmallImage(mContext,pic, iv);
      }
      // Concatenating with an empty string turns a null name into the literal text null.
      helper.setText(R.id.goods_name_tv, "" + item.getGoodsName());
      // Only a positive discount price writes goods_size_tv; otherwise its text is cleared.
      if (item.getDiscountPrice() > 0) {
         helper.setText(R.id.goods_size_tv,
               String.format(mContext.getString(R.string.sale_price), item.getDiscountPrice(),"/"+item.getGoodsUnit()))
               .setTextColor(R.id.goods_size_tv, mContext.getResources().getColor(R.color.red_fe7070));
      } else {
         helper.setText(R.id.goods_size_tv, "");
      }
      String price=String.format(mContext.getString(R.string.sale_price), item.getGoodsPrice(),"/"+item.getGoodsUnit());
      SpannableString sp = new SpannableString(price);
      RelativeSizeSpan span = new RelativeSizeSpan(1.2f);
      // The 1.2x span covers index 1 up to the first slash, so the amount is enlarged while the
      // leading character and the slash-unit suffix keep their size.
      sp.setSpan(span, 1, price.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      helper.setText(R.id.goods_price_tv, sp)
            .setTextColor(R.id.goods_price_tv, mContext.getResources().getColor(R.color.gray));
      helper.addOnClickListener(R.id.operator_edit_tv);
      helper.addOnClickListener(R.id.operator_update_tv);
      helper.addOnClickListener(R.id.operator_shelves_tv);
   }


   /**
    * Rebinds every row so each checkbox and edit link shows or hides at once.
    */
   public void setEditMode(boolean editMode) {
      this.editMode = editMode;
      notifyDataSetChanged();
   }

   public boolean isEditMode() {
      return editMode;
   }
}
