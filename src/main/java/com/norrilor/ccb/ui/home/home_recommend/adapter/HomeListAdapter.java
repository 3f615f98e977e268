/*
 * Shows a mixed home-page feed in which each item's type picks both its row layout and the
 * HomeListViewHolder method that fills it. The constructor registers type 1 for advertisements and
 * one layout per column type from ColumnTypeEnum. On each bind the adapter reads the current
 * location from ImHelper and passes it, with the Context, to the holder. The holder computes and
 * shows distances from it. The showDistance flag is passed only to the shopping rows.
 */
package com.norrilor.ccb.ui.home.home_recommend.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.ExpressListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.VentListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;

import java.util.List;

/**
 * Description：首页下面列表的适配器
 */

public class HomeListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,HomeListViewHolder> {
    /**
     * Overwritten on every bind, so each row uses the location as it stands when that row is
     * bound.
     */
    private double longitude,latitude;
    /**
     * Defaults to true and is read only by the shopping branch of bindItem.
     */
    private boolean showDistance = true;
    private Context context;
    public HomeListAdapter(List<MultiItemEntity> data,Context context) {
        super(data);
        this.context = context;
        // Advertisement rows use the literal type 1; the column types registered below must differ
        // from it, or a later addItemType call replaces this layout.
        addItemType(1, R.layout.holder_main_list_advertisement);
        addItemType(ColumnTypeEnum.SHOPPING.getColumnType(),R.layout.holder_shopping_list2);
        addItemType(ColumnTypeEnum.HELP_SERVICE.getColumnType(),R.layout.holder_service_list);
        addItemType(ColumnTypeEnum.MOMENTS.getColumnType(),R.layout.holder_dynamic_list);
        addItemType(ColumnTypeEnum.INFORMATION.getColumnType(),R.layout.holder_article_list);
        addItemType(ColumnTypeEnum.EXPRESS.getColumnType(),R.layout.holder_express_list);
        addItemType(ColumnTypeEnum.VENT.getColumnType(),R.layout.holder_vent_list);
        addItemType(ColumnTypeEnum.LOVING.getColumnType(),R.layout.holder_loving_list);
        addItemType(ColumnTypeEnum.COMMONWEAL.getColumnType(),R.layout.holder_commonweal);
    }

    /**
     * Dispatches on item type through an if-chain and casts the item to the matching bean class.
     * The data list must therefore only hold objects whose getItemType agrees with their class.
     * For example, an item reporting ColumnTypeEnum.SHOPPING's type must be a ShoppingListEntity,
     * or the cast throws. A type that matches no branch leaves the recycled row as it was last
     * bound.
     */
    protected void bindItem(HomeListViewHolder holderHandler, MultiItemEntity item) {
        int itemType = item.getItemType();
        longitude = ImHelper.getLongitude();
        latitude = ImHelper.getLatitude();
        // Checked first, so a column type equal to 1 would be bound as an advertisement.
        if (itemType == 1){
            AdvertisementBean advertisementBean = (AdvertisementBean) item;
            holderHandler.inflateAdvertisement(context,advertisementBean);
        }else if (itemType == ColumnTypeEnum.SHOPPING.getColumnType()){
            ShoppingListEntity shoppingListEntity = (ShoppingListEntity) item;
            holderHandler.inflateStreet(context,shoppingListEntity, latitude, longitude,showDistance);
        }else if (itemType == ColumnTypeEnum.HELP_SERVICE.getColumnType()){
            ServiceListEntity serviceListEntity = (ServiceListEntity) item;
            holderHandler.inflateService(context,serviceListEntity, latitude, longitude);
        }else if (itemType == ColumnTypeEnum.MOMENTS.getColumnType()){
            DynamicListEntity dynamicListEntity = (DynamicListEntity) item;
            holderHandler.inflateDynamic(context,dynamicListEntity, latitude, longitude);
        }else if (itemType == ColumnTypeEnum.INFORMATION.getColumnType()){
            ArticleListEntity articleListEntity = (ArticleListEntity) item;
            holderHandler.inflateInformation(context,articleListEntity, latitude, longitude);
        }else if (itemType == ColumnTypeEnum.EXPRESS.getColumnType()){
            ExpressListEntity expressListEntity = (ExpressListEntity) item;
            holderHandler.inflateExpress(context,expressListEntity, latitude, longitude);
        }else if (itemType == ColumnTypeEnum.VENT.getColumnType()){
            VentListEntity ventListEntity = (VentListEntity) item;
            holderHandler.inflateVent(context,ventListEntity, latitude, longitude);
        }else if (itemType == ColumnTypeEnum.LOVING.getColumnType()){
            MemberEntity memberEntity = (MemberEntity) item;
            holderHandler.inflateLoving(context,memberEntity, latitude, longitude);
        }else if (itemType == ColumnTypeEnum.COMMONWEAL.getColumnType()){
            CharitableProjectListEntity charitableProject = (CharitableProjectListEntity) item;
            holderHandler.inflateCommonweal(context,charitableProject);
        }
    }

    /**
     * Affects rows bound after the call; visible rows keep their state until they are rebound.
     */
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    @Override
    protected void convert(HomeListViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }
}
