/*
 * Draws each seller category as one list row and fills that row's product container with views
 * built by hand from the category's products. convert hands every row to bindCategory, which picks
 * a child layout from the category's product show type. Routine, double and vertical types read
 * getProductList, and image-and-text and video types read getSimpleProductList. An empty list gets
 * one placeholder child on a blue background. Header controls are registered as child-click ids,
 * so the adapter's item-child-click listener receives taps on them.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.diaplay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;

import java.util.List;

public class DisplayContainerAdapter extends BaseQuickAdapter<SellerCategoriesProductsEntity, BaseViewHolder> {

    /**
     * Every row uses the cm_display_container layout; the adapter is backed by the supplied list
     * of category-with-products entries.
     */
    public DisplayContainerAdapter(List<SellerCategoriesProductsEntity> data) {
        super(R.layout.cm_display_container, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SellerCategoriesProductsEntity item) {
        bindCategory(helper, item);
    }

    /**
     * 绑定商品列表
     */
    protected void bindCategory(BaseViewHolder helper, SellerCategoriesProductsEntity item) {
        // A row whose category is null is not bound at all, so it keeps whatever its recycled
        // holder last showed.
        final CategoryEntity category = item.getCategory();
        if (category != null) {
            helper.setText(R.id.category_name_tv, category.getName());
            // Registering these ids routes taps on edit, plus, reduce and "see more" to the
            // adapter's item-child-click listener instead of handling them here.
            helper.addOnClickListener(R.id.edit_category_iv);
            helper.addOnClickListener(R.id.plus_iv);
            helper.addOnClickListener(R.id.reduce_iv);
            // 查看更多
            helper.addOnClickListener(R.id.see_more_tv);

            LinearLayout productContainer = helper.getView(R.id.product_container);
            // Recycled holders still carry the previous category's product views, so the container
            // is cleared before rows are added again.
            productContainer.removeAllViews();
            ShowTypeEnum showType = ShowTypeEnum.typeofValue(category.getProductShowType());

            // Show types outside both branches add nothing, which leaves the cleared container
            // empty.
            if (showType == ShowTypeEnum.ROUTINE || showType == ShowTypeEnum.DOUBLE || showType == ShowTypeEnum.VERTICAL) {
                List<ProductEntity> products = item.getProductList();
                if (products != null && products.size() > 0) {
                    View view = null;
                    for (int i = 0; i < products.size(); i++) {
                        final ProductEntity product = products.get(i);
                        ImageView imageIv;
                        TextView nameTv;
                        TextView unitTv;
                        TextView priceTv;
                        // DOUBLE puts two products side by side in one inflated row: for 3
                        // products, index 0 inflates row A in slot 1, index 1 fills slot 2 of A,
                        // and index 2 inflates row B in slot 1, so B's slot 2 keeps its layout
                        // defaults.
                        if (showType == ShowTypeEnum.DOUBLE) {
                            if (i % 2 == 0) {
                                view = mLayoutInflater.inflate(showType.getLayoutResId(), productContainer, false);
                                view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                                productContainer.addView(view);
                                imageIv = view.findViewById(R.id.product_image_iv1);
                                nameTv = view.findViewById(R.id.product_name_tv1);
                                unitTv = view.findViewById(R.id.product_unit_tv1);
                                priceTv = view.findViewById(R.id.product_price_tv1);
                            } else {
                                imageIv = view.findViewById(R.id.product_image_iv2);
                                nameTv = view.findViewById(R.id.product_name_tv2);
                                unitTv = view.findViewById(R.id.product_unit_tv2);
                                priceTv = view.findViewById(R.id.product_price_tv2);
                            }
                        } else {
                            // Routine and vertical types inflate one row per product and use the
                            // unsuffixed view ids.
                            view = mLayoutInflater.inflate(showType.getLayoutResId(), productContainer, false);
                            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                            productContainer.addView(view);
                            imageIv = view.findViewById(R.id.product_image_iv);
                            nameTv = view.findViewById(R.id.product_name_tv);
                            unitTv = view.findViewById(R.id.product_unit_tv);
                            priceTv = view.findViewById(R.id.product_price_tv);
                        }
                        // 商品图片
                        ImageLoader.loadSmallImage(mContext, TextFormatUtils.firstPipeItem(product.getGoodsPic()), imageIv);
                        // 商品名称
                        nameTv.setText(mContext.getString(R.string.product_name_format, product.getGoodsName()));
                        // 商品单位
                        unitTv.setText(mContext.getString(R.string.unit_format, product.getGoodsUnit()));
                        // 商品价格
                        priceTv.setText(mContext.getString(R.string.price_format, TextFormatUtils.formatCurrency(product.getGoodsPrice())));
                        // Tapping a product image opens its goods detail screen for this product.
                        imageIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoodsDetailActivity.startForDisplay(mContext, product);
                            }
                        });
                    }
                } else {
                    // No products: the container turns blue and shows one unbound copy of the
                    // type's layout as a placeholder.
                    productContainer.setBackgroundColor(mContext.getResources().getColor(R.color.blue_e5eff8));
                    productContainer.addView(mLayoutInflater.inflate(showType.getLayoutResId(), productContainer, false));
                }
            } else if (showType == ShowTypeEnum.IMAGE_AND_TEXT || showType == ShowTypeEnum.VIDEO) {
                // Image-and-text and video rows use the simpler product list, with one row per
                // product showing a picture and a description.
                List<ProductEntity> products = item.getSimpleProductList();
                if (products != null && products.size() > 0) {
                    for (final ProductEntity product : products) {
                        View view = mLayoutInflater.inflate(showType.getLayoutResId(), productContainer, false);
                        ImageView imageIv = view.findViewById(R.id.product_image_iv);
                        TextView descriptionTv = view.findViewById(R.id.product_desc_tv);
                        // 商品图片
                        ImageLoader.loadSmallImage(mContext, product.getGoodsPic(), imageIv);
                        // 商品描述
                        descriptionTv.setText(mContext.getString(R.string.desc_format, product.getGoodsDecs()));
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        productContainer.addView(view);

                        imageIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                } else {
                    productContainer.setBackgroundColor(mContext.getResources().getColor(R.color.blue_e5eff8));
                    productContainer.addView(mLayoutInflater.inflate(showType.getLayoutResId(), productContainer, false));
                }
            }
        }
    }
}
