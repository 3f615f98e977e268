/*
 * Renders the evaluation form and acts as the contract view. onCreateView binds the layout, sets
 * up a four-column image grid whose last item is an "upload" placeholder while fewer than nine
 * images are chosen, and asks the presenter to show the order. Picker and browser results return
 * through the activity and presenter to handleActivityResult, which rebuilds the grid list. The
 * publish button calls submit, and the getters give the presenter the typed text, truncated star
 * counts and image paths with the placeholder removed.
 */
package com.norrilor.ccb.ui.order.shop.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.order.shop.evaluate.adapter.SquareImageAdapter;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopEvaluateFragment extends BaseFragment implements View.OnClickListener, ShopEvaluateContract.View {
    Unbinder unbinder;
    @BindView(R.id.product_iv)
    RatioImageView productIv;
    @BindView(R.id.product_title_tv)
    TextView productTitleTv;
    @BindView(R.id.evaluate_et)
    EditText evaluateEt;
    @BindView(R.id.upload_images_rv)
    RecyclerView uploadImagesRv;
    @BindView(R.id.describe_star)
    RatingBar describeStar;
    @BindView(R.id.server_star)
    RatingBar serverStar;
    @BindView(R.id.speed_star)
    RatingBar speedStar;
    @BindView(R.id.publish_evaluate_tv)
    TextView publishEvaluateTv;

    /**
     * Holds the chosen image paths, followed by the placeholder string when there is room for
     * more.
     */
    private SquareImageAdapter adapter;
    /**
     * Set through setPresenter; loadData dereferences it, so it must be set before the view is
     * created.
     */
    private ShopEvaluateContract.Presenter presenter;

    public static ShopEvaluateFragment newInstance() {
        return new ShopEvaluateFragment();
    }

    private void initViews() {
        uploadImagesRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // "upload" is the placeholder item that opens the image picker
        final List<String> list = new ArrayList<>();
        list.add("upload");
        adapter = new SquareImageAdapter(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are matched by string equality, so only the placeholder entry opens the
                // picker and every other tap opens the browser.
                String url = ShopEvaluateFragment.this.adapter.getItem(position);
                if (url.equals("upload")) {
                    PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.multiSelect = true;
                    // The placeholder counts in getItemCount, hence the +1. With three images plus
                    // the placeholder the count is 4, and 9 - 4 + 1 = 6 more may be picked,
                    // keeping the total at nine.
                    option.multiSelectMaxCount = 9 - ShopEvaluateFragment.this.adapter.getItemCount() + 1;
                    option.cropOutputImageWidth = 640;
                    option.cropOutputImageHeight = 640;
                    PickImageHelper.pickImage(getActivity(), ShopEvaluateActivity.REQUEST_PICKER_IMAGE, option);
                } else {
                    // The copy drops the placeholder, and because the placeholder is always
                    // appended last, the tapped position still points at the same image in
                    // imgList.
                    ArrayList<String> imgList = new ArrayList<>(ShopEvaluateFragment.this.adapter.getData());
                    imgList.remove("upload");
                    PictureBrowserActivity.startForResult(ShopEvaluateFragment.this.getActivity(), imgList,
                            position, ShopEvaluateActivity.REQUEST_DISPLAY_IMAGE);
                }
            }
        });
        uploadImagesRv.setAdapter(adapter);
        publishEvaluateTv.setOnClickListener(this);
        // Sizes all three rating bars to the pixel height of the star drawable, with wrap-content
        // width. If decoding yields null, getHeight throws, the catch logs it, and the bars keep
        // their layout sizes.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rating_bar_light);
            int height = bitmap.getHeight();
            if (height != 0) {
                LinearLayout.LayoutParams describeLp = (LinearLayout.LayoutParams) describeStar.getLayoutParams();
                describeLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                describeLp.height = height;
                describeStar.setLayoutParams(describeLp);
                LinearLayout.LayoutParams serverLp = (LinearLayout.LayoutParams) serverStar.getLayoutParams();
                serverLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                serverLp.height = height;
                serverStar.setLayoutParams(serverLp);
                LinearLayout.LayoutParams speedLp = (LinearLayout.LayoutParams) speedStar.getLayoutParams();
                speedLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                speedLp.height = height;
                speedStar.setLayoutParams(speedLp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData() {
        presenter.start();
    }

    @Override
    public void handleActivityResult(Intent intent, int requestCode) {
        // The browser returns the edited image list, which replaces the adapter data; the
        // placeholder is added back only while fewer than nine images remain.
        if (requestCode == ShopEvaluateActivity.REQUEST_DISPLAY_IMAGE) {
            List<String> urlList = intent.getStringArrayListExtra("extra_image_urls");
            adapter.setNewData(urlList);
            if (urlList.size() < 9) {
                adapter.addData("upload");
            }
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty pick leaves the grid untouched.
            List<String> list = MediaPickerHelper.extractFilePaths(intent);
            if (list != null && list.size() > 0) {
                // Removing the placeholder before appending keeps it at the end once it is added
                // back.
                adapter.getData().remove("upload");
                adapter.addData(list);
                // Example: five images plus three picks gives a count of 8, so the placeholder
                // returns and the grid shows nine items. At nine images it stays off.
                if (adapter.getItemCount() < 9) {
                    adapter.addData("upload");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showOrderInfo(OrderEntity order) {
        SellerEntity shop = order.getSeller();
        // Without a seller, the image and title keep their layout defaults.
        if (shop != null) {
            ImageLoader.loadSmallImage(getActivity(), TextFormatUtils.firstPipeItem(shop.getSellerLogo()), productIv);
            productTitleTv.setText(shop.getSellerName());
        }
    }

    public void bindPresenter(ShopEvaluateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public void showSuccess() {
        ToastUtils.showToastRes(R.string.evaluate_success);
        // Finishing the host activity closes the screen right after the toast.
        getActivity().finish();
    }

    @Override
    public ArrayList<String> getImageUrls() {
        // Copied so that removing the placeholder does not alter the adapter's own list.
        ArrayList<String> list = new ArrayList<>(adapter.getData());
        list.remove("upload");
        return list;
    }

    @Override
    public String getEvaluateContent() {
        return evaluateEt.getText().toString();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public int getDescribeStars() {
        // The rating is truncated: 3.5 gives 3, and 0.5 gives 0, which the presenter treats as no
        // rating.
        return (int) describeStar.getRating();
    }

    @Override
    public int getServerStars() {
        return (int) serverStar.getRating();
    }

    @Override
    public int getSpeedStars() {
        return (int) speedStar.getRating();
    }

    @Override
    public void showEvaluateContentEmpty() {
        ToastUtils.showToast(getString(R.string.evaluate_content_empty2));
    }

    @Override
    public void showDescribeStarEmpty() {
        ToastUtils.showToast(getString(R.string.describe_star_empty));
    }

    @Override
    public void showServerStarEmpty() {
        ToastUtils.showToast(getString(R.string.service_star_empty));
    }

    @Override
    public void showSpeedStarEmpty() {
        ToastUtils.showToast(getString(R.string.speed_star_empty));
    }

    @Override
    public void onClick(View v) {
        try {
            // Only exceptions thrown synchronously while submit builds the request land here. A
            // CCBException is shown as is, and anything else is converted first. Errors from the
            // network request arrive through the presenter's observer instead.
            presenter.submit();
        } catch (Exception e) {
            if (e instanceof ExceptionHandle.CCBException) {
                onError((ExceptionHandle.CCBException) e);
            } else {
                onError(ExceptionHandle.handleException(e));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_shop_evaluate, container, false);
        // Binding must come before initViews and loadData, because both use the bound views.
        unbinder = ButterKnife.bind(this, root);
        initViews();
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the fragment does not keep the destroyed layout.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        ToastUtils.showToast(ex.getMessage());
    }

    @Override
    public void setPresenter(ShopEvaluateContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity(), false);
    }
}
