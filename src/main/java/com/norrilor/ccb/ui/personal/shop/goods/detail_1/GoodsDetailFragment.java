/*
 * Displays and edits one shop product: name, category, unit, original and bargain price, stock,
 * spec summary, description and up to six photos in a draggable three-column grid. The presenter
 * pushes data in through the show* callbacks and reads the form back through the get* methods when
 * it saves. editState selects the mode: 2 is read-only, 1 is editing, and 0 takes the
 * local-mappings path when specs are opened. The photos list is shared with PhotoAdapter and may
 * hold the EXTRA_ADD_PHOTO_BUTTON marker as an add tile, which each change adds or removes to stay
 * within maxPhotos. Spec variants come back through the static EditSpecListener registration into
 * goodsMappings and leave as JSON from getSpecMappings.
 */
package com.norrilor.ccb.ui.personal.shop.goods.detail_1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.GoodsMappingEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.ProductMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecValuesEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.personal.shop.goods.category.GoodsCategoryActivity;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.a.PhotoAdapter;
import com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec.EditGoodsSpecActity;
import com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec.EditGoodsSpecFragment;
import com.norrilor.ccb.ui.personal.shop.goods.specifications.GoodsSpecificationsActity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment implements View.OnTouchListener, GoodsDetailContract.View,
        EditGoodsSpecFragment.EditSpecListener {

    /**
     * Marker entry in photos that the adapter shows as the add-photo tile; it is found with
     * equals/contains, so any entry equal to this string is treated as the tile.
     */
    public static String EXTRA_ADD_PHOTO_BUTTON = "extra_add_photo_button";

    public static String EXTRA_GOODS_MAPPING_ENTITY = "extra_goods_mapping_entity";
    @BindView(R.id.goods_name_et)
    EditText goodsNameEt;
    @BindView(R.id.goods_category_ll)
    LinearLayout goodsCategoryLl;
    @BindView(R.id.goods_category_tv)
    TextView goodsCategoryTv;
    @BindView(R.id.goods_unit_et)
    EditText goodsUnitEt;
    @BindView(R.id.original_price_tv)
    TextView originalPriceTv;
    @BindView(R.id.original_price_view)
    LinearLayout originalPriceView;
    @BindView(R.id.bargain_price_tv)
    TextView bargainPriceTv;
    @BindView(R.id.bargain_price_view)
    LinearLayout bargainPriceView;
    @BindView(R.id.goods_stock_et)
    EditText goodsStockEt;
    @BindView(R.id.specifications_tv)
    TextView specificationsTv;
    @BindView(R.id.specifications_ll)
    LinearLayout specificationsLl;
    @BindView(R.id.goods_describe_et)
    EditText goodsDescribeEt;
    @BindView(R.id.goods_photos_rv)
    RecyclerView goodsPhotosRv;
    @BindView(R.id.drag_photo_tip_tv)
    TextView dragPhotoTipTv;
    @BindView(R.id.goods_category_arrow_iv)
    ImageView goodsCategoryArrowIv;
    @BindView(R.id.goods_specifications_tv_arrow_iv)
    ImageView goodsSpecificationsTvArrowIv;
    /**
     * Cap on real photos; with the tile the list holds at most six entries, because the tile is
     * appended only while the list is shorter than this.
     */
    private final int maxPhotos = 6;
    /**
     * Request codes matched in onActivityResult; they must differ from each other and from any
     * other request the host activity forwards here.
     */
    private final int requestPickImage = 1001;
    private final int requestSelectCategory = 1002;
    /**
     * 2 means view-only (setEditable(false), no add tile); 1 is set by enterEditMode; 0 is the
     * remaining state, which opens the spec editor with the local mappings.
     */
    private int editState;
    /**
     * When true, onModifySuccess finishes the activity instead of switching the fragment back to
     * view mode.
     */
    private boolean finishOnSave;
    private final int priceTypeOriginal = 1;
    private final int priceTypeBargain = 2;
    /**
     * Tells the shared textInputListener which price a confirmed value belongs to; onClick sets it
     * just before opening the popup.
     */
    private int priceType;
    private Vibrator vibrator;
    /**
     * Template mapping that onClick fills from the form (price, discount, stock, first photo) and
     * passes to the spec screens; buildGoodsMappings reassigns it for each mapping it builds, so
     * afterwards it refers to the last one added.
     */
    private GoodsMappingEntity currentMapping;
    private MediaPickerHelper mediaPickerHelper;
    GoodsDetailContract.Presenter presenter;
    /**
     * Passed to PhotoAdapter and changed in place, each change followed by a notify call so the
     * grid stays in step.
     */
    private ArrayList<String> photos;
    private ProductEntity product;
    private CategoryEntity category;
    private PhotoAdapter photoAdapter;
    private ItemTouchHelper itemTouchHelper;
    private ItemDragCallback dragCallback;
    private CcbCircleProgressDialog loadingDialog;
    private GoodsDetailCallback callback;
    /**
     * Summary text from the last onSave; getSpecNames prefers it over the text view.
     */
    private String specsText;
    /**
     * Set only by onSave while editState is 1; once true, the spec row opens the editor with
     * goodsMappings instead of reloading mappings through the presenter.
     */
    private boolean specsChanged;
    private List<GoodsMappingEntity> goodsMappings;
    /**
     * Marks that the next showProductSpecMapping answers refreshSpecifications, so the reply is
     * turned into goodsMappings and saved rather than opening an editor.
     */
    private boolean loadingSpecs;
    /**
     * Shared by both price popups; priceType decides the target. Empty input only shows a toast;
     * otherwise the value is parsed, stored on product and shown formatted. product must already
     * exist, which showProduct ensures by creating an empty one when given null.
     */
    private PopupHelper.TextInputListener textInputListener = new PopupHelper.TextInputListener() {
        @Override
        public void onTextConfirmed(String text) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToastRes(R.string.goods_selling_price_empty);
            } else if (priceType == priceTypeBargain) {
                product.setDiscountPrice(Double.parseDouble(text));
                bargainPriceTv.setText(TextFormatUtils.formatNumberString(text));
            } else if (priceType == priceTypeOriginal) {
                product.setGoodsPrice(Double.parseDouble(text));
                originalPriceTv.setText(TextFormatUtils.formatNumberString(text));
            }
        }
    };
    Unbinder unbinder;

    /**
     * Runs after initView in onCreateView, so the lists and adapter exist before any presenter
     * callback; the presenter must have been set through setPresenter before the view is created.
     */
    private void initPresenter() {
        presenter.start();
    }

    private void initView() {
        currentMapping = new GoodsMappingEntity();
        goodsMappings = new ArrayList<>();
        // Three photos per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        goodsPhotosRv.setLayoutManager(gridLayoutManager);
        photos = new ArrayList<>();
        photoAdapter = new PhotoAdapter(photos);
        goodsPhotosRv.setAdapter(photoAdapter);
        dragCallback = new ItemDragCallback();
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(goodsPhotosRv);
        mediaPickerHelper = new MediaPickerHelper(getActivity());
        // Static registration, so only the latest fragment receives onSave; onDestroyView clears
        // it with null.
        EditGoodsSpecFragment.setEditSpecListener(this);
        // Lets the description box scroll inside its scrolling parent; see onTouch.
        goodsDescribeEt.setOnTouchListener(this);
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Closes the keyboard before deleting, picking or browsing.
                KeyboardUtils.hideKeyboardForView(getContext(), view);
                if (view.getId() == R.id.delete_iv) {
                    //删除操作
                    photos.remove(position);
                    if (photos.size() < maxPhotos && !photos.contains(EXTRA_ADD_PHOTO_BUTTON)) {
                        photos.add(EXTRA_ADD_PHOTO_BUTTON);
                    }
                    photoAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.photo_iv) {
                    String photo = photos.get(position);
                    if (photo.equals(EXTRA_ADD_PHOTO_BUTTON)) {
                        // With the tile present the list has at most six entries, so this passes
                        // whenever the tile is shown.
                        if (photos.size() < maxPhotos + 1) {
                            PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                            option.titleResId = R.string.set_goods_picture;
                            option.crop = true;
                            //最大可选值为6张
                            option.multiSelect = true;
                            //裁剪后生产商品所需的图
                            option.cropOutputImageWidth = (int) ShowTypeEnum.ROUTINE.getWidth();
                            option.cropOutputImageHeight = (int) ShowTypeEnum.ROUTINE.getHeight();
                            // The size counts the tile, hence the +1: two photos plus the tile
                            // give size 3, so 6 - 3 + 1 = 4 more may be picked, filling the grid
                            // to six.
                            option.multiSelectMaxCount = maxPhotos - photos.size() + 1;
                            mediaPickerHelper.setPickOption(option)
                                    .setRequestCode(requestPickImage)
                                    .showPickerPopup("image", view);
                        } else {
                            ToastUtils.showToast("最多上传6张商品照");
                        }

                    } else {
                        // Opens the full-screen browser at the tapped position over the whole
                        // list.
                        PictureBrowserActivity.start(getContext(), photos, position);
                    }
                }
            }
        });
    }

    /**
     * Lets photos be reordered by long-press drag in any direction; swiping is not used.
     */
    private class ItemDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swipe flags are 0, so swipe-to-dismiss is disabled and onSwiped stays empty.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            if (photos != null) {
                // The backing list is swapped first, then the adapter is told the move, so the
                // data and the positions shown stay in step while dragging.
                Collections.swap(photos, viewHolder.getAdapterPosition(), target.getAdapterPosition());
                photoAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        /**
         * Queried by ItemTouchHelper; each query also gives an 80 ms pulse (pattern 0 delay, 80
         * on; -1 means no repeat) as drag feedback. The vibrator is fetched once and cancelled in
         * onDestroyView.
         */
        @Override
        public boolean isLongPressDragEnabled() {
            if (vibrator == null) {
                vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            }
            long[] pattern = {0, 80};
            vibrator.vibrate(pattern, -1);
            return true;
        }

    }

    /**
     * Puts the values in both the fields and the arguments; onCreate reads the arguments back, so
     * they survive the fragment being recreated by the system.
     */
    public static GoodsDetailFragment newInstance(int state, boolean finishAfterSave) {
        GoodsDetailFragment fragmentEdit = new GoodsDetailFragment();
        fragmentEdit.editState = state;
        fragmentEdit.finishOnSave = finishAfterSave;
        Bundle args = new Bundle();
        args.putInt("editState", state);
        args.putBoolean("finishOnSave", finishAfterSave);
        fragmentEdit.setArguments(args);
        return fragmentEdit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            editState = getArguments().getInt("editState");
            finishOnSave = getArguments().getBoolean("finishOnSave");
        }
    }


    /**
     * scrollRange is the text layout height minus the inner visible height. Example: layout 500,
     * view 300, paddings 10 and 10 give 500 - 280 = 220, max 219. Text shorter than the box gives
     * a negative range, and with scrollY 0 both tests fail, so it returns false.
     */
    private boolean isTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        int max = scrollRange - 1;
        return scrollRange != 0 && (scrollY > 0 || scrollY < max);
    }

    /**
     * Turns server spec data into goodsMappings. For each product mapping, each value id is looked
     * up across the specs and "name:value," is appended; when the last id matches, a
     * GoodsMappingEntity is built with the joined text minus its trailing comma plus the mapping's
     * prices, stock, image and id. Example: specs Color{1:Red} and Size{5:L}, mapping values [1,5]
     * give "Color:Red,Size:L".
     */
    private void buildGoodsMappings(ProductSpecMappingEntity specMapping) {
        List<ProductSpecEntity> spec = specMapping.getSpec();
        List<ProductMappingEntity> mapping = specMapping.getMapping();
        StringBuilder specValue = new StringBuilder();
        for (ProductMappingEntity productMapping : mapping) {
            List<Long> mappingValues = productMapping.getValues();
            for (int valueIndex = 0; valueIndex < mappingValues.size(); valueIndex++) {
                For:
                for (ProductSpecEntity productSpec : spec) {
                    List<ProductSpecValuesEntity> values = productSpec.getValues();
                    for (int entityIndex = 0; entityIndex < values.size(); entityIndex++) {
                        if (mappingValues.get(valueIndex) == values.get(entityIndex).getId()) {
                            specValue.append(productSpec.getName()).append(":").append(values.get(entityIndex).getValue()).append(",");
                            // An entity is emitted only when the last value id of the mapping is
                            // matched.
                            if (valueIndex == mappingValues.size() - 1) {
                                currentMapping = new GoodsMappingEntity();
                                String goodsSpecText = specValue.toString();
                                if (goodsSpecText.endsWith(",")) {
                                    goodsSpecText = goodsSpecText.substring(0, goodsSpecText.length() - 1);
                                }
                                currentMapping.setSpecValue(goodsSpecText);
                                currentMapping.setDiscountPrice(productMapping.getDiscountPrice());
                                currentMapping.setStock(productMapping.getStock());
                                currentMapping.setImage(productMapping.getImage());
                                currentMapping.setPrice(productMapping.getPrice());
                                currentMapping.setId(productMapping.getId());
                                goodsMappings.add(currentMapping);
                                // Clears the builder so the next mapping starts with empty text.
                                specValue.delete(0, specValue.length());
                            }
                            // Stops the search at the first matching spec value, so each id
                            // contributes text once.
                            break For;
                        }
                    }
                }
            }

        }

    }

    /**
     * Toggles every input for view or edit mode; the price views and the category and spec rows
     * only lose focus and clicks, while the arrows and the drag tip are hidden.
     */
    private void setEditable(boolean editable) {
        goodsNameEt.setEnabled(editable);
        goodsCategoryLl.setFocusable(editable);
        goodsCategoryLl.setClickable(editable);
        goodsCategoryArrowIv.setVisibility(editable ? View.VISIBLE : View.GONE);
        goodsUnitEt.setEnabled(editable);
        originalPriceTv.setFocusable(editable);
        originalPriceTv.setClickable(editable);
        bargainPriceTv.setFocusable(editable);
        bargainPriceTv.setClickable(editable);
        goodsStockEt.setEnabled(editable);
        specificationsLl.setFocusable(editable);
        specificationsLl.setClickable(editable);
        goodsSpecificationsTvArrowIv.setVisibility(editable ? View.VISIBLE : View.GONE);
        dragPhotoTipTv.setVisibility(editable ? View.VISIBLE : View.GONE);
        goodsDescribeEt.setEnabled(editable);
        photoAdapter.setDeletable(editable);
    }

    /**
     * On success it either finishes or falls back to view state 2, drops the add tile from the
     * list and tells the host through callback, which onAttach set only if the host implements it.
     */
    @Override
    public void onModifySuccess() {
        ToastUtils.showToastRes(R.string.goods_update_success);
        if (finishOnSave) {
            getActivity().finish();
        } else {
            editState = 2;
            if (photos.contains(EXTRA_ADD_PHOTO_BUTTON)) {
                photos.remove(EXTRA_ADD_PHOTO_BUTTON);
            }
            callback.onDataCompleted();
        }
    }

    /**
     * Without a mapping list it first loads the specs, and the reply (flagged by loadingSpecs)
     * builds the mappings and calls modifyProduct; otherwise it saves directly.
     */
    @Override
    public void refreshSpecifications() {
        if (goodsMappings == null) {
            loadingSpecs = true;
            presenter.loadProductSpecMapping(product.getId());
        } else {
            presenter.modifyProduct();
        }
    }

    @Override
    public void enterEditMode() {
        // Switches to editing and restores the add tile. This assumes the tile was absent, as
        // onModifySuccess leaves it.
        editState = 1;
        setEditable(true);
        photos.add(EXTRA_ADD_PHOTO_BUTTON);
        photoAdapter.setDeletable(true);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches on the result code first, then on the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case requestSelectCategory:
                        category = (CategoryEntity) data.getSerializableExtra("extra_category");
                        if (category != null) {
                            goodsCategoryTv.setText(category.getName() + "");
                        }
                        break;
                    case requestPickImage:
                        if (data != null) {
                            // Picked files go to the presenter for upload; the uploaded paths come
                            // back through showPhotos.
                            presenter.uploadPhotos(MediaPickerHelper.extractFilePaths(data));
                        }
                        break;
                    default:
                        break;
                }
                break;
            // A cancelled category screen can still report deleted category ids; if the current
            // category was deleted, the selection and its label are cleared.
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case requestSelectCategory:
                        List<Integer> deleteList = data.getIntegerArrayListExtra("extra_delete_ids");
                        if (deleteList != null && category != null) {
                            for (Integer id : deleteList) {
                                if (category.getId() == id) {
                                    category = null;
                                    goodsCategoryTv.setText("");
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void showUploadProgress(final long current, final long total) {
        // No dialog means onUploadStart has not run, and the progress is dropped.
        if (loadingDialog != null) {
            // Progress may be reported off the main thread, so the dialog update is posted through
            // handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setProgress(current, total);
                }
            });
        }
    }

    /**
     * Replaces the selected category and shows its name.
     */
    @Override
    public void showCategory(CategoryEntity category) {
        this.category = category;
        goodsCategoryTv.setText(this.category.getName());
    }

    /**
     * Fills the form from product, or creates an empty ProductEntity for null so the price popups
     * and getters have an object. The category comes from the embedded entity, a fixed label when
     * categoryId is -1, or a presenter lookup. Then the add tile is appended in any state but 2.
     */
    @Override
    public void showProduct(ProductEntity product) {
        this.product = product;
        if (this.product != null) {

            category = this.product.getCategoryEntity();

            goodsNameEt.setText(String.valueOf(this.product.getGoodsName()));
            goodsNameEt.setSelection(this.product.getGoodsName().length());
            if (category != null) {
                goodsCategoryTv.setText(String.valueOf(category.getName()));
            } else if (this.product.getCategoryId() == -1) {
                goodsCategoryTv.setText("特惠区");
            } else {
                presenter.loadCategory(this.product.getCategoryId());
            }
            goodsUnitEt.setText(String.valueOf(this.product.getGoodsUnit()));
            originalPriceTv.setText(TextFormatUtils.formatMoney(this.product.getGoodsPrice()));
            bargainPriceTv.setText(TextFormatUtils.formatMoney(this.product.getDiscountPrice()));
            // A negative stock means unlimited: the field stays empty with a hint, and getStock
            // reads empty back as -1.
            if (this.product.getGoodsStock() < 0) {
                goodsStockEt.setHint(R.string.default_unlimited);
            } else {
                goodsStockEt.setText(String.valueOf(this.product.getGoodsStock()));
            }
            specificationsTv.setText(this.product.getGoodsSize());
            goodsDescribeEt.setText(String.valueOf(this.product.getGoodsDecs()));
            // The multi-image string wins; the single picture is used only when it is empty.
            if (!TextUtils.isEmpty(this.product.getImages())) {
                photos.addAll(TextFormatUtils.splitToList(this.product.getImages()));
            } else if (!TextUtils.isEmpty(this.product.getGoodsPic())) {
                photos.add(this.product.getGoodsPic());
            }

        } else {

            this.product = new ProductEntity();
        }
        //处于查看界面
        if (editState == 2) {
            setEditable(false);
        } else {
            photos.add(EXTRA_ADD_PHOTO_BUTTON);
            photoAdapter.setDeletable(true);
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Serves two flows: after refreshSpecifications it builds goodsMappings and saves; otherwise
     * it opens the spec editor, or the add-spec screen when the product has no specs or no
     * mappings.
     */
    @Override
    public void showProductSpecMapping(ProductSpecMappingEntity specMapping) {
        if (specMapping != null) {
            //需要对商品映射进一步封装
            //判断是否处于编辑商品
            if (loadingSpecs) {
                buildGoodsMappings(specMapping);
                presenter.modifyProduct();
                loadingSpecs = false;

            } else {
                if (specMapping.getMapping() == null || specMapping.getSpec() == null
                        || specMapping.getMapping().size() == 0 || specMapping.getSpec().size() == 0) {
                    ToastUtils.showToast("该商品未设置规格，请先设置规格");
                    GoodsSpecificationsActity.startForAdd(getActivity(), currentMapping);
                    return;
                }
                EditGoodsSpecActity.startForEdit(getActivity(), specMapping, currentMapping);
            }
        }
    }

    /**
     * Stores the presenter that initPresenter starts and that every form action calls.
     */
    public void attachPresenter(GoodsDetailContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /**
     * Replaces the local mappings with the editor's result. An empty result clears the summary; a
     * non-empty result with empty text keeps the earlier summary.
     */
    @Override
    public void onSave(String specsText, List<GoodsMappingEntity> specsMappings) {
        goodsMappings.clear();
        goodsMappings.addAll(specsMappings);
        if (goodsMappings == null || goodsMappings.size() <= 0) {
            this.specsText = null;
            specificationsTv.setText(this.specsText);
        } else if (!TextUtils.isEmpty(specsText)) {
            this.specsText = specsText;
            specificationsTv.setText(this.specsText);
        }
        //判断是否修改过规格信息
        if (editState == 1) {
            specsChanged = true;
        }
    }

    /**
     * The tile is removed before appending so the new photos sit before it, then re-added if there
     * is room. Example: three photos plus tile, two uploaded, gives five photos and then the tile;
     * three uploaded gives six and no tile.
     */
    @Override
    public void showPhotos(List<String> photos) {
        if (photos != null) {
            this.photos.remove(EXTRA_ADD_PHOTO_BUTTON);
            this.photos.addAll(photos);
            if (this.photos.size() < maxPhotos && !this.photos.contains(EXTRA_ADD_PHOTO_BUTTON)) {
                this.photos.add(EXTRA_ADD_PHOTO_BUTTON);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Any earlier dialog is dismissed first so only one is shown; it cannot be cancelled by the
     * user while uploading.
     */
    @Override
    public void onUploadStart() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new CcbCircleProgressDialog(getActivity());
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void onUploadComplete() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Removes the tile from the shared list as a side effect, but only when other entries exist; a
     * list holding only the tile is joined as it is.
     */
    @Override
    public String getPhotos() {
        if (photos.contains(EXTRA_ADD_PHOTO_BUTTON)) {
            if (photos.size() > 1) {
                this.photos.remove(EXTRA_ADD_PHOTO_BUTTON);
            }
        }
        return TextFormatUtils.joinWithPipe(photos);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public String getGoodsName() {
        return goodsNameEt.getText() + "";
    }

    /**
     * Empty stock returns -1, the same unlimited value showProduct shows as a hint.
     */
    @Override
    public long getStock() {
        return TextUtils.isEmpty(goodsStockEt.getText()) ? -1 : Long.parseLong(
                goodsStockEt.getText().toString());
    }

    /**
     * Reads back the text shown in the price view; empty text, or any text Double.parseDouble
     * rejects, yields 0.
     */
    @Override
    public double getOriginalPrice() {
        String text = originalPriceTv.getText() + "";
        if (!TextUtils.isEmpty(text)) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public double getBargainPrice() {
        String text = bargainPriceTv.getText() + "";
        if (!TextUtils.isEmpty(text)) {
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Returns false as soon as any spec mapping has a positive discount price, and true for an
     * empty list.
     */
    @Override
    public boolean isBargainPriceEnabled() {
        for (GoodsMappingEntity mapping : goodsMappings) {
            if (mapping.getDiscountPrice() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getSpecifications() {
        return specificationsTv.getText() + "";
    }

    @Override
    public String getUnit() {
        return goodsUnitEt.getText() + "";
    }

    @Override
    public int getCategoryId() {
        // 0 stands for no category selected.
        return category != null ? category.getId() : 0;
    }

    @Override
    public String getDescribe() {
        return goodsDescribeEt.getText() + "";
    }

    @Override
    public void showPhotoEmptyError() {
        ToastUtils.showToastRes(R.string.goods_image_empty);
    }

    @Override
    public void showNameEmptyError() {
        ToastUtils.showToastRes(R.string.goods_name_empty);
    }

    /**
     * callback stays null if the host does not implement GoodsDetailCallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GoodsDetailCallback) {
            callback = (GoodsDetailCallback) context;
        }
    }

    /**
     * Each price popup is pre-filled from product, e.g. 12.5 becomes "12.5", and priceType routes
     * the confirmed value.
     */
    @OnClick({R.id.goods_category_ll, R.id.original_price_tv, R.id.bargain_price_tv,
            R.id.specifications_ll})
    void onClick(View view) {
        KeyboardUtils.hideKeyboardForView(getContext(), view);
        switch (view.getId()) {
            case R.id.goods_category_ll:
                GoodsCategoryActivity.startForResult(getActivity(), requestSelectCategory);
                break;
            case R.id.original_price_tv:
                String originalPrice = null;
                if (product != null) {
                    originalPrice = product.getGoodsPrice() + "";
                }
                priceType = priceTypeOriginal;
                PopupHelper.showCustomInputPopup(getContext(), view, getString(R.string.price_management),
                        getString(R.string.pls_input_price), originalPrice, textInputListener);
                break;
            case R.id.bargain_price_tv:
                String bargainPrice = null;
                if (product != null) {
                    bargainPrice = product.getDiscountPrice() + "";
                }
                priceType = priceTypeBargain;
                PopupHelper.showCustomInputPopup(getContext(), view, getString(R.string.price_management),
                        getString(R.string.pls_input_price), bargainPrice, textInputListener);
                break;
            case R.id.specifications_ll:
                // Before specs can be edited: an original price is required, a stock entered must
                // be above 0, and at least one real photo besides the tile must exist.
                if (TextUtils.isEmpty(originalPriceTv.getText())) {
                    ToastUtils.showToast("请填写原价");
                    return;
                }
                if (!TextUtils.isEmpty(goodsStockEt.getText()) && Long.parseLong(goodsStockEt.getText().toString()) <= 0) {
                    ToastUtils.showToast("请填写库存");
                    return;
                }
                if (photos.isEmpty() || (photos.size() == 1 && photos.contains(EXTRA_ADD_PHOTO_BUTTON))) {
                    ToastUtils.showToast("请上传商品照");
                    return;
                }
                //添加商品规格
                currentMapping.setPrice(Double.parseDouble(originalPriceTv.getText().toString()));
                if (!TextUtils.isEmpty(bargainPriceTv.getText())) {
                    currentMapping.setDiscountPrice(Double.parseDouble(bargainPriceTv.getText().toString()));
                }
                // Empty stock or the unlimited label is stored as -1.
                if (!TextUtils.isEmpty(goodsStockEt.getText()) && !goodsStockEt.getText().toString().equals(getString(R.string.default_unlimited))) {
                    currentMapping.setStock(Long.parseLong(goodsStockEt.getText().toString()));
                } else {
                    currentMapping.setStock(-1);
                }

                // The first entry in grid order becomes the mapping image, so drag reordering
                // changes which photo is used.
                currentMapping.setImage(photos.get(0));
                if (TextUtils.isEmpty(specificationsTv.getText())) {
                    ToastUtils.showToast("该商品未设置规格，请先设置规格");
                    GoodsSpecificationsActity.startForAdd(getActivity(), currentMapping);
                    return;
                }
                // State 0 always edits the local mappings; state 1 edits them only after onSave
                // changed them, and otherwise reloads them, with the reply opening the editor
                // because loadingSpecs is false. State 2 opens nothing.
                if (editState == 0) {
                    EditGoodsSpecActity.startForModify(getActivity(), goodsMappings, currentMapping);
                } else if (editState == 1) {
                    if (specsChanged) {
                        EditGoodsSpecActity.startForModify(getActivity(), goodsMappings, currentMapping);
                    } else {
                        presenter.loadProductSpecMapping(product.getId());
                    }
                }

                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are bound before initView, which uses them, and initView runs before initPresenter
        // so the lists exist when the presenter calls back.
        View rootView = inflater.inflate(R.layout.frag_goods_detail_1, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initPresenter();
        return rootView;
    }

    /**
     * Stops any vibration, removes the static spec listener so it no longer points at this
     * fragment, then unbinds the views.
     */
    @Override
    public void onDestroyView() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        EditGoodsSpecFragment.setEditSpecListener((EditGoodsSpecFragment.EditSpecListener) null);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Text sits left while being edited and right-aligned when not focused.
     */
    @OnFocusChange({R.id.goods_name_et, R.id.goods_unit_et, R.id.goods_stock_et, R.id.goods_describe_et})
    void onEditTextFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        editText.setGravity(hasFocus ? Gravity.CENTER_VERTICAL | Gravity.LEFT : Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    /**
     * While the description can scroll, the parent is told not to intercept, so the text box
     * scrolls instead of the page; the hold is released on ACTION_UP. Returning false lets the
     * EditText handle the event as usual.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.goods_describe_et) {
            if (isTextScrollable(goodsDescribeEt)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

        }

        return false;
    }

    @Override
    public void showUnitEmptyError() {
        ToastUtils.showToastRes(R.string.goods_unit_empty);
    }

    @Override
    public void showPriceEmptyError() {
        ToastUtils.showToastRes(R.string.goods_selling_price_empty);
    }

    @Override
    public void showCategoryEmptyError() {
        ToastUtils.showToastRes(R.string.goods_category_empty);
    }

    @Override
    public void showStockEmptyError() {
        ToastUtils.showToastRes(R.string.goods_stock_empty);
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void showDescribeEmptyError() {
        ToastUtils.showToastRes(R.string.goods_desc_empty);
    }

    @Override
    public void showBargainPriceTooHighError() {
        ToastUtils.showToastRes(R.string.special_price_greater_than_selling_price);
    }

    @Override
    public void showBargainPriceEmptyError() {
        ToastUtils.showToastRes(R.string.discount_price_zero);
    }

    /**
     * A new product returns straight to the previous screen after the toast.
     */
    @Override
    public void onAddSuccess() {
        ToastUtils.showToastRes(R.string.goods_add_success);
        getActivity().finish();
    }

    @Override
    public long getProductId() {
        // 0 when no product has been shown.
        return product != null ? product.getId() : 0;
    }

    @Override
    public String getSpecNames() {
        // Prefers the summary from the spec editor and falls back to the shown text.
        return TextUtils.isEmpty(specsText) ? specificationsTv.getText() + "" : specsText;
    }

    /**
     * Replaces the enumeration comma with an ASCII comma in each stored mapping, changing them in
     * place, then serialises the list with Gson; returns null when there are no mappings.
     */
    @Override
    public String getSpecMappings() {
        if (goodsMappings != null && goodsMappings.size() > 0) {
            for (GoodsMappingEntity goodsMapping : goodsMappings) {
                goodsMapping.setSpecValue(goodsMapping.getSpecValue().replace("、", ","));
            }
            Gson gson = new Gson();
            return gson.toJson(goodsMappings);
        } else {
            return null;
        }
    }
}
