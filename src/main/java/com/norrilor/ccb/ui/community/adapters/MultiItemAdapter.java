/*
 * Turns a mixed feed list into ad, shop, moment and help-service rows by tying each item type to a
 * layout. Binding is passed to the CcbMultiViewHolder method for that type. The adapter owns one
 * view pool that all rows' nested horizontal lists share, and it hands the product click listener
 * to shop rows.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

import java.util.List;

/**
 * MULTI ITEM
 */
public class MultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, CcbMultiViewHolder> {
    /**
     * Created once in the constructor and passed to every shop and service row. Their nested lists
     * then reuse item views from each other instead of each keeping its own.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    public static final int SHOPPING_TYPE = ColumnTypeEnum.SHOPPING.getColumnType();
    public static final int MOMENTS_TYPE = ColumnTypeEnum.MOMENTS.getColumnType();
    public static final int HELP_SERVICE_TYPE = ColumnTypeEnum.HELP_SERVICE.getColumnType();
    private OnProductClickListener productClickListener;

    public MultiItemAdapter(List data) {
        super(data);
        // item type 1 is the advertisement row
        addItemType(1, R.layout.multi_item_ad);
        addItemType(SHOPPING_TYPE, R.layout.item_shop_product);
        addItemType(MOMENTS_TYPE, R.layout.item_dynamic);
        addItemType(HELP_SERVICE_TYPE, R.layout.item_service);
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    protected void convert(CcbMultiViewHolder holder, MultiItemEntity item) {
        bindItem(holder, item);
    }

    /**
     * Each item is cast to the entity class for its type, so an item must report the type that
     * matches its class. A type with no branch here is left unbound.
     */
    protected void bindItem(CcbMultiViewHolder holder, MultiItemEntity item) {
        int type = item.getItemType();
        if (type == 1) {
            holder.inflateAd(mContext, (AdvertisementBean) item);
        } else if (type == SHOPPING_TYPE) {
            holder.inflateGoShopping(mContext, (ShoppingListEntity) item, recycledViewPool, productClickListener);
        } else if (type == MOMENTS_TYPE) {
            holder.inflateDynamic(mContext, (DynamicListEntity) item);
        } else if (type == HELP_SERVICE_TYPE) {
            holder.inflateService(mContext, (ServiceListEntity) item, recycledViewPool);
        }
    }

    /**
     * Shop rows capture the listener when their product list is first built. Set it before rows
     * are bound, or those rows keep the earlier value.
     */
    public void setProductClickListener(OnProductClickListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    public interface OnProductClickListener {
        void onProductClick(ProductEntity productEntity);
    }

}
