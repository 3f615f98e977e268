/*
 * Binds shop rows: seller name, round logo, address with distance, a panorama marker when the
 * seller has a video, a certification badge and the shop's products. Products appear as one
 * blurred-background tile when there is exactly one, as a horizontal ProductAdapter strip when
 * there are several, and not at all when there are none. The strips share one RecycledViewPool and
 * keep their adapter across rebinds. Shop and product taps go to an OnShopClickListener that is
 * read at tap time, so it may be set after rows are bound.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CertificateEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TextFormatUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ShopAdapter extends BaseQuickAdapter<ShoppingListEntity, BaseViewHolder> {

    /**
     * May be null, and every click handler checks it before calling.
     */
    private OnShopClickListener listener;
    private RecyclerView.RecycledViewPool recycledViewPool;

    public ShopAdapter(@Nullable List<ShoppingListEntity> data) {
        super(R.layout.item_shop_product, data);

        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    protected void bindShopItem(BaseViewHolder holder, final ShoppingListEntity item) {
        SellerEntity seller = item.getSeller();
        if (seller != null) {
            holder.setText(R.id.shop_name_tv, seller.getSellerName());

            ImageView shopLogo = holder.getView(R.id.shop_logo_iv);
            ImageLoader.loadImageFull(mContext, seller.getSellerLogo(), shopLogo,
                    80, 80, new CropCircleTransformation(mContext),
                    R.drawable.loading_img, R.drawable.load_img_failed);

            holder.setText(R.id.shop_location_tv, TextFormatUtils.ellipsize(item.getSendAddress(), 12)
                    + " | " + item.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));

            boolean isPanorama = !TextUtils.isEmpty(seller.getVideoUrl());
            // The panorama icon is shown only when the seller's video URL is non-empty.
            holder.setGone(R.id.shop_panorama_iv, isPanorama);
        }

        CertificateEntity certificate = item.getCertificate();
        // A badge needs a non-zero pay status and a status of 1. Type 1 then picks the enterprise
        // badge and any other type the personal one. Every other case, including a missing
        // certificate, shows the "none" badge.
        if (certificate != null && certificate.getPayStatue() != 0) {
            if (certificate.getStatue() == 1) {
                if (certificate.getType() == 1) { // 企业认证
                    holder.setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_enterprise);
                } else { // 个人认证
                    holder.setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_personal);
                }
            } else { // 未认证
                holder.setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_none);
            }
        } else { // 未提交认证
            holder.setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_none);
        }

        List<ProductEntity> products = item.getProductList();
        final RecyclerView recyclerView = holder.getView(R.id.shop_product_rv);
        // The layout manager and the shared pool are applied on every bind, before the adapter
        // check, so a strip recycled from any row stays horizontal and uses this adapter's pool.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setRecycledViewPool(recycledViewPool);
        ProductAdapter productAdapter;
        // A strip's ProductAdapter and its click listener are created only the first time. The
        // listener looks up the product by position in the adapter's current data, so it stays
        // valid after setNewData.
        if (recyclerView.getAdapter() == null) {
            productAdapter = new ProductAdapter(null, mContext);
            recyclerView.setAdapter(productAdapter);
            productAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onProductClick((ProductEntity) adapter.getItem(position));
                    }
                }
            });
        } else {
            productAdapter = (ProductAdapter) recyclerView.getAdapter();
        }
        if (products != null && products.size() != 0) {
            if (products.size() == 1) { // 单独产品
                holder.setGone(R.id.product_single_fl, true);
                recyclerView.setVisibility(View.GONE);

                // With a single product, the strip is hidden and the frame shows that product's
                // first picture twice: blurred as the background and at 200x200 in front.
                final ProductEntity product = products.get(0);

                ImageView backgroundIv = holder.getView(R.id.product_single_background_riv);
                ImageLoader.loadImageFull(mContext, product.getFirstPic(), backgroundIv,
                        200, 200, new BlurTransformation(mContext, 14, 3),
                        0, 0);
                ImageView imageView = holder.getView(R.id.product_single_riv);
                ImageLoader.loadImageSized(mContext, product.getFirstPic(), imageView,
                        200, 200);

                // Replaced on each bind so the handler holds this row's product, not a product
                // from an earlier bind.
                holder.getView(R.id.product_single_fl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onProductClick(product);
                        }
                    }
                });
            } else { // 多样产品
                recyclerView.setVisibility(View.VISIBLE);
                holder.setGone(R.id.product_single_fl, false);
                // Only this branch refills the strip. In the single-product and empty cases the
                // strip is hidden and keeps its earlier data.
                productAdapter.setNewData(products);
            }
        } else { // 无商品
            recyclerView.setVisibility(View.GONE);
            holder.setGone(R.id.product_single_fl, false);
        }

        // Re-set on each bind so the handler passes this row's shop to the listener.
        holder.getView(R.id.shop_container_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShopClick(item);
                }
            }
        });

    }

    public void setOnShopClickListener(OnShopClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShoppingListEntity item) {
        bindShopItem(holder, item);
    }

    public interface OnShopClickListener {
        void onShopClick(ShoppingListEntity shop);

        void onProductClick(ProductEntity product);
    }
}
