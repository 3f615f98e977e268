/*
 * Binds each goods-spec row of a list: an image slot, the spec value, and editable original price,
 * discount price and stock fields. Edits in those fields are written straight back into the row's
 * GoodsMappingEntity. Because row views are recycled, bindSpec first removes the watchers stored
 * in each EditText's tag, then fills in the new item's values, then attaches fresh watchers that
 * capture the new item. Price text is corrected by formatPriceInput on each change. Clicks on the
 * photo and delete icons go out through the adapter's child click listener.
 */
package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.GoodsMappingEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;

import java.util.List;

public class GoodsSpecAdapter extends BaseQuickAdapter {

    public GoodsSpecAdapter(@Nullable List data) {
        super(R.layout.item_edit_goods_spec, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every element of data is a GoodsMappingEntity; any other type throws
        // ClassCastException.
        bindSpec(helper, (GoodsMappingEntity) item);
    }

    /**
     * 限制输入小数
     */
    private void formatPriceInput(EditText editText, CharSequence s, int digits) {
        // Each correction calls setText on the field, which fires its watcher again, so the next
        // pass sees the corrected text.
        if (s.toString().contains(".")) {
            String[] strings = s.toString().split("\\.");
            // For two or more points, e.g. "1.2.3" splits into three parts and becomes "12.3": the
            // first two parts are joined and the third follows one point. Any parts past the third
            // are dropped.
            if (strings.length > 2) {
                String str = strings[0] + strings[1] + "." + strings[2];
                editText.setText(str);
                editText.setSelection(str.length());
                return;
            } else {
                int index = s.toString().indexOf(".");
                // With one point and text after it, a trailing extra point is removed, e.g. "1.2."
                // becomes "1.2".
                if (s.length() > index + 1) {
                    String endStr = s.toString().substring(s.length() - 1, s.length());
                    if (endStr.equals(".")) {
                        String str = s.toString().substring(0, s.length() - 1);
                        editText.setText(str);
                        editText.setSelection(str.length());
                        return;
                    }
                }
                // Caps the digits after the point at digits. With digits 2, "3.456" has 5 - 1 - 1
                // = 3 decimals and is cut to subSequence(0, 4), which is "3.45".
                if (s.length() - 1 - index > digits) {
                    CharSequence str = s.subSequence(0, index + digits + 1);
                    editText.setText(str);
                    editText.setSelection(str.length());
                    return;
                }
            }
        }

        // A lone point becomes "0." with the cursor after it.
        if (s.toString().trim().substring(0).equals(".")) {
            editText.setText("0" + s);
            editText.setSelection(2);
        } else if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    /**
     * 绑定规格数据
     */
    protected void bindSpec(final BaseViewHolder helper, final GoodsMappingEntity item) {
        if (item != null) {
            ImageView imageView = helper.getView(R.id.goods_photo_iv);
            if (TextUtils.isEmpty(item.getImage())) {
                imageView.setImageResource(R.drawable.upload_img);
            } else {
                ImageLoader.loadShowTypeImage(mContext,
                        item.getImage(),
                        imageView,
                        ShowTypeEnum.UNKNOWN);
            }
            helper.setText(R.id.specs_value_tv, item.getSpecValue());

            final EditText originalPriceEt = helper.getView(R.id.original_price_et);
            final EditText bargainPriceEt = helper.getView(R.id.bargain_price_et);
            final EditText stockEt = helper.getView(R.id.stock_et);


            // The tags hold the watchers attached by the previous bind of this recycled view.
            // Removing them first keeps the setText calls below from writing this item's values
            // into the previous entity.
            originalPriceEt.removeTextChangedListener((TextWatcher) originalPriceEt.getTag());
            bargainPriceEt.removeTextChangedListener((TextWatcher) bargainPriceEt.getTag());
            stockEt.removeTextChangedListener((TextWatcher) stockEt.getTag());
            originalPriceEt.setText(String.valueOf(item.getPrice()));
            bargainPriceEt.setText(String.valueOf(item.getDiscountPrice()));
            // A stock of zero or below is shown as the unlimited text. The stock watcher maps that
            // text, or an empty field, back to -1.
            if (item.getStock() <= 0) {
                stockEt.setText(mContext.getString(R.string.unlimited));
            } else {
                stockEt.setText(String.valueOf(item.getStock()));
            }

            helper.addOnClickListener(R.id.goods_photo_iv);
            helper.addOnClickListener(R.id.del_spec_iv);
            TextWatcher priceETWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    formatPriceInput(originalPriceEt, s, 2);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field keeps the last stored price instead of setting zero.
                    if (!TextUtils.isEmpty(s.toString())) {
                        try {
                            item.setPrice(Double.parseDouble(s.toString()));
                        } catch (NumberFormatException e) {
                            // A lone decimal point is not a price yet; the stored one stays.
                        }
                    }
                }
            };
            TextWatcher discountETWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    formatPriceInput(bargainPriceEt, s, 2);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        try {
                            item.setDiscountPrice(Double.parseDouble(s.toString()));
                        } catch (NumberFormatException e) {
                            // A lone decimal point is not a price yet; the stored one stays.
                        }
                    }
                }
            };
            TextWatcher stockETWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // The unlimited text and an empty field both store -1, which bindSpec
                        // shows as unlimited again. Text that is not a whole number leaves the
                        // stored stock unchanged.
                        if (s.toString().equals(mContext.getString(R.string.unlimited))) {
                            item.setStock(-1);
                        } else {
                            try {
                                item.setStock(Long.parseLong(s.toString()));
                            } catch (NumberFormatException e) {

                            }
                        }

                    } else {
                        item.setStock(-1);
                    }
                }
            };
            // Each watcher is also kept in its field's tag, so the next bind of this view can
            // remove it.
            originalPriceEt.addTextChangedListener(priceETWatcher);
            originalPriceEt.setTag(priceETWatcher);
            bargainPriceEt.addTextChangedListener(discountETWatcher);
            bargainPriceEt.setTag(discountETWatcher);
            stockEt.addTextChangedListener(stockETWatcher);
            stockEt.setTag(stockETWatcher);

        }
    }

}
