/*
 * Connects ShoppingDetailFragment's view fields to views in its layout. The constructor looks up
 * each id in the source view tree and assigns the result straight to a field of the target
 * fragment, so those fields cannot be private. unbind later sets every one of those fields back to
 * null and forgets the target. The two methods bracket the period when the fragment holds its
 * views: fields read before binding or after unbind are null. The fragment must keep the returned
 * Unbinder to call unbind.
 */
package com.norrilor.ccb.ui.home_detail.street_detail.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class ShoppingDetailFragment_ViewBinding implements Unbinder {
    private ShoppingDetailFragment target;

    @UiThread
    public ShoppingDetailFragment_ViewBinding(ShoppingDetailFragment target, View source) {
        this.target = target;

        // The ids from tv_total_prices down to ll_function_layout are bound as TextView and
        // LinearLayout, so the layout may use those classes or any subclass of them.
        target.tvTotalPrices = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'tvTotalPrices'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvGoodsCountOfShop = Utils.findRequiredViewAsType(source, R.id.tv_goods_count_of_shop, "field 'tvGoodsCountOfShop'", TextView.class);
        target.tvCloseAccount = Utils.findRequiredViewAsType(source, R.id.tv_close_account, "field 'tvCloseAccount'", TextView.class);
        target.tvConsult = Utils.findRequiredViewAsType(source, R.id.tv_consult, "field 'tvConsult'", TextView.class);
        target.llFunctionBtnLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_btn_layout, "field 'llFunctionBtnLayout'", LinearLayout.class);
        target.llFunctionLayout = Utils.findRequiredViewAsType(source, R.id.ll_function_layout, "field 'llFunctionLayout'", LinearLayout.class);
        // The layout must declare this id as a ConvenientBanner from the
        // com.bigkoo.convenientbanner library, or the type check fails.
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
        target.tvVisitorToday = Utils.findRequiredViewAsType(source, R.id.tv_visitor_today, "field 'tvVisitorToday'", TextView.class);
        target.tvVisitorYesterday = Utils.findRequiredViewAsType(source, R.id.tv_visitor_yesterday, "field 'tvVisitorYesterday'", TextView.class);
        target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
        // panoramaIv and, further down, ivShoppingCar are typed as the app's RatioImageView; a
        // plain ImageView in the layout under either id would fail the type check.
        target.panoramaIv = Utils.findRequiredViewAsType(source, R.id.panorama_iv, "field 'panoramaIv'", RatioImageView.class);
        target.flPanorama = Utils.findRequiredViewAsType(source, R.id.fl_panorama, "field 'flPanorama'", FrameLayout.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.llRating = Utils.findRequiredViewAsType(source, R.id.ll_rating, "field 'llRating'", LinearLayout.class);
        // rbRating must be a RatingBar, while llRating and tvRating next to it are a plain layout
        // and a text view.
        target.rbRating = Utils.findRequiredViewAsType(source, R.id.rb_rating, "field 'rbRating'", RatingBar.class);
        target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
        target.tvShopOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_open_time, "field 'tvShopOpenTime'", TextView.class);
        target.tvIsDelivery = Utils.findRequiredViewAsType(source, R.id.tv_is_delivery, "field 'tvIsDelivery'", TextView.class);
        target.tvDeliveryCost = Utils.findRequiredViewAsType(source, R.id.tv_delivery_cost, "field 'tvDeliveryCost'", TextView.class);
        target.tvSpecialOffer = Utils.findRequiredViewAsType(source, R.id.tv_special_offer, "field 'tvSpecialOffer'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvCallPhone = Utils.findRequiredViewAsType(source, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
        target.tvShopNavigation = Utils.findRequiredViewAsType(source, R.id.tv_shop_navigation, "field 'tvShopNavigation'", TextView.class);
        target.tvNoPreference = Utils.findRequiredViewAsType(source, R.id.tv_no_preference, "field 'tvNoPreference'", TextView.class);
        target.llPreference = Utils.findRequiredViewAsType(source, R.id.ll_preference, "field 'llPreference'", LinearLayout.class);
        target.tvDiscountUserCount = Utils.findRequiredViewAsType(source, R.id.tv_discount_user_count, "field 'tvDiscountUserCount'", TextView.class);
        target.llPreferentialProduct = Utils.findRequiredViewAsType(source, R.id.ll_preferential_product, "field 'llPreferentialProduct'", LinearLayout.class);
        target.rlPreferential = Utils.findRequiredViewAsType(source, R.id.rl_preferential, "field 'rlPreferential'", RelativeLayout.class);
        target.llPreferential = Utils.findRequiredViewAsType(source, R.id.ll_preferential, "field 'llPreferential'", LinearLayout.class);
        // llSellerProductList, llAllianceShops and llRecommendShop are bound as LinearLayout
        // containers; the fragment can add child views to them at run time.
        target.llSellerProductList = Utils.findRequiredViewAsType(source, R.id.ll_seller_product_list, "field 'llSellerProductList'", LinearLayout.class);
        target.tvAllianceNum = Utils.findRequiredViewAsType(source, R.id.tv_alliance_num, "field 'tvAllianceNum'", TextView.class);
        target.llAllianceShops = Utils.findRequiredViewAsType(source, R.id.ll_alliance_shops, "field 'llAllianceShops'", LinearLayout.class);
        target.llRecommendShop = Utils.findRequiredViewAsType(source, R.id.ll_recommend_shop, "field 'llRecommendShop'", LinearLayout.class);
        target.ivShoppingCar = Utils.findRequiredViewAsType(source, R.id.iv_shopping_car, "field 'ivShoppingCar'", RatioImageView.class);
        target.rlShoppingCar = Utils.findRequiredViewAsType(source, R.id.rl_shopping_car, "field 'rlShoppingCar'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        // Four separate text views, tvDiscountTimerH, M, S and Ms, so each part of the displayed
        // time is set on its own view; tvDiscountTimerState and tvDiscountCount follow them.
        target.tvDiscountTimerH = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_h, "field 'tvDiscountTimerH'", TextView.class);
        target.tvDiscountTimerM = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_m, "field 'tvDiscountTimerM'", TextView.class);
        target.tvDiscountTimerS = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_s, "field 'tvDiscountTimerS'", TextView.class);
        target.tvDiscountTimerMs = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_ms, "field 'tvDiscountTimerMs'", TextView.class);
        target.tvDiscountTimerState = Utils.findRequiredViewAsType(source, R.id.tv_discount_timer_state, "field 'tvDiscountTimerState'", TextView.class);
        target.tvDiscountCount = Utils.findRequiredViewAsType(source, R.id.tv_discount_count, "field 'tvDiscountCount'", TextView.class);
        // tvShopDatePastDue, ivCloseShopDatePastDut and llShopDatePastDut use their names exactly
        // as written, with different endings, and each must match its field in the fragment.
        target.tvShopDatePastDue = Utils.findRequiredViewAsType(source, R.id.tv_shop_date_past_due, "field 'tvShopDatePastDue'", TextView.class);
        target.ivCloseShopDatePastDut = Utils.findRequiredViewAsType(source, R.id.iv_close_shop_date_past_dut, "field 'ivCloseShopDatePastDut'", ImageView.class);
        target.llShopDatePastDut = Utils.findRequiredViewAsType(source, R.id.ll_shop_date_past_dut, "field 'llShopDatePastDut'", LinearLayout.class);
        target.llAllianceSeller = Utils.findRequiredViewAsType(source, R.id.ll_alliance_seller, "field 'llAllianceSeller'", LinearLayout.class);
        target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
        target.tvLookAll = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tvLookAll'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        // lineCharitable, llCharitable and v1 use findRequiredView without a type, so any View
        // class passes and only a missing id throws.
        target.lineCharitable = Utils.findRequiredView(source, R.id.v_charitable_line, "field 'lineCharitable'");
        target.llCharitable = Utils.findRequiredView(source, R.id.ll_charitable, "field 'llCharitable'");
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
        // The last required lookup; it has to be an ImageView.
        target.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the check and the clearing below act on one reference.
        ShoppingDetailFragment target = this.target;
        // Guards against a double unbind, which would otherwise null fields that a later binding
        // may have set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so this binding keeps no reference to the
        // fragment after unbind.
        this.target = null;

        // Each field the constructor set is cleared again, so the fragment holds no views after
        // its view tree is gone; any field missed here would keep a view alive until the fragment
        // itself goes.
        target.tvTotalPrices = null;
        target.tvUnit = null;
        target.tvGoodsCountOfShop = null;
        target.tvCloseAccount = null;
        target.tvConsult = null;
        target.llFunctionBtnLayout = null;
        target.llFunctionLayout = null;
        target.convenientBanner = null;
        target.tvVisitorToday = null;
        target.tvVisitorYesterday = null;
        target.tvFans = null;
        target.panoramaIv = null;
        target.flPanorama = null;
        target.ll1 = null;
        target.tvShopName = null;
        target.llRating = null;
        target.rbRating = null;
        target.tvRating = null;
        target.tvShopOpenTime = null;
        target.tvIsDelivery = null;
        target.tvDeliveryCost = null;
        target.tvSpecialOffer = null;
        target.tvAddress = null;
        target.tvFollow = null;
        target.tvCallPhone = null;
        target.tvShopNavigation = null;
        target.tvNoPreference = null;
        target.llPreference = null;
        target.tvDiscountUserCount = null;
        target.llPreferentialProduct = null;
        target.rlPreferential = null;
        target.llPreferential = null;
        target.llSellerProductList = null;
        target.tvAllianceNum = null;
        target.llAllianceShops = null;
        target.llRecommendShop = null;
        target.ivShoppingCar = null;
        target.rlShoppingCar = null;
        target.rlContent = null;
        target.tvDiscountTimerH = null;
        target.tvDiscountTimerM = null;
        target.tvDiscountTimerS = null;
        target.tvDiscountTimerMs = null;
        target.tvDiscountTimerState = null;
        target.tvDiscountCount = null;
        target.tvShopDatePastDue = null;
        target.ivCloseShopDatePastDut = null;
        target.llShopDatePastDut = null;
        target.llAllianceSeller = null;
        target.llCommentList = null;
        target.tvLookAll = null;
        target.llComment = null;
        target.lineCharitable = null;
        target.llCharitable = null;
        target.v1 = null;
        target.ivAuthentication = null;
    }
}
