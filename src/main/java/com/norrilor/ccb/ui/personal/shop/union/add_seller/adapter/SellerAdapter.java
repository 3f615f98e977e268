/*
 * Binds each ShoppingListEntity of a seller list into an item_vertical_union_seller row: logo,
 * name, description, address, view count and certification badge. For each row it also decides
 * whether to show a selection checkbox or an already-added label. The already-added list is the
 * one given to the constructor and is checked on every bind, so changes to it show up the next
 * time a row is rebound. Checkbox clicks are registered as child clicks for the adapter's
 * listener.
 */
package com.norrilor.ccb.ui.personal.shop.union.add_seller.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.netease.nim.uikit.common.ui.imageview.RoundImageView;

import java.util.List;

public class SellerAdapter extends BaseQuickAdapter {

    private List<SellerEntity> addedSellers;

    public SellerAdapter(List<ShoppingListEntity> sellers,List<SellerEntity> addedSellers){
        super(R.layout.item_vertical_union_seller,sellers);
        this.addedSellers = addedSellers;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are held untyped, so each one is cast here, and anything other than a
        // ShoppingListEntity fails with a ClassCastException.
        bindSellerItem(helper, (ShoppingListEntity) item);
    }

    protected void bindSellerItem(BaseViewHolder helper, ShoppingListEntity shoppingListEntity) {
        SellerEntity sellerEntity = shoppingListEntity.getSeller();
        RoundImageView sellerLogo = helper.getView(R.id.seller_iv);
        String sellerLogoStr = sellerEntity.getSellerLogo();
        // If the logo URL fails to load, the square default image is shown instead.
        Glide.with(mContext).load(sellerLogoStr)
                .error(R.drawable.def_img_square)
                .into(sellerLogo);

        helper.setText(R.id.seller_name_tv, sellerEntity.getSellerName());

        String sellerDesc = sellerEntity.getSellerDescription();
        // An empty description and the literal text "null" both display as "无", so the announce
        // line never shows a blank or the word null.
        if (TextUtils.isEmpty(sellerDesc)
                ||sellerDesc.equals("null")) {
            sellerDesc = "无";
        }
        helper.setText(R.id.announce_tv, String.format(mContext.getString(R.string.seller_announce), sellerDesc));

        String address = sellerEntity.getAddress();
        helper.setText(R.id.location_tv, String.format(mContext.getString(R.string.seller_location), address));

        OperationCountEntity operationCount = shoppingListEntity.getOperationCount();
        // When a row has no operation counts, the view-count text is not set for that row.
        if (operationCount != null) {
            int clickCount = operationCount.getClickCount();

            helper.setText(R.id.view_count_tv, String.format(mContext.getString(R.string.seller_view_count), clickCount));
        }

        TextView certificateTv = helper.getView(R.id.certificate_state_tv);
        certificateTv.setBackgroundResource(shoppingListEntity.getAuthenticationTypeDrawable());
        helper.setText(R.id.certificate_state_tv,shoppingListEntity.getAuthenticationTypeStr());

        boolean haveAdded = false;
        CheckBox selectRdo = helper.getView(R.id.select_rdo);
        TextView hasAddedTv = helper.getView(R.id.have_added_tv);
        // A row counts as added when any already-added seller has the same member id. The loop
        // stops at the first match, so with N added sellers a bind makes at most N comparisons.
        for (SellerEntity addedSeller:addedSellers){
            if (addedSeller.getMemberId()==sellerEntity.getMemberId()){
                haveAdded = true;
                break;
            }
        }
        if (haveAdded){
            hasAddedTv.setVisibility(View.VISIBLE);
            selectRdo.setVisibility(View.GONE);
        }else {
            hasAddedTv.setVisibility(View.GONE);
            selectRdo.setVisibility(View.VISIBLE);
        }
        // Registers the checkbox as a child view whose clicks go to the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.select_rdo);
    }
}
