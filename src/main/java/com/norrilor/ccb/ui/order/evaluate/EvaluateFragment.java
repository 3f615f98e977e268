/*
 * Lists the order's products for evaluation, lets the user attach images to each, and publishes
 * through the presenter. selectedProduct is the shared state: a tap on a product's upload icon or
 * on one of its images sets it. The later handleResult and appendImages calls then apply picked,
 * uploaded or browsed images to that product and redraw its row. The presenter arrives through
 * setPresenter and must be set before the view is created, because onCreateView starts it.
 */
package com.norrilor.ccb.ui.order.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.order.evaluate.adapter.EvaluateAdapter;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

public class EvaluateFragment extends BaseFragment implements EvaluateAdapter.ImageClickListener,
        EvaluateContract.EvaluateView {

    @BindView(R.id.evaluate_product_rv)
    RecyclerView evaluateProductRv;
    @BindView(R.id.publish_evaluate_tv)
    TextView publishEvaluateTv;

    private EvaluateContract.EvaluatePresenter presenter;
    private EvaluateAdapter adapter;
    MediaPickerHelper imagePicker;
    private OrderProductEntity selectedProduct;

    Unbinder unbinder;

    public static EvaluateFragment newInstance() {
        return new EvaluateFragment();
    }

    private void initViews() {
        // One picker option object is shared and captured by the click listener, which changes its
        // maximum count before each popup.
        final PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.multiSelect = true;
        option.crop = false;
        imagePicker = new MediaPickerHelper(getActivity());
        imagePicker.setPickOption(option).setRequestCode(EvaluateActivity.REQUEST_PICKER_IMAGE);

        evaluateProductRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; showOrder fills it with the order's products.
        adapter = new EvaluateAdapter(null);
        adapter.setImageClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.upload_iv) {
                    // Remembered so the picked images can be added to this product when they come
                    // back.
                    selectedProduct = EvaluateFragment.this.adapter.getItem(position);
                    //1-3张图片
                    if (selectedProduct.getEvaluateImages() != null) {
                        // At most three images per product: a product with one image allows 2
                        // more, one with three allows 0.
                        option.multiSelectMaxCount = 3 - selectedProduct.getEvaluateImages().size();
                    } else {
                        option.multiSelectMaxCount = 3;
                    }
                    imagePicker.showPickerPopup("image", view);
                }
            }
        });
        evaluateProductRv.setAdapter(adapter);
        publishEvaluateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what to publish; the button only triggers it.
                presenter.publishEvaluate();
            }
        });
    }

    private void startPresenter() {
        presenter.start();
    }

    @Override
    public void handleResult(Intent result, int requestCode) {
        // The browser returns the images still kept, so the product's list is cleared and refilled
        // with them; an empty or missing result leaves the product with none. The product must
        // already have an image list, since clear is called on it.
        if (requestCode == EvaluateActivity.REQUEST_DISPLAY_IMAGE) {
            ArrayList<String> imageUrls = result.getStringArrayListExtra("extra_image_urls");
            selectedProduct.getEvaluateImages().clear();
            if (imageUrls != null && imageUrls.size() > 0) {
                selectedProduct.getEvaluateImages().addAll(imageUrls);
            }
            // indexOf locates the product's row so only that row is redrawn.
            adapter.notifyItemChanged(adapter.getData().indexOf(selectedProduct));
        } else {
            // Any other request code is treated as a picker result; its file paths are uploaded,
            // and an empty pick does nothing.
            List<String> imagePaths = MediaPickerHelper.extractFilePaths(result);
            if (imagePaths != null && imagePaths.size() > 0) {
                presenter.uploadImages(imagePaths);
            }
        }
    }

    @Override
    public void showOrder(OrderEntity orderEntity) {
        adapter.setNewData(orderEntity.getProducts());
    }

    @Override
    public void showEvaluateContentEmpty(OrderProductEntity productEntity) {
        ToastUtils.showToast(productEntity.getProductTitle() + getString(R.string.evaluate_content_empty));
    }

    @Override
    public void onImageClick(OrderProductEntity product, ArrayList<String> imageUrls, int position) {
        // Stores the product whose images are browsed, so the browser's result is applied to it.
        selectedProduct = product;
        PictureBrowserActivity.startForResult(getActivity(), imageUrls, position, EvaluateActivity.REQUEST_DISPLAY_IMAGE);
    }

    public void attachPresenter(EvaluateContract.EvaluatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void appendImages(List<String> imageUrls) {
        ArrayList<String> productImages = selectedProduct.getEvaluateImages();
        // The first upload for a product creates its image list.
        if (productImages == null) {
            productImages = new ArrayList<String>();
            selectedProduct.setEvaluateImages(productImages);
        }
        productImages.addAll(imageUrls);
        adapter.notifyItemChanged(adapter.getData().indexOf(selectedProduct));
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to its activity, so late callbacks can be skipped.
        return isAdded();
    }

    @Override
    public void showEmptyError() {
        ToastUtils.showToastRes(R.string.evaluate_empty);
    }

    @Override
    public void showEvaluateSuccess() {
        ToastUtils.showToastRes(R.string.evaluate_success);
        // Success closes the whole evaluation screen.
        getActivity().finish();
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_evaluate, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initViews runs before startPresenter so the adapter and picker exist before the
        // presenter can call showOrder or other view methods.
        initViews();
        startPresenter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void setPresenter(EvaluateContract.EvaluatePresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        // Shows a progress dialog with an empty message; dismissLoading closes it.
        DialogMaker.showProgressDialog(getActivity(), "");
    }
}
