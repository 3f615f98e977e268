/*
 * Shows one after-sale refund record and lets the viewer act on it. The presenter pushes data into
 * showAfterSaleInfo. That method fills the shop header, the product rows, the refund summary and
 * the evidence images. It then compares the seller's member id with the current IM user to choose
 * the buyer renderer or the seller renderer. Action clicks call the presenter (agree, reject,
 * appeal, cancel, delete), and its success callbacks set statueChanged and update the views;
 * cancel and delete then close the host through finishWithResult. onResume calls presenter.start
 * every time, so setPresenter has to run before the fragment first resumes.
 */
package com.norrilor.ccb.ui.order.refund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.AfterSaleOrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.AfterSalesStatueEnum;
import com.norrilor.ccb.data.enum_type.PlatformStatue;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.order.refund.apply.ApplyRefundActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

/**
 * 退款/售后订单Fragment
 */

public class RefundFragment extends BaseFragment implements RefundContract.View {

    /**
     * Status line for the seller view only: it is written by showSellerRefundStatus,
     * showAgreeSuccess and showRejectSuccess, while the buyer view reports status through the
     * llRefund banner instead.
     */
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.order_product_lay)
    LinearLayout orderProductLay;
    @BindView(R.id.dividing_line_bts)
    View dividingLineBts;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.order_detail_info_tv)
    TextView orderDetailInfoTv;
    @BindView(R.id.contact_buyers_tv)
    TextView contactBuyersTv;
    /**
     * Seller's agree button. It is shown together with contactRejectTv while a request awaits a
     * decision, and a click on it acts only when isBuyer is false.
     */
    @BindView(R.id.immediate_order_tv)
    TextView immediateOrderTv;
    @BindView(R.id.contact_reject_tv)
    TextView contactRejectTv;
    @BindView(R.id.product_total_price_tv)
    TextView productTotalPriceTv;
    @BindView(R.id.tv_product_freight)
    TextView tvProductFreight;
    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;
    /**
     * Delete area. showAfterSaleInfo hides it on every load, and the renderers show it again only
     * for finished, cancelled or expired states.
     */
    @BindView(R.id.ll_delete)
    View llDelete;
    /**
     * Buyer's cancel-request button. It is typed as a plain View because only its visibility ever
     * changes.
     */
    @BindView(R.id.tv_cancel)
    View tvCancel;

    /**
     * Buyer status banner. tvRefundType holds the headline and tvRefundMsg holds a date or a
     * reason. Neutral states use a red_fc6370 background with white text, and rejections use a
     * red_fff4ed background with red_fc6370 text.
     */
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.ll_refund_msg)
    LinearLayout llRefundMsg;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_refund_msg)
    TextView tvRefundMsg;
    /**
     * Refund amount row in the buyer banner. productFreightTv is blanked while the refund is
     * pending and gets the freight note only in showRefundSuccess.
     */
    @BindView(R.id.ll_refund_price)
    View llRefundPrice;
    @BindView(R.id.product_total_tv)
    TextView productTotalTv;
    @BindView(R.id.product_freight_tv)
    TextView productFreightTv;
    /**
     * Only one of the two button bars is made visible, chosen by isBuyer in showAfterSaleInfo.
     */
    @BindView(R.id.ll_operation_by_seller)
    LinearLayout llOperationBySeller;
    @BindView(R.id.ll_operation_by_buyer)
    LinearLayout llOperationByBuyer;
    @BindView(R.id.shop_logo_iv)
    ImageView shopLogoIv;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.dial_phone_lay)
    LinearLayout dialPhoneLay;
    @BindView(R.id.contact_member_lay)
    LinearLayout contactMemberLay;
    @BindView(R.id.contact_member_tv)
    TextView contactMemberTv;
    /**
     * Appeal area. It is reset to GONE on each load and reopened by the buyer renderers only for
     * pending, seller-rejected or platform-rejected states.
     */
    @BindView(R.id.ll_appeal)
    LinearLayout llAppeal;
    @BindView(R.id.tv_appeal)
    TextView tvAppeal;
    /**
     * Rejection cause block. It is filled from the record's failure message only when that message
     * is non-empty.
     */
    @BindView(R.id.ll_refund_cause)
    LinearLayout llRefundCause;
    @BindView(R.id.tv_cause_msg)
    TextView tvCauseMsg;
    /**
     * Evidence section. It is hidden when the record has no images; otherwise the images are
     * placed into llEvidenceResource.
     */
    @BindView(R.id.ll_evidence)
    LinearLayout llEvidence;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.tv_apply_again)
    TextView tvApplyAgain;
    /**
     * Request code passed to ApplyRefundActivity.start. onActivityResult accepts a result only
     * when it carries this same code.
     */
    private final int requestCode = 1001;
    @BindView(R.id.ll_evidence_resource)
    LinearLayout llEvidenceResource;
    @BindView(R.id.tv_platform)
    View tvPlatform;

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private RefundContract.Presenter presenter;

    /**
     * Set in onAttach only when the host context implements LoadingView. Otherwise it stays null,
     * and showLoading and dismissLoading do nothing.
     */
    private LoadingView loadingHost;
    /**
     * Last record delivered by showAfterSaleInfo. The click handlers read the member and seller
     * from it, so those handlers assume data has already arrived.
     */
    private AfterSaleInfoEntity afterSaleInfo;
    /**
     * Negation of ImHelper.isCurrentUser for the seller's member id. It is false by default, so
     * the fragment keeps the seller path until a record with a seller says otherwise.
     */
    private boolean isBuyer;
    /**
     * Set by every successful action and by a re-application, and returned to the caller in
     * finishWithResult.
     */
    private boolean statueChanged = false;

    /**
     * Takes no arguments; all data arrives later through the presenter set with setPresenter.
     */
    public static RefundFragment newInstance() {
        return new RefundFragment();
    }

    private void initViews() {
    }

    private void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast happens only after the instanceof check, so attaching to a host without a
        // loading overlay does not throw.
        if (context instanceof LoadingView) {
            this.loadingHost = (LoadingView) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_refund, container, false);
        // Every @BindView field is null until this call, so binding has to come before initViews,
        // initData and any presenter callback.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean isActive() {
        // Returns isAdded(), so the presenter counts the view as active from attach until detach,
        // not only while its views exist.
        return isAdded();
    }

    @Override
    public void showLoading() {
        if (loadingHost != null) {
            loadingHost.showLoading();
        }
    }

    @Override
    public void showAppealSuccess() {
        // Marks the record as changed so the result sent by finishWithResult reports it.
        statueChanged = true;
        CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setMessage("您的申诉已提交");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        FrameLayout customLayout = dialog.getCustomLayout();
        customLayout.setVisibility(View.VISIBLE);
        TextView textView = new TextView(getContext());
        textView.setText("我们会在1-2个工作日核实处理");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the margins are raw pixels, not dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(30, 5, 30, 10);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.black_3));
        textView.setLayoutParams(layoutParams);
        customLayout.addView(textView);
        dialog.setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getMessageView().setTextSize(18);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.success_icon);
        dialog.getTitleView().setCompoundDrawablePadding(0);
        dialog.setTitleVisible(true);
        // INVISIBLE keeps the buttons' space in the layout, whereas GONE would remove it. The
        // appeal button stays visible but now reads as already appealed.
        tvApplyAgain.setVisibility(View.INVISIBLE);
        tvCancel.setVisibility(View.INVISIBLE);
        tvAppeal.setText("订单已申诉");
    }

    /**
     * 同意退款前的确认提示
     */
    private void showConfirmRefundDialog(String msg) {
        CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle(this.getString(R.string.alert_sure));
        dialog.setMessage(msg);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.agreeRefund();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(this.getString(R.string.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Tapping outside does not close the dialog, so the seller has to choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }


    @Override
    public void showCancelSuccess() {
        ToastUtils.showToast("取消成功");
        statueChanged = true;
        finishWithResult();
    }

    @Override
    public void showDeleteSuccess() {
        // Closes the screen like showCancelSuccess, so the list that opened it sees the change
        // flag.
        statueChanged = true;
        ToastUtils.showToast("删除成功");
        finishWithResult();
    }

    @Override
    public void dismissLoading() {
        if (loadingHost != null) {
            loadingHost.dismissLoading();
        }
    }


    /**
     * 卖家的售后信息
     */
    private void showSellerRefundStatus(AfterSaleOrderEntity order) {
        if (order.getPlatformStatue() == PlatformStatue.None.getType()) {
            if (order.getStatue() == AfterSalesStatueEnum.ApplySerice.getType()) {//申请售后 等待处理
                tvRefundState.setText("等待退款");
                contactRejectTv.setVisibility(View.VISIBLE);
                immediateOrderTv.setVisibility(View.VISIBLE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Process.getType()) {//处理中 等待处理
                tvRefundState.setText("等待退款");
                contactRejectTv.setVisibility(View.VISIBLE);
                immediateOrderTv.setVisibility(View.VISIBLE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Complete.getType()) {//完成退款
                tvRefundState.setText("退款成功");
                contactRejectTv.setVisibility(View.GONE);
                immediateOrderTv.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Cancel.getType()) {//流程关闭
                tvRefundState.setText("退款关闭");
                contactRejectTv.setVisibility(View.GONE);
                immediateOrderTv.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Reject.getType()) {//拒绝退款
                tvRefundState.setText("拒绝退款");
                contactRejectTv.setVisibility(View.GONE);
                immediateOrderTv.setVisibility(View.GONE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Invalid.getType()) {//已失效
                tvRefundState.setText("退款关闭");
                contactRejectTv.setVisibility(View.GONE);
                immediateOrderTv.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
            }
        } else if (order.getPlatformStatue() == PlatformStatue.ApplySerice.getType()) {//申请售后
            tvRefundState.setText("申诉中");
            contactRejectTv.setVisibility(View.VISIBLE);
            immediateOrderTv.setVisibility(View.VISIBLE);
        } else if (order.getPlatformStatue() == PlatformStatue.Complete.getType()) {//处理完成
            tvRefundState.setText("退款成功");
            contactRejectTv.setVisibility(View.GONE);
            immediateOrderTv.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
        } else if (order.getPlatformStatue() == PlatformStatue.Cancel.getType()) {//流程关闭
            tvRefundState.setText("退款关闭");
            contactRejectTv.setVisibility(View.GONE);
            immediateOrderTv.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
        } else if (order.getPlatformStatue() == PlatformStatue.Reject.getType()) {//平台拒绝
            tvRefundState.setText("拒绝退款");
            contactRejectTv.setVisibility(View.GONE);
            immediateOrderTv.setVisibility(View.GONE);
        }
        // Runs after every branch, so the failure message is shown whenever the record has one,
        // even during an appeal.
        if (TextUtils.isEmpty(order.getFailMessage())) {
            llRefundCause.setVisibility(View.GONE);
        } else {
            llRefundCause.setVisibility(View.VISIBLE);
            tvCauseMsg.setText(order.getFailMessage());
        }
    }

    /**
     * 买家的售后状态
     */
    private void showBuyerRefundState(AfterSaleOrderEntity order) {
        if (order.getStatue() != AfterSalesStatueEnum.None.getType()) {
            if (order.getStatue() == AfterSalesStatueEnum.ApplySerice.getType()) {//等待审核
                if (order.getPlatformStatue() == PlatformStatue.None.getType()) {
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundType.setText("等待处理");
                    // Shows the review date, falling back to the creation date when the review
                    // date is zero or negative.
                    tvRefundMsg.setText(TimeUtils.formatDateTimeSeconds(order.getExamineDate() <= 0 ? order.getCreationDate() : order.getExamineDate()));
                    llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fc6370));
                    tvRefundType.setTextColor(getResources().getColor(R.color.white));
                    tvRefundMsg.setTextColor(getResources().getColor(R.color.white));
                    llRefundPrice.setVisibility(View.VISIBLE);
                    productTotalTv.setText(TextFormatUtils.formatCurrency(order.getRefundMoney()));
                    // The freight note is cleared while the refund is pending and is filled only
                    // by showRefundSuccess.
                    productFreightTv.setText("");
                    llAppeal.setVisibility(View.VISIBLE);
                    // The appeal button appears only once more than 24 hours (86,400,000 ms) have
                    // passed since creation. A request created 23 hours ago takes the else branch,
                    // where the appeal button is INVISIBLE but cancel stays available.
                    if (System.currentTimeMillis() - order.getCreationDate() > 24 * 60 * 60 * 1000) {
                        tvPlatform.setVisibility(View.VISIBLE);
                        tvAppeal.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvApplyAgain.setVisibility(View.GONE);
                        tvAppeal.setText("申诉此订单");
                    }
                    else {
                        tvPlatform.setVisibility(View.GONE);
                        tvAppeal.setVisibility(View.INVISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvApplyAgain.setVisibility(View.GONE);
                    }
                } else if (order.getPlatformStatue() == PlatformStatue.ApplySerice.getType()) {
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundType.setText("等待处理");
                    tvRefundMsg.setText(TimeUtils.formatDateTimeSeconds(order.getExamineDate() <= 0 ? order.getCreationDate() : order.getExamineDate()));
                    llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fc6370));
                    tvRefundType.setTextColor(getResources().getColor(R.color.white));
                    tvRefundMsg.setTextColor(getResources().getColor(R.color.white));
                    llRefundPrice.setVisibility(View.VISIBLE);
                    productTotalTv.setText(TextFormatUtils.formatCurrency(order.getRefundMoney()));
                    productFreightTv.setText("");
                    llAppeal.setVisibility(View.VISIBLE);
                    tvPlatform.setVisibility(View.VISIBLE);
                    tvAppeal.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvApplyAgain.setVisibility(View.GONE);
                    tvAppeal.setText("订单已申诉");
                } else if (order.getPlatformStatue() == PlatformStatue.Complete.getType()) {
                    showRefundSuccess(order);
                } else if (order.getPlatformStatue() == PlatformStatue.Cancel.getType()) {
                    // The platform closed the appeal: the banner and the appeal area both stay
                    // hidden.
                    llRefund.setVisibility(View.GONE);
                    llAppeal.setVisibility(View.GONE);
                } else if (order.getPlatformStatue() == PlatformStatue.Reject.getType()) {
                    showPlatformRejected(order);
                }
            } else if (order.getStatue() == AfterSalesStatueEnum.Process.getType()) {//处理中 等待处理
                llRefund.setVisibility(View.GONE);
                llAppeal.setVisibility(View.GONE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Complete.getType()) {//完成退款
                showRefundSuccess(order);
            } else if (order.getStatue() == AfterSalesStatueEnum.Cancel.getType()) {//流程关闭
                llRefund.setVisibility(View.VISIBLE);
                tvRefundType.setText("退款取消");
                // Shows the cancel date, falling back to the creation date when the cancel date is
                // zero or negative.
                tvRefundMsg.setText(TimeUtils.formatDateTimeSeconds(order.getCancelDate() <= 0 ? order.getCreationDate() : order.getCancelDate()));
                llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fc6370));
                tvRefundType.setTextColor(getResources().getColor(R.color.white));
                tvRefundMsg.setTextColor(getResources().getColor(R.color.white));
                llDelete.setVisibility(View.VISIBLE);
            } else if (order.getStatue() == AfterSalesStatueEnum.Reject.getType()) {//拒绝退款
                // Seller rejected and no appeal has been filed yet. The seller's failure message
                // fills the banner in the rejection colours, and the buyer may either appeal or
                // re-apply.
                if (order.getPlatformStatue() == PlatformStatue.None.getType()) {
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundType.setText("卖家拒绝退款");
                    tvRefundMsg.setText(order.getFailMessage());
                    llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fff4ed));
                    tvRefundType.setTextColor(getResources().getColor(R.color.red_fc6370));
                    tvRefundMsg.setTextColor(getResources().getColor(R.color.red_fc6370));
                    llAppeal.setVisibility(View.VISIBLE);
                    tvPlatform.setVisibility(View.VISIBLE);
                    tvAppeal.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvApplyAgain.setVisibility(View.VISIBLE);
                    tvAppeal.setText("申诉此订单");
                } else if (order.getPlatformStatue() == PlatformStatue.ApplySerice.getType()) {
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundType.setText("卖家拒绝退款");
                    tvRefundMsg.setText(order.getFailMessage());
                    llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fff4ed));
                    tvRefundType.setTextColor(getResources().getColor(R.color.red_fc6370));
                    tvRefundMsg.setTextColor(getResources().getColor(R.color.red_fc6370));
                    llAppeal.setVisibility(View.VISIBLE);
                    tvPlatform.setVisibility(View.VISIBLE);
                    tvAppeal.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvApplyAgain.setVisibility(View.GONE);
                    tvAppeal.setText("订单已申诉");
                } else if (order.getPlatformStatue() == PlatformStatue.Complete.getType()) {
                    showRefundSuccess(order);
                } else if (order.getPlatformStatue() == PlatformStatue.Cancel.getType()) {//流程关闭
                    llRefund.setVisibility(View.VISIBLE);
                    tvRefundType.setText("退款取消");
                    tvRefundMsg.setText(TimeUtils.formatDateTimeSeconds(order.getCancelDate() <= 0 ? order.getCreationDate() : order.getCancelDate()));
                    llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fc6370));
                    tvRefundType.setTextColor(getResources().getColor(R.color.white));
                    tvRefundMsg.setTextColor(getResources().getColor(R.color.white));
                    llAppeal.setVisibility(View.GONE);
                    llDelete.setVisibility(View.VISIBLE);
                } else if (order.getPlatformStatue() == PlatformStatue.Reject.getType()) {
                    showPlatformRejected(order);
                }
            } else if (order.getStatue() == AfterSalesStatueEnum.Fail.getType()) {
                llRefund.setVisibility(View.GONE);
                llAppeal.setVisibility(View.GONE);
            } else if (order.getStatue() == AfterSalesStatueEnum.WaitingRefund.getType()) {//等待退款
                // A refund that is waiting for payout is drawn the same way as a completed one.
                showRefundSuccess(order);
            } else if (order.getStatue() == AfterSalesStatueEnum.Invalid.getType()) {//已失效
                showRefundClosed(order);
            }
        }
    }

    /**
     * 退款成功
     */
    private void showRefundSuccess(final AfterSaleOrderEntity order) {
        llRefund.setVisibility(View.VISIBLE);
        tvRefundType.setText("退款成功");
        tvRefundMsg.setText(TimeUtils.formatDateTimeSeconds(order.getExamineDate() <= 0 ? order.getCreationDate() : order.getExamineDate()));
        llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fc6370));
        tvRefundType.setTextColor(getResources().getColor(R.color.white));
        tvRefundMsg.setTextColor(getResources().getColor(R.color.white));
        llRefundPrice.setVisibility(View.VISIBLE);
        productTotalTv.setText(TextFormatUtils.formatCurrency(order.getRefundMoney()));
        productFreightTv.setText("(包含运费" + TextFormatUtils.formatCurrency(order.getFreightAmount()) + ")");
        StringBuilder sb = new StringBuilder(orderDetailInfoTv.getText().toString());
        sb.append("\n").append("退款说明: 实际到账时间可能会有延迟，请您耐心等待");
        orderDetailInfoTv.setText(sb.toString());
        llAppeal.setVisibility(View.GONE);
        llDelete.setVisibility(View.VISIBLE);
    }

    /**
     * 平台拒绝退款
     */
    private void showPlatformRejected(final AfterSaleOrderEntity order) {
        llRefund.setVisibility(View.VISIBLE);
        tvRefundType.setText("平台拒绝退款");
        tvRefundMsg.setText(order.getPlatformMessage());
        llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fff4ed));
        tvRefundType.setTextColor(getResources().getColor(R.color.red_fc6370));
        tvRefundMsg.setTextColor(getResources().getColor(R.color.red_fc6370));
        llAppeal.setVisibility(View.VISIBLE);
        tvPlatform.setVisibility(View.VISIBLE);
        tvAppeal.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        tvApplyAgain.setVisibility(View.VISIBLE);
        tvAppeal.setText("重新申诉此订单");
        //拒绝售后原因
        if (TextUtils.isEmpty(order.getFailMessage())) {
            llRefundCause.setVisibility(View.GONE);
        } else {
            tvCause.setText("卖家拒绝原因");
            llRefundCause.setVisibility(View.VISIBLE);
            tvCauseMsg.setText(order.getFailMessage());
        }
    }

    /**
     * 退款关闭
     */
    private void showRefundClosed(AfterSaleOrderEntity order) {
        llRefund.setVisibility(View.VISIBLE);
        tvRefundType.setText("退款关闭");
        tvRefundMsg.setText(TimeUtils.formatDateTimeSeconds(order.getExamineDate() <= 0 ? order.getCreationDate() : order.getExamineDate()));
        llRefundMsg.setBackgroundColor(getResources().getColor(R.color.red_fc6370));
        tvRefundType.setTextColor(getResources().getColor(R.color.white));
        tvRefundMsg.setTextColor(getResources().getColor(R.color.white));
        llDelete.setVisibility(View.VISIBLE);
        llAppeal.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(RefundContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAgreeSuccess() {
        statueChanged = true;
        ToastUtils.showToast("已同意退款");
        tvRefundState.setText("退款成功");
        contactRejectTv.setVisibility(View.GONE);
        immediateOrderTv.setVisibility(View.GONE);
        llDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRejectSuccess() {
        statueChanged = true;
        ToastUtils.showToast("已拒绝申请");
        tvRefundState.setText("拒绝退款");
        contactRejectTv.setVisibility(View.GONE);
        immediateOrderTv.setVisibility(View.GONE);
    }

    @Override
    public void showAfterSaleInfo(AfterSaleInfoEntity info) {
        if (info != null) {
            this.afterSaleInfo = info;
            SellerEntity seller = info.getSeller();
            if (seller != null) {
                // Computed only when a seller is present. Otherwise isBuyer keeps its earlier
                // value, which is false on the first load.
                isBuyer = !ImHelper.isCurrentUser(afterSaleInfo.getSeller().getMemberId());

                ImageLoader.loadImageTransformedSized(getContext(), seller.getSellerLogo(), shopLogoIv, new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext()), R.drawable.loading_img, R.drawable.load_img_failed);
                tvShopName.setText(seller.getSellerName());
            }
            List<OrderProductEntity> products = info.getProducts();
            if (products != null && products.size() > 0) {
                // Cleared before refilling, so reloads on resume or after a re-application do not
                // duplicate the product rows.
                orderProductLay.removeAllViews();
                for (int i = 0; i < products.size(); i++) {
                    final OrderProductEntity product = products.get(i);
                    View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_shop_order_product, orderProductLay, false);
                    ImageView product_picture_iv = (ImageView) view.findViewById(R.id.product_picture_iv);
                    TextView product_title_tv = (TextView) view.findViewById(R.id.product_title_tv);
                    TextView product_price_tv = (TextView) view.findViewById(R.id.product_price_tv);
                    TextView product_count_tv = (TextView) view.findViewById(R.id.product_count_tv);
                    TextView product_attrs_tv = (TextView) view.findViewById(R.id.product_attrs_tv);


                    ImageLoader.loadSmallImage(getActivity(), TextFormatUtils.firstPipeItem(product.getProductImage()), product_picture_iv);
                    product_title_tv.setText(product.getProductTitle());
                    // Unit price is the deal money divided by the refund count; for example 30
                    // over 3 shows the formatted 10. The first character of the formatted amount
                    // is drawn at 80% size.
                    SpannableString formatCurrency = new SpannableString(TextFormatUtils.formatCurrency(product.getDealMoney() / product.getRefundCount()));
                    formatCurrency.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    product_price_tv.setText(formatCurrency);
                    product_price_tv.setTextColor(getResources().getColor(R.color.red_fe7070));
                    product_count_tv.setText("x" + product.getRefundCount());
                    product_attrs_tv.setText(TextUtils.isEmpty(product.getSpecText()) ? "" : product.getSpecText());
                    orderProductLay.addView(view);

                    // An 8dp white spacer goes between rows but not after the last row.
                    if (i != products.size() - 1) {
                        TextView textView = new TextView(getContext());
                        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtil.dip2px(8)));
                        textView.setBackgroundColor(Color.WHITE);
                        orderProductLay.addView(textView);
                    }

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the goods detail only for a positive product id; other rows
                            // ignore the tap.
                            if (product.getProductId() > 0) {
                                GoodsDetailActivity.start(getActivity(), product.getProductId(), true);
                            }
                        }
                    });
                }
            }

            //售后信息
            AfterSaleOrderEntity order = info.getOrder();
            //退款原因
            tvRefundReason.setText(order.getReason());
            //金额、申请时间、编号
            StringBuilder sb = new StringBuilder();
            // Builds three lines from string resources: amount, application time and record id.
            // showRefundSuccess may append a fourth line.
            sb.append(this.getString(R.string.refund_price, TextFormatUtils.formatCurrency(order.getRefundMoney())));
            sb.append("\n").append(this.getString(R.string.refund_date, TimeUtils.formatDateTimeSeconds(order.getCreationDate())));
            sb.append("\n").append(this.getString(R.string.refund_order_id, order.getId()));
            orderDetailInfoTv.setText(sb.toString());
            //订单底部
            productTotalPriceTv.setText(TextFormatUtils.formatCurrency(order.getRefundMoney()));
            tvProductFreight.setText("(包含运费" + TextFormatUtils.formatCurrency(order.getFreightAmount()) + ")");
            // Reset before dispatch, so state from a previous load does not survive. The renderers
            // turn these back on only where the current state allows.
            llAppeal.setVisibility(View.GONE);
            llDelete.setVisibility(View.GONE);
            if (isBuyer) {
                llOperationByBuyer.setVisibility(View.VISIBLE);
                showBuyerRefundState(order);
            } else {
                llOperationBySeller.setVisibility(View.VISIBLE);
                showSellerRefundStatus(order);
            }

            // Evidence images arrive as one string separated by '|'. split takes a regex, which is
            // why the pipe is escaped.
            if (TextUtils.isEmpty(order.getImages())) {
                llEvidence.setVisibility(View.GONE);
            } else {
                llEvidence.setVisibility(View.VISIBLE);
                ImageUtils.showImageColumns(llEvidenceResource, getContext(), order.getImages().split("\\|"),3);
            }
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        dismissLoading();
        ToastUtils.showToast(e.message);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @OnClick({R.id.contact_buyers_tv, R.id.immediate_order_tv, R.id.contact_reject_tv, R.id.tv_cancel, R.id.tv_delete,
            R.id.dial_phone_lay, R.id.contact_member_lay, R.id.tv_appeal, R.id.tv_apply_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_buyers_tv:
                if (ImHelper.isNotLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                SessionHelper.startChat(getContext(), afterSaleInfo.getMember().getPhone() + "", afterSaleInfo.getMember().getNickName());
                break;
            case R.id.contact_member_lay:
                if (ImHelper.isNotLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                // The buyer chats with the seller under the seller's link phone and shop name.
                SessionHelper.startChat(getContext(), afterSaleInfo.getSeller().getLinkPhone(), afterSaleInfo.getSeller().getSellerName());
                break;
            case R.id.dial_phone_lay:
                if (ImHelper.isNotLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                CommonUtils.callPhone(getActivity(), afterSaleInfo.getSeller().getLinkPhone());
                break;
            case R.id.immediate_order_tv:
                if (!isBuyer) {//卖家
                    showConfirmRefundDialog("您是否同意退款？");
                }
                break;
            case R.id.contact_reject_tv:
                if (!isBuyer) {//卖家
                    showRejectReasonDialog();
                }
                break;
            case R.id.tv_appeal:
                presenter.appeal();
                break;
            case R.id.tv_cancel:
                final CcbAlertDialog cancelRefundDialog = new CcbAlertDialog(getActivity());
                cancelRefundDialog.setTitle(getString(R.string.alert_sure));
                cancelRefundDialog.setMessage(getString(R.string.confirm_cancel_refund_order_tips));
                cancelRefundDialog.setMessageGravity(Gravity.CENTER);
                cancelRefundDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRefundDialog.dismiss();
                    }
                });
                // Dismisses first and then calls cancelRefund; on success showCancelSuccess closes
                // the activity.
                cancelRefundDialog.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRefundDialog.dismiss();
                        presenter.cancelRefund();
                    }
                });
                cancelRefundDialog.setTitleIcon(R.drawable.ic_warming_red);
                cancelRefundDialog.show();
                break;
            case R.id.tv_apply_again:
                // The new record comes back in onActivityResult, matched by requestCode.
                ApplyRefundActivity.start(this, afterSaleInfo, requestCode);
                break;
            case R.id.tv_delete:
                if (ImHelper.isNotLoggedIn()) {
                    startLoginActivity();
                    return;
                }
                final CcbAlertDialog deleteDialog = new CcbAlertDialog(getActivity());
                deleteDialog.setTitle(getString(R.string.alert_sure));
                deleteDialog.setMessage(getString(R.string.confirm_delete_order_tips));
                deleteDialog.setMessageGravity(Gravity.CENTER);
                deleteDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                });
                deleteDialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        // Buyer and seller deletions use separate presenter calls, chosen by
                        // isBuyer.
                        if (isBuyer) {
                            presenter.deleteOrder();
                        } else {
                            presenter.sellerDeleteOrder();
                        }
                    }
                });
                deleteDialog.setTitleIcon(R.drawable.ic_warming_red);
                deleteDialog.show();
                break;
        }
    }

    private void startLoginActivity() {
        Intent intent = new Intent(getContext(), CCBLoginActivity.class);
        startActivity(intent);
    }

    /**
     * The input field is added to the custom layout after show(). The positive button closes the
     * dialog in both cases, and only a non-empty reason reaches presenter.rejectRefund; an empty
     * one just produces a toast.
     */
    private void showRejectReasonDialog() {
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle("提示");

        dialog.show();
        FrameLayout customLayout = dialog.getCustomLayout();
        customLayout.setVisibility(View.VISIBLE);
        final EditText editText = new EditText(getContext());
        editText.setHint("请填写拒绝原因");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(30, 10, 30, 10);
        editText.setBackground(getResources().getDrawable(R.drawable.bg_shape_gray_stroke_gray));
        editText.setTextSize(15);
        editText.setLayoutParams(layoutParams);
        editText.setPadding(15, 25, 15, 25);
        customLayout.addView(editText);

        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = editText.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast("请填写拒绝原因");
                } else {
                    presenter.rejectRefund(reason);
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(getString(R.string.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unlike the agree dialog, this one can be closed by tapping outside.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_statue_change", statueChanged);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode && data != null) {
            presenter.setRefundId(data.getStringExtra("extra_new_id"));
            presenter.start();
            statueChanged = true;
        }
    }

}
