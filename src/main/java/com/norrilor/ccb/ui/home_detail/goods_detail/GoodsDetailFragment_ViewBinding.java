/*
 * Fills GoodsDetailFragment's view fields from a source view, looking each one up by id and
 * casting it to the declared type, and throwing if a view is absent or of the wrong type. The
 * consult, add-to-cart and cart-icon views also get debounced click listeners that call
 * target.onViewClicked. Those three views are kept in this object so that unbind can detach their
 * listeners after the target's fields are cleared. unbind sets every bound field to null and
 * rejects a second call.
 */
package com.norrilor.ccb.ui.home_detail.goods_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class GoodsDetailFragment_ViewBinding implements Unbinder {
    private GoodsDetailFragment target;

    /**
     * Kept apart from the target's fields because unbind clears those fields before it removes the
     * listeners.
     */
    private View consultView;
    private View addShoppingCarView;
    private View shoppingCarView;

    @UiThread
    public GoodsDetailFragment_ViewBinding(final GoodsDetailFragment target, View source) {
        this.target = target;

        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
        View view;
        // The lookup and the cast are separate steps so the same view can be stored in the field
        // and also receive a listener; the description names both the field and the method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.tv_consult, "field 'tvConsult' and method 'onViewClicked'");
        target.tvConsult = Utils.castView(view, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        consultView = view;
        // ButterKnife's debouncing listener ignores further clicks until the pending one is reset,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onViewClicked must tell the three buttons
                // apart by their id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_shopping_car, "field 'tvAddShoppingCar' and method 'onViewClicked'");
        target.tvAddShoppingCar = Utils.castView(view, R.id.tv_add_shopping_car, "field 'tvAddShoppingCar'", TextView.class);
        addShoppingCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llFunctionBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_btn_layout, "field 'llFunctionBtnLayout'", LinearLayout.class);
        target.llFunctionLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_layout, "field 'llFunctionLayout'", LinearLayout.class);
        target.rlBannerParent = Utils.findRequiredViewAsType(source, R.id.rl_banner_parent, "field 'rlBannerParent'", RelativeLayout.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsOperation = Utils.findRequiredViewAsType(source, R.id.tv_goods_operation, "field 'tvGoodsOperation'", TextView.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'tvGoodsUnit'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_salesVolume, "field 'tvSalesVolume'", TextView.class);
        // The minus, add and cart-icon views must be RatioImageView in the layout, or the typed
        // lookup throws.
        target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", RatioImageView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", RatioImageView.class);
        target.llPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_price_layout, "field 'llPriceLayout'", LinearLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tvPage'", TextView.class);
        target.tvGoodsDescribe = Utils.findRequiredViewAsType(source, R.id.tv_goods_describe, "field 'tvGoodsDescribe'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
        target.tvLookAll = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tvLookAll'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_shopping_car, "field 'ivShoppingCar' and method 'onViewClicked'");
        target.ivShoppingCar = Utils.castView(view, R.id.iv_shopping_car, "field 'ivShoppingCar'", RatioImageView.class);
        shoppingCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvGoodsCountOfShop = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_of_shop, "field 'tvGoodsCountOfShop'", TextView.class);
        target.rlShoppingCar = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
        // The banner is found under the id banner_view_pager but stored as a ConvenientBanner, so
        // the layout view with that id must be of that type.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.banner_view_pager, "field 'convenientBanner'", ConvenientBanner.class);
        target.tvPage=Utils.findRequiredViewAsType(source,R.id.tv_page,"field 'tvPage'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above catches any repeated call.
        this.target = null;

        target.tvUnit = null;
        target.tvTotalPrices = null;
        target.tvConsult = null;
        target.tvAddShoppingCar = null;
        target.llFunctionBtnLayout = null;
        target.llFunctionLayout = null;
        target.rlBannerParent = null;
        target.tvGoodsName = null;
        target.tvGoodsOperation = null;
        target.tvPriceUnit = null;
        target.tvGoodsPrice = null;
        target.tvGoodsUnit = null;
        target.tvDiscount = null;
        target.tvSalesVolume = null;
        target.ivMinus = null;
        target.tvGoodsCount = null;
        target.ivAdd = null;
        target.llPriceLayout = null;
        target.tv1 = null;
        target.tvPage = null;
        target.tvGoodsDescribe = null;
        target.tvCommentCount = null;
        target.llCommentList = null;
        target.tvLookAll = null;
        target.llComment = null;
        target.ivShoppingCar = null;
        target.tvGoodsCountOfShop = null;
        target.rlShoppingCar = null;
        target.convenientBanner = null;
        target.tvPage=null;

        // Removing the listeners stops the three views from holding callbacks that still refer to
        // the target after unbinding.
        consultView.setOnClickListener(null);
        consultView = null;
        addShoppingCarView.setOnClickListener(null);
        addShoppingCarView = null;
        shoppingCarView.setOnClickListener(null);
        shoppingCarView = null;
    }
}
