package com.norrilor.ccb.ui.order.refund.apply;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.AfterSaleInfoEntity;
import com.norrilor.ccb.data.bean.AfterSalesReasonsEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.order.refund.reason.RefundReasonActivity;
import com.norrilor.ccb.ui.order.shop.evaluate.adapter.SquareImageAdapter;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Refund form: the shop and the refunded products, a reason picked from the server's list (or typed
 * on RefundReasonActivity), the refund amount with the optional freight, and up to three voucher
 * images, which are uploaded before the application is sent.
 */
public class ApplyRefundFragment extends BaseFragment implements ApplyRefundContract.View {
    /**
     * Type of the after-sale application sent with it: a refund.
     */
    private static final int TYPE_REFUND = 1;
    private static final int MAX_IMAGES = 3;
    private static final String UPLOAD = "upload";

    Unbinder unbinder;
    @BindView(R.id.order_logo_civ)
    CircleImageView orderLogoCiv;
    @BindView(R.id.order_title_tv)
    TextView orderTitleTv;
    @BindView(R.id.order_product_lay)
    LinearLayout orderProductLay;
    @BindView(R.id.product_total_tv)
    TextView productTotalTv;
    @BindView(R.id.refund_reason_lay)
    RelativeLayout refundReasonLay;
    @BindView(R.id.refund_money_tv)
    TextView refundMoneyTv;
    @BindView(R.id.return_delivery_cost_cb)
    CheckBox returnDeliveryCostCb;
    @BindView(R.id.return_delivery_cost_lay)
    RelativeLayout returnDeliveryCostLay;
    @BindView(R.id.documents_rv)
    RecyclerView documentsRv;
    @BindView(R.id.refund_reason_tv)
    TextView refundReasonTv;

    private ApplyRefundContract.Presenter presenter;
    private SquareImageAdapter adapter;
    /**
     * Set only when an earlier application is resubmitted.
     */
    private AfterSaleInfoEntity afterSaleInfo;
    private String orderId;
    private List<OrderProductEntity> products;
    private boolean isFreight;
    private double goodsMoney;
    private double freightMoney;
    private String reason;
    private List<AfterSalesReasonsEntity> reasons;

    public static ApplyRefundFragment newInstance(Bundle args) {
        ApplyRefundFragment fragment = new ApplyRefundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_apply_refund, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        showOrder(getArguments());
        presenter.loadRefundReasons();
        return root;
    }

    private void initViews() {
        documentsRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<String> list = new ArrayList<>();
        list.add(UPLOAD);
        adapter = new SquareImageAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                if (UPLOAD.equals(adapter.getItem(position))) {
                    PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.multiSelect = true;
                    // The count includes the placeholder tile.
                    option.multiSelectMaxCount = MAX_IMAGES - adapter.getItemCount() + 1;
                    PickImageHelper.pickImage(getActivity(), ApplyRefundActivity.REQUEST_PICKER_IMAGE, option);
                }
            }
        });
        documentsRv.setAdapter(adapter);
        returnDeliveryCostCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showRefundMoney();
            }
        });
    }

    /**
     * A resubmission shows the products and reason of the earlier application and asks the server
     * whether the freight may be refunded; a new application has the answer in its extras.
     */
    private void showOrder(Bundle args) {
        SellerEntity seller;
        afterSaleInfo = (AfterSaleInfoEntity) args.getSerializable(ApplyRefundActivity.EXTRA_AFTER_SALE_INFO);
        if (afterSaleInfo != null) {
            seller = afterSaleInfo.getSeller();
            orderId = afterSaleInfo.getOrder().getOrderId();
            products = afterSaleInfo.getProducts();
            freightMoney = afterSaleInfo.getOrder().getFreightAmount();
            setReason(afterSaleInfo.getOrder().getReason());
        } else {
            OrderEntity order = (OrderEntity) args.getSerializable(ApplyRefundActivity.EXTRA_ORDER);
            seller = order.getSeller();
            orderId = order.getOrder().getId();
            products = Collections.singletonList((OrderProductEntity) args.getSerializable(ApplyRefundActivity.EXTRA_PRODUCT));
            freightMoney = order.getOrder().getFreightMoney();
        }
        if (seller != null) {
            ImageLoader.loadSmallImage(getActivity(), TextFormatUtils.firstPipeItem(seller.getSellerLogo()), orderLogoCiv);
            orderTitleTv.setText(seller.getSellerName());
        }
        goodsMoney = 0;
        orderProductLay.removeAllViews();
        for (OrderProductEntity product : products) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_order_product, orderProductLay, false);
            ImageLoader.loadSmallImage(getActivity(), TextFormatUtils.firstPipeItem(product.getProductImage()),
                    (ImageView) item.findViewById(R.id.product_picture_iv));
            ((TextView) item.findViewById(R.id.product_title_tv)).setText(product.getProductTitle());
            ((TextView) item.findViewById(R.id.product_price_tv)).setText(TextFormatUtils.formatCurrency(product.getPrice()));
            ((TextView) item.findViewById(R.id.product_count_tv)).setText("x" + refundCount(product));
            ((TextView) item.findViewById(R.id.product_attrs_tv)).setText(TextUtils.isEmpty(product.getSpecText()) ? "" : product.getSpecText());
            orderProductLay.addView(item);
            goodsMoney += product.getDealMoney();
        }
        productTotalTv.setText(TextFormatUtils.formatCurrency(goodsMoney));
        if (afterSaleInfo != null) {
            setReturnDeliveryCostVisible(false);
            OrderProductEntity first = products.get(0);
            presenter.checkFreightAmount(orderId, first.getProductId(), first.getSpecMappingId(), refundCount(first));
        } else {
            setReturnDeliveryCostVisible(args.getBoolean(ApplyRefundActivity.EXTRA_IS_FREIGHT));
        }
    }

    private int refundCount(OrderProductEntity product) {
        return afterSaleInfo != null ? product.getRefundCount() : product.getCount();
    }

    private void showRefundMoney() {
        double money = goodsMoney + (isFreight && returnDeliveryCostCb.isChecked() ? freightMoney : 0);
        refundMoneyTv.setText(TextFormatUtils.formatCurrency(money));
    }

    private void setReason(String reason) {
        this.reason = reason;
        refundReasonTv.setText(reason);
    }

    /**
     * Reasons from the server, and a last entry that opens RefundReasonActivity for typed text.
     */
    public void onClick(View v) {
        if (reasons == null) {
            presenter.loadRefundReasons();
            return;
        }
        final String[] items = new String[reasons.size() + 1];
        for (int i = 0; i < reasons.size(); i++) {
            items[i] = reasons.get(i).getTitle();
        }
        items[reasons.size()] = getString(R.string.other_reason);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.refund_reason)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < reasons.size()) {
                            setReason(items[which]);
                        } else {
                            RefundReasonActivity.startForResult(getActivity(), ApplyRefundActivity.REQUEST_REFUND_REASON);
                        }
                    }
                }).show();
    }

    /**
     * Sends the application; picked images are uploaded first and the application follows in
     * onImagesUploaded.
     */
    public void submit() {
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(getString(R.string.pls_select_refund_reason));
            return;
        }
        List<String> paths = new ArrayList<>(adapter.getData());
        paths.remove(UPLOAD);
        if (paths.isEmpty()) {
            sendApply("");
        } else {
            presenter.uploadImages(paths);
        }
    }

    private void sendApply(String images) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (OrderProductEntity product : products) {
            Map<String, Object> item = new HashMap<>();
            item.put("ProductId", product.getProductId());
            item.put("SpecMappingId", product.getSpecMappingId());
            item.put("Count", refundCount(product));
            list.add(item);
        }
        String productsParam = new Gson().toJson(list);
        boolean refundFreight = isFreight && returnDeliveryCostCb.isChecked();
        if (afterSaleInfo != null) {
            presenter.resubmitApply(afterSaleInfo.getOrder().getId(), orderId, TYPE_REFUND, refundFreight,
                    reason, images, null, productsParam);
        } else {
            presenter.submitApply(orderId, TYPE_REFUND, refundFreight, reason, images, null, productsParam);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ApplyRefundActivity.REQUEST_PICKER_IMAGE) {
            List<String> paths = MediaPickerHelper.extractFilePaths(data);
            if (paths != null && paths.size() > 0) {
                adapter.getData().remove(UPLOAD);
                adapter.addData(paths);
                if (adapter.getItemCount() < MAX_IMAGES) {
                    adapter.addData(UPLOAD);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == ApplyRefundActivity.REQUEST_REFUND_REASON) {
            setReason(data.getStringExtra(RefundReasonActivity.EXTRA_REFUND_REASON));
        }
    }

    @Override
    public void onImagesUploaded(List<String> urls) {
        sendApply(TextUtils.join("|", urls));
    }

    @Override
    public void onUploadProgress(long uploadSize, long totalSize) {
        // The loading dialog shown by onUploadStart stays up until the upload completes.
    }

    @Override
    public void onUploadStart() {
        showLoading();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showRefundReasons(List<AfterSalesReasonsEntity> data) {
        reasons = data;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void setReturnDeliveryCostVisible(boolean isFreight) {
        this.isFreight = isFreight;
        returnDeliveryCostLay.setVisibility(isFreight ? View.VISIBLE : View.GONE);
        showRefundMoney();
    }

    @Override
    public void onApplySuccess() {
        ToastUtils.showToast(getString(R.string.apply_refund_success));
        getActivity().finish();
    }

    @Override
    public void onResubmitSuccess(String newId) {
        ToastUtils.showToast(getString(R.string.apply_refund_success));
        Intent intent = new Intent();
        intent.putExtra("extra_new_id", newId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void setPresenter(ApplyRefundContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity(), false);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
