/*
 * Shows a seller's shelves screen: a list of product categories with a header for the discount
 * zone. The header holds the promotion text, the flash-sale schedule, a display-type switch and a
 * preview of the zone's products. The presenter pushes data in through the contract callbacks.
 * showSeller stores the seller, fills the header and requests the zone's products, which arrive in
 * showProducts and are drawn by refreshProductContainer; showCategories fills the rows below. The
 * fields sellerEntity, showType and productList are shared by every header listener and stay null
 * until those callbacks run. Edits go out through the presenter, and onResume calls
 * presenter.start, so a presenter must be attached first.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.diaplay;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaygoo.widget.RangeSeekBar;
import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerCategoriesProductsEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.WeekDayEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.goods.detail_1.GoodsDetailActivity;
import com.norrilor.ccb.ui.personal.shop.goods.display.GoodsActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.category.CategoryEditActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.discount.DiscountSettingsActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.diaplay.adapter.DisplayContainerAdapter;
import com.norrilor.ccb.ui.personal.shop.shelves.media.ShelvesMediaActivity;
import com.norrilor.ccb.ui.personal.shop.shelves.offshelves.OffShelvesActivity;
import com.norrilor.ccb.view.GuideView;
import com.norrilor.ccb.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * The fragment is its own radio group listener, so the header's display-type switch reports to
 * onCheckedChanged; refreshRadioButtons detaches and reattaches it around changes made from code.
 */
public class ShelvesFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        ShelvesContract.ShelvesContractView {
    /**
     * This is the only view bound by ButterKnife; every view field below it is looked up in the
     * separately inflated list header inside setupRecyclerView.
     */
    @BindView(R.id.categories_products_rv)
    RecyclerView categoriesProductsRv;
    /**
     * Header views are assigned with findView from the header layout, not bound, because that
     * header is inflated apart from the fragment's own layout.
     */
    LinearLayout salesPromotionLay;
    TextView salesPromotionTv;
    TextView panicBuyingSettingTv;
    LinearLayout productContainer;
    ImageView plusIv;
    ImageView reduceIv;
    RadioButton typeSingleRdo;
    RadioButton typeDoubleRdo;
    RadioButton typeListRdo;
    RadioButton typeImgAndTextRdo;
    RadioButton typeVideoRdo;
    RadioGroup showTypeSwitchRg;

    /**
     * Created empty in setupRecyclerView, given the header as its first row, and filled by
     * showCategories.
     */
    private DisplayContainerAdapter shelvesAdapter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set through setPresenter or attachPresenter; the listeners and onResume call it, so it must
     * be present before the fragment resumes.
     */
    private ShelvesContract.ShelvesContractPresenter presenter;

    /**
     * Current display type of the discount zone. refreshRadioButtons takes it from the seller and
     * onCheckedChanged changes it; it is null until one of them runs, and the remove and see-more
     * clicks read it.
     */
    private ShowTypeEnum showType;
    /**
     * Null until showSeller; while null, onSpecialZoneUpdated returns early and the schedule
     * dialog opens without prefilled values.
     */
    private SellerEntity sellerEntity;

    /**
     * Discount zone products delivered by showProducts; whether it is null or empty decides in
     * onCheckedChanged if the display type may change freely.
     */
    private List<ProductEntity> productList;

    public static ShelvesFragment newInstance() {
        return new ShelvesFragment();
    }

    /**
     * The three routine layouts (single, double, list) share the double-column guide, and any
     * other id gets the image-text guide; both guides save the type through modifyColligate only
     * when they are dismissed.
     */
    private void showGuide(int checkedId) {
        if (checkedId == R.id.type_single_rdo
                || checkedId == R.id.type_double_rdo
                || checkedId == R.id.type_list_rdo)
            showDoubleTypeGuide();
        else
            showImageTextGuide();
    }

    /**
     * Builds the category list and its header once per view creation: it wires the row child
     * clicks, looks up and wires the header views, adds the header to the adapter and schedules
     * the discount zone guide.
     */
    private void setupRecyclerView() {
        categoriesProductsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        shelvesAdapter = new DisplayContainerAdapter(new ArrayList<>());
        shelvesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click acts on the category of the row it came from, looked up by the
                // adapter position.
                CategoryEntity category = shelvesAdapter.getItem(position).getCategory();
                if (view.getId() == R.id.edit_category_iv){ // 分类编辑
                    CategoryEditActivity.startForEdit(getContext(), category);
                } else if (view.getId() == R.id.plus_iv) { // 上架商品
                    // Image-text and video categories go to the media shelving screen together
                    // with their show type; every other category goes to the ordinary goods picker
                    // by id only.
                    if (category.getProductShowType() == ShowTypeEnum.IMAGE_AND_TEXT.getValue()
                            || category.getProductShowType() == ShowTypeEnum.VIDEO.getValue()) {
                         ShelvesMediaActivity.startForShelves(getActivity(), category.getId(), category.getProductShowType());
                    } else {
                        GoodsActivity.startForShelves(getActivity(), category.getId());
                    }

                } else if (view.getId() == R.id.reduce_iv) { // 下架商品
                    OffShelvesActivity.startForOffShelves(getActivity(), category);
                } else if (view.getId() == R.id.see_more_tv) { // 查看更多
                    OffShelvesActivity.startForShowShelves(getContext(), category);
                }
            }
        });
        categoriesProductsRv.setAdapter(shelvesAdapter);

        // header view
        View header = LayoutInflater.from(getContext()).inflate(R.layout.shelves_recycler_header, categoriesProductsRv, false);
        // The image-text and video buttons cannot be tapped, so they only become checked from
        // code, as in refreshRadioButtons.
        header.findViewById(R.id.type_img_and_text_rdo).setClickable(false);
        header.findViewById(R.id.type_video_rdo).setClickable(false);

        salesPromotionLay = findView(header, R.id.sales_promotion_lay);
        salesPromotionTv = findView(header, R.id.sales_promotion_tv);
        salesPromotionLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the seller held at click time to the discount settings screen, which is
                // started for a result.
                DiscountSettingsActivity.startForResult(getActivity(), sellerEntity, 100);
            }
        });

        panicBuyingSettingTv = findView(header, R.id.panic_buying_setting_tv);
        panicBuyingSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flash-sale schedule is edited in a bottom dialog; its views are wired in the
                // view listener below, and the sure button sends the result through
                // presenter.modifySpecialZone.
                final BottomDialog dialog = BottomDialog.create(getFragmentManager());
                dialog.setLayoutRes(R.layout.panic_setting_lay)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                final RangeSeekBar bar = findView(view, R.id.time_range_skb);
                                final TextView minTv = findView(view, R.id.time_range_min_tv);
                                final TextView maxTv = findView(view, R.id.time_range_max_tv);
                                final EditText membersEt = findView(view, R.id.panic_buying_members_et);
                                final CheckBox mondayCb = findView(view, R.id.week_monday_cb);
                                final CheckBox tuesdayCb = findView(view, R.id.week_tuesday_cb);
                                final CheckBox wednesdayCb = findView(view, R.id.week_wednesday_cb);
                                final CheckBox thursdayCb = findView(view, R.id.week_thursday_cb);
                                final CheckBox fridayCb = findView(view, R.id.week_friday_cb);
                                final CheckBox saturdayCb = findView(view, R.id.week_saturday_cb);
                                final CheckBox sundayCb = findView(view, R.id.week_sunday_cb);
                                bar.setRules(0, 24 * 60); // minutes of a day: 0:00-24:00
                                // update current range
                                if (sellerEntity != null) {
                                    String signUpTime = sellerEntity.getSignUpTime(); // 小时:分即规定，结束时间为24:00，即1440
                                    if (!TextUtils.isEmpty(signUpTime)) {
                                        // A stored end of 23:59 means the end of the day; turning
                                        // it into 24:00 lets it map to 1440, the slider maximum.
                                        // Example: "08:30-23:59" becomes "08:30-24:00", later
                                        // parsed to 510 and 1440.
                                        signUpTime = signUpTime.replace("23:59", "24:00");
                                        // Only an exact start-end pair is used; any other shape
                                        // leaves the slider and labels at their defaults.
                                        String[] split = signUpTime.split("-");
                                        if (split.length == 2) {
                                            String start = split[0];
                                            String end = split[1];
                                            // A non-numeric hour or minute throws
                                            // NumberFormatException, which is caught so the dialog
                                            // still opens with the default range.
                                            try {
                                                String[] startParts = start.split(":");
                                                String[] endParts = end.split(":");
                                                if (startParts.length == 2 && endParts.length == 2) {
                                                    int startHour = Integer.valueOf(startParts[0]);
                                                    int startMinute = Integer.valueOf(startParts[1]);
                                                    int endHour = Integer.valueOf(endParts[0]);
                                                    int endMinute = Integer.valueOf(endParts[1]);
                                                    // The minute variables are reused for totals in
                                                    // minutes since midnight; 18:20 gives 18 * 60 + 20 =
                                                    // 1100.
                                                    startMinute = startHour * 60 + startMinute;
                                                    endMinute = endHour * 60 + endMinute;
                                                    bar.setValue(startMinute, endMinute);
                                                    // The labels show the split strings, so a stored end
                                                    // of 23:59 is displayed as 24:00 after the replace
                                                    // above.
                                                    minTv.setText(split[0]);
                                                    maxTv.setText(split[1]);
                                                }
                                            } catch (NumberFormatException ignored) {
                                            }
                                        }
                                    }
                                    // Each weekday owns its own bit in repeated; a box is checked
                                    // when every bit of that day's value is present in the stored
                                    // flags.
                                    int repeated = sellerEntity.getRepeated(); // flag of weekday
                                    mondayCb.setChecked((WeekDayEnum.MONDAY.getValue() & repeated) == WeekDayEnum.MONDAY.getValue());
                                    tuesdayCb.setChecked((WeekDayEnum.TUESDAY.getValue() & repeated) == WeekDayEnum.TUESDAY.getValue());
                                    wednesdayCb.setChecked((WeekDayEnum.WEDNESDAY.getValue() & repeated) == WeekDayEnum.WEDNESDAY.getValue());
                                    thursdayCb.setChecked((WeekDayEnum.THURSDAY.getValue() & repeated) == WeekDayEnum.THURSDAY.getValue());
                                    fridayCb.setChecked((WeekDayEnum.FRIDAY.getValue() & repeated) == WeekDayEnum.FRIDAY.getValue());
                                    saturdayCb.setChecked((WeekDayEnum.SATURDAY.getValue() & repeated) == WeekDayEnum.SATURDAY.getValue());
                                    sundayCb.setChecked((WeekDayEnum.SUNDAY.getValue() & repeated) == WeekDayEnum.SUNDAY.getValue());

                                    // A count of 0 leaves the field empty instead of showing 0.
                                    membersEt.setText(sellerEntity.getSignUpCount() == 0 ? "" : sellerEntity.getSignUpCount() + "");
                                }
                                // listener
                                bar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                                    @Override
                                    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                                        // Converts slider minutes back to zero-padded HH:mm for
                                        // the labels: 1100 gives 18 and 20, shown as 18:20, and 65
                                        // gives 1 and 5, shown as 01:05.
                                        int minHour = (int) min / 60;
                                        int minMinute = (int) min % 60;
                                        minTv.setText((minHour >= 10 ? (minHour + "") : "0" + minHour)
                                                + ":" + (minMinute >= 10 ? (minMinute + "") : "0" + minMinute));
                                        int maxHour = (int) max / 60;
                                        int maxMinute = (int) max % 60;
                                        maxTv.setText((maxHour >= 10 ? (maxHour + "") : "0" + maxHour)
                                                + ":" + (maxMinute >= 10 ? (maxMinute + "") : "0" + maxMinute));
                                    }
                                });
                                TextView cancelTv = findView(view, R.id.picker_left_operator_tv);
                                cancelTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                TextView sureTv = findView(view, R.id.picker_right_operator_tv);
                                sureTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Reads the final slider range and formats both ends as
                                        // HH:mm in the same way as the live labels.
                                        float[] currentRange = bar.getCurrentRange();
                                        int startHour = (int) currentRange[0] / 60;
                                        int startMinute = (int) currentRange[0] % 60;
                                        int endHour = (int) currentRange[1] / 60;
                                        int endMinute = (int) currentRange[1] % 60;
                                        String startTime = (startHour >= 10 ? (startHour + "") : "0" + startHour)
                                                + ":" + (startMinute >= 10 ? (startMinute + "") : "0" + startMinute);
                                        String endTime = (endHour >= 10 ? (endHour + "") : "0" + endHour)
                                                + ":" + (endMinute >= 10 ? (endMinute + "") : "0" + endMinute);

                                        // Turns a full-day end back into 23:59 for storage,
                                        // reversing the prefill; a range of 510 to 1440 is sent as
                                        // 08:30-23:59.
                                        String timeRange = (startTime + "-" + endTime).replace("24:00", "23:59"); // eg: 18:20-19:30

                                        // An empty or non-numeric member count is sent as 0, which
                                        // the prefill above shows again as an empty field.
                                        int members = 0;
                                        if(!TextUtils.isEmpty(membersEt.getText()+""))
                                            try {
                                                members = Integer.parseInt(membersEt.getText()+"");
                                            }catch (NumberFormatException ignored){
                                            }

                                        // Rebuilds the weekday flags from the boxes, starting at 0
                                        // so unchecked days contribute no bit.
                                        int repeated = 0;
                                        if (mondayCb.isChecked())
                                            repeated |= WeekDayEnum.MONDAY.getValue();
                                        if (tuesdayCb.isChecked())
                                            repeated |= WeekDayEnum.TUESDAY.getValue();
                                        if (wednesdayCb.isChecked())
                                            repeated |= WeekDayEnum.WEDNESDAY.getValue();
                                        if (thursdayCb.isChecked())
                                            repeated |= WeekDayEnum.THURSDAY.getValue();
                                        if (fridayCb.isChecked())
                                            repeated |= WeekDayEnum.FRIDAY.getValue();
                                        if (saturdayCb.isChecked())
                                            repeated |= WeekDayEnum.SATURDAY.getValue();
                                        if (sundayCb.isChecked())
                                            repeated |= WeekDayEnum.SUNDAY.getValue();

                                        // Records the time of this change on the local seller;
                                        // onSpecialZoneUpdated shows that date when no weekday is
                                        // set to repeat.
                                        if (sellerEntity != null)
                                            sellerEntity.setRepeatedModDate(System.currentTimeMillis());
                                        // The dialog closes right after the request; in this class
                                        // the header text changes only when onSpecialZoneUpdated
                                        // is called.
                                        presenter.modifySpecialZone(timeRange, members, repeated);
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                // Prevents showing the same dialog fragment a second time while it is already
                // added.
                if (!dialog.isAdded())
                    dialog.show();
            }
        });

        // Holds the preview of the discount zone products; both refreshProductContainer and
        // showSeller replace its children.
        productContainer = findView(header, R.id.product_container);

        plusIv = findView(header, R.id.plus_iv);
        plusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In image-text or video mode no goods are added from here and an alert is shown
                // instead; other modes open the goods picker with category id -1, the id this
                // class uses for the discount zone.
                if (showType == ShowTypeEnum.IMAGE_AND_TEXT || showType == ShowTypeEnum.VIDEO) {
                    final CcbAlertDialog alertDialog = new CcbAlertDialog(getContext());
                    alertDialog.setTitle(getString(R.string.alert_sure));
                    alertDialog.setMessage("特惠区不提供上架非卖品，请将非卖品下架后添加至其他商品区");
                    alertDialog.setMessageGravity(Gravity.CENTER);
                    alertDialog.setPositiveButton(getString(R.string.i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setTitleIcon(R.drawable.ic_warming_red);
                } else {
                    GoodsActivity.startForShelves(getActivity(), -1); // 特惠区
                }

            }
        });

        reduceIv = findView(header, R.id.reduce_iv);
        reduceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Describes the discount zone as a category with id -1, the current show type and
                // the preferential zone name, so the off-shelf screen can treat it like any other
                // category; showType must already be set.
                CategoryEntity category = new CategoryEntity();
                category.setId(-1);
                category.setProductShowType(showType.getValue());
                category.setName(getString(R.string.preferential_zone));
                OffShelvesActivity.startForOffShelves(getActivity(), category);
            }
        });

        typeSingleRdo = findView(header, R.id.type_single_rdo);
        typeDoubleRdo = findView(header, R.id.type_double_rdo);
        typeListRdo = findView(header, R.id.type_list_rdo);
        typeImgAndTextRdo = findView(header, R.id.type_img_and_text_rdo);
        typeVideoRdo = findView(header, R.id.type_video_rdo);
        showTypeSwitchRg = findView(header, R.id.show_type_switch_rg);
        // Attached only after all five buttons are looked up, since onCheckedChanged and the
        // guides read them.
        showTypeSwitchRg.setOnCheckedChangeListener(this);

        // Added after every header lookup and listener, making the header the first row of the
        // category list.
        shelvesAdapter.addHeaderView(header);

        /* show the preferential zone guide after a short delay */
        header.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires 500 ms later, so it first checks that the hosting activity,
                // which must be a BaseActivity, is not destroyed before building the guide.
                if(!((BaseActivity)getActivity()).isDestroyedCompatible()) {
                    View customView = LayoutInflater.from(getActivity()).inflate(R.layout.guide_location, null, false);
                    final RatioImageView ivGuide = customView.findViewById(R.id.iv_guide);
                    ivGuide.setImageResource(R.drawable.guide_bargain);
                    ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivGuide.setScaleX(0.8f);
                    ivGuide.setScaleY(0.8f);

                    // Highlights the preferential label inside the header, with the bargain guide
                    // image placed to its lower right; unlike the type guides it saves nothing on
                    // dismissal.
                    GuideView.GuideBuilder builder = GuideView.GuideBuilder.from(getActivity())
                            .setHighlightMargin(15, 5, 15, 5)
                            .setTargetView(header.findViewById(R.id.tv_preferential)) // target
                            .setCustomView(customView)
                            .setAlignment(GuideView.GuideAlignment.RIGHT_BOTTOM)
                            .setShape(GuideView.GuideShape.RECTANGULAR)
                            .setMaskColor(ShelvesFragment.this.getResources().getColor(R.color.black_mask_70))
                            .setOutsideTouchable(true) // dismiss: by click once
                            .setHighlightRadius(120)
                            .setOffset(-170, -110)
                            .setTextOffset(2);

                    builder.build().show();
                }

            }
        }, 500);
    }

    private void setupData() {
    }

    /**
     * Syncs the radio group with the seller's saved discount show type. The listener is removed
     * first so the setChecked calls do not reach onCheckedChanged and start a guide or a save,
     * then it is restored at the end.
     */
    private void refreshRadioButtons() {
        showTypeSwitchRg.setOnCheckedChangeListener(null);

        // Also resets showType from the seller, which is how onCheckedChanged undoes a refused
        // switch.
        showType = ShowTypeEnum.typeofValue(sellerEntity.getDiscountShowType());
        if (showType == ShowTypeEnum.ROUTINE) {
            typeSingleRdo.setChecked(true);
        } else if (showType == ShowTypeEnum.DOUBLE) {
            typeDoubleRdo.setChecked(true);
        } else if (showType == ShowTypeEnum.VERTICAL) {
            typeListRdo.setChecked(true);
        } else if (showType == ShowTypeEnum.IMAGE_AND_TEXT) {
            typeImgAndTextRdo.setChecked(true);
        } else if (showType == ShowTypeEnum.VIDEO) {
            typeVideoRdo.setChecked(true);
        }
        // For the three routine types, the image-text and video buttons are hidden from the group.
        if (showType == ShowTypeEnum.ROUTINE || showType == ShowTypeEnum.DOUBLE || showType == ShowTypeEnum.VERTICAL) {
            showTypeSwitchRg.findViewById(R.id.type_img_and_text_rdo).setVisibility(View.GONE);
            showTypeSwitchRg.findViewById(R.id.type_video_rdo).setVisibility(View.GONE);
        }

        showTypeSwitchRg.setOnCheckedChangeListener(this);
    }

    /**
     * Rebuilds the preview: clears the container, inflates the layout tied to showType, fills it
     * from productList, then appends a see-more row. A null or empty list gets the blue
     * background; otherwise it is white.
     */
    private void refreshProductContainer() {
        productContainer.removeAllViews();
        View container = LayoutInflater.from(getContext())
                .inflate(showType.getLayoutResId(), productContainer, false);

        if (productList != null && productList.size() > 0) {
            productContainer.setBackgroundColor(getResources().getColor(R.color.white));
            // Routine layouts show image, name, unit and discount price; the other branch, for
            // image-text and video, shows only the image and the description.
            if (showType == ShowTypeEnum.ROUTINE || showType == ShowTypeEnum.DOUBLE || showType == ShowTypeEnum.VERTICAL) {
                for (int i = 0; i < productList.size(); i++) {
                    final ProductEntity product = productList.get(i);
                    ImageView productImageIv;
                    TextView productNameTv;
                    TextView productUnitTv;
                    TextView productPriceTv;

                    // In double mode the index parity picks the column: index 0 fills the views
                    // ending in 1, index 1 those ending in 2, and index 2 the first column again.
                    if (showType == ShowTypeEnum.DOUBLE) {
                        if (i % 2 == 0) {
                            productImageIv = container.findViewById(R.id.product_image_iv1);
                            productNameTv = container.findViewById(R.id.product_name_tv1);
                            productUnitTv = container.findViewById(R.id.product_unit_tv1);
                            productPriceTv = container.findViewById(R.id.product_price_tv1);
                        } else {
                            productImageIv = container.findViewById(R.id.product_image_iv2);
                            productNameTv = container.findViewById(R.id.product_name_tv2);
                            productUnitTv = container.findViewById(R.id.product_unit_tv2);
                            productPriceTv = container.findViewById(R.id.product_price_tv2);
                        }
                    } else {
                        productImageIv = container.findViewById(R.id.product_image_iv);
                        productNameTv = container.findViewById(R.id.product_name_tv);
                        productUnitTv = container.findViewById(R.id.product_unit_tv);
                        productPriceTv = container.findViewById(R.id.product_price_tv);
                    }

                    // Each image opens the detail screen of its own product; product is final so
                    // the click listener captures it.
                    ImageLoader.loadShowTypeImage(getContext(), product.getGoodsPic(),
                            productImageIv, showType);
                    productNameTv.setText(getString(R.string.product_name_format, product.getGoodsName()));
                    productUnitTv.setText(getString(R.string.unit_format, product.getGoodsUnit()));
                    productPriceTv.setText(getString(R.string.price_format,
                            TextFormatUtils.formatCurrency(product.getDiscountPrice())));
                    productImageIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GoodsDetailActivity.startForDisplay(getContext(), product);
                        }
                    });
                }
            } else {
                for (ProductEntity product : productList) {
                    ImageView productImageIv = container.findViewById(R.id.product_image_iv);
                    TextView productDescTv = container.findViewById(R.id.product_desc_tv);
                    ImageLoader.loadShowTypeImage(getContext(), product.getGoodsPic(), productImageIv, showType);
                    productImageIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    productDescTv.setText(getString(R.string.desc_format, product.getGoodsDecs()));
                }
            }
        } else { // 暂无商品
            productContainer.setBackgroundColor(getResources().getColor(R.color.blue_e5eff8));
            // With no products, an image-text or video zone falls back to single-image mode.
            // check() runs with the listener attached, so onCheckedChanged sees the empty list,
            // sets ROUTINE and shows the double-type guide, whose dismissal saves the type.
            if (showType == ShowTypeEnum.IMAGE_AND_TEXT || showType == ShowTypeEnum.VIDEO) {
                showTypeSwitchRg.findViewById(R.id.type_img_and_text_rdo).setVisibility(View.GONE);
                showTypeSwitchRg.findViewById(R.id.type_video_rdo).setVisibility(View.GONE);
                showTypeSwitchRg.check(R.id.type_single_rdo);
            }

        }

        // Added before the see-more row so the product preview stays above it.
        productContainer.addView(container);

        // see more
        LinearLayout seeMoreContainer = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.holder_shelves_see_more, productContainer, false);
        TextView seeMoreTv = seeMoreContainer.findViewById(R.id.see_more_tv);
        seeMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryEntity category = new CategoryEntity();
                category.setId(-1);
                category.setProductShowType(showType.getValue());
                category.setName(getString(R.string.preferential_zone));
                OffShelvesActivity.startForShowShelves(getContext(), category);
            }
        });
        productContainer.addView(seeMoreContainer);
    }

    /**
     * Points at the double-column button, with the highlight reaching one button width past each
     * side. It reads button widths, so it has to run after layout. The chosen type is saved
     * through modifyColligate only when the guide is dismissed.
     */
    private void showDoubleTypeGuide() {
        View customView = getActivity().getLayoutInflater().inflate(R.layout.guide_location, null, false);

        final RatioImageView ivGuide = customView.findViewById(R.id.iv_guide);
        ivGuide.setImageResource(R.drawable.guide_normal_product);
        ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
        ivGuide.setScaleX(0.8f);
        ivGuide.setScaleY(0.8f);

        GuideView.GuideBuilder builder = GuideView.GuideBuilder.from(getActivity())
                .setHighlightMargin(typeDoubleRdo.getWidth(), 0, typeDoubleRdo.getWidth(), 0)
                .setTargetView(typeDoubleRdo) // target
                .setCustomView(customView)
                .setAlignment(GuideView.GuideAlignment.RIGHT_BOTTOM) // 发生于target
                .setShape(GuideView.GuideShape.RECTANGULAR)
                .setMaskColor(ShelvesFragment.this.getResources().getColor(R.color.black_mask_70))
                .setOutsideTouchable(true) // dismiss: by click once
                .setDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void onDismiss() {
                        presenter.modifyColligate(showType.getValue());
                    }
                }).setHighlightRadius(120)
                .setOffset((int) (-typeDoubleRdo.getWidth() * 3.8f), -110)
                .setTextOffset(13);

        builder.build().show();
    }

    /**
     * Points at the image-text button; position is its right edge and vertical middle in window
     * coordinates. For example, a 100 by 60 button at (300, 800) gives (400, 830).
     */
    private void showImageTextGuide() {
        final int[] location = new int[2];
        typeImgAndTextRdo.getLocationInWindow(location);
        final int[] position = {location[0] + typeImgAndTextRdo.getWidth(), location[1] + typeImgAndTextRdo.getHeight() / 2};// 背景做偏移
        View customView = getActivity().getLayoutInflater().inflate(R.layout.guide_location, null, false);

        final RatioImageView ivGuide = customView.findViewById(R.id.iv_guide);
        ivGuide.setImageResource(R.drawable.guide_simple);
        ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
        ivGuide.setScaleX(0.8f);
        ivGuide.setScaleY(0.8f);

        GuideView.GuideBuilder builder = GuideView.GuideBuilder.from(getActivity())
                .setHighlightMargin(typeImgAndTextRdo.getWidth() / 2, 0, typeImgAndTextRdo.getWidth() / 2, 0)
                .setTargetView(typeImgAndTextRdo) // target
                .setPosition(position[0], position[1])
                .setCustomView(customView)
                .setAlignment(GuideView.GuideAlignment.LEFT_BOTTOM) // 发生于target
                .setShape(GuideView.GuideShape.RECTANGULAR)
                .setMaskColor(ShelvesFragment.this.getResources().getColor(R.color.black_mask_70))
                .setOutsideTouchable(true) // dismiss: by click once
                .setDismissListener(new GuideView.GuideDismissListener() {
                    @Override
                    public void onDismiss() {
                        presenter.modifyColligate(showType.getValue());
                    }
                }).setHighlightRadius(120)
                .setOffset((int) (typeImgAndTextRdo.getWidth() * 1.9f), -110)
                .setTextOffset(17);

        builder.build().show();
    }

    /**
     * Stores the new discount and description on the seller, which must already be set, then
     * refreshes the label. The label shows the discount times ten, so 0.5 is passed to the format
     * as 5.0; a discount of 0 or less clears it.
     */
    @Override
    public void showDiscount(float discount, String preferentialDescription) {
        sellerEntity.setDiscount(discount);
        sellerEntity.setPreferentialDescription(preferentialDescription);
        if (sellerEntity.getDiscount() > 0) {
            salesPromotionTv.setText(getString(R.string.sales_promotion_format,
                    "" + sellerEntity.getDiscount() * 10));
        } else {
            salesPromotionTv.setText("");
        }
    }

    /**
     * Saves the confirmed type on the seller and redraws the preview using the current showType
     * and productList.
     */
    @Override
    public void onColligateUpdated(int discountShowType) {
        sellerEntity.setDiscountShowType(discountShowType);
        refreshProductContainer();
    }

    /**
     * Runs once the seller has loaded. Order matters: refreshRadioButtons sets showType before it
     * picks the placeholder layout, and the product request comes last, with its result arriving
     * in showProducts.
     */
    @Override
    public void showSeller(SellerEntity seller) {
        this.sellerEntity = seller;

        if (sellerEntity.getDiscount() > 0) {
            salesPromotionTv.setText(getString(R.string.sales_promotion_format,
                    "" + sellerEntity.getDiscount() * 10));
        } else {
            salesPromotionTv.setText("");
        }

        // Reuses the special zone callback to draw the saved schedule; sellerEntity is already
        // set, so it does not return early.
        onSpecialZoneUpdated(sellerEntity.getSignUpTime(), sellerEntity.getSignUpCount(),
                sellerEntity.getRepeated());

        refreshRadioButtons();

        productContainer.removeAllViews();
        productContainer.setBackgroundColor(getResources().getColor(R.color.blue_e5eff8));
        View container = LayoutInflater.from(getContext())
                .inflate(showType.getLayoutResId(), productContainer, false);
        productContainer.addView(container);

        presenter.loadProducts(sellerEntity.getDiscountShowType());
    }

    /**
     * Stores the presenter; setPresenter casts its argument and routes here.
     */
    public void attachPresenter(ShelvesContract.ShelvesContractPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Copies the schedule into the seller and builds the header text: the time range and member
     * count first, then either the repeated weekdays or a not-repeated note with the date of the
     * last change.
     */
    @Override
    public void onSpecialZoneUpdated(String from_to, int signUpCount, int repeated) {
        // Before the shop has loaded there is nothing to show; showSeller shows the saved zone.
        if (sellerEntity == null)
            return;
        sellerEntity.setSignUpTime(from_to);
        sellerEntity.setSignUpCount(signUpCount);
        sellerEntity.setRepeated(repeated);

        StringBuffer sb = new StringBuffer("");
        // Days are appended in week order, Monday first, each followed by a space, after a leading
        // repeat label.
        if (repeated > 0) {
            sb.append(getString(R.string.repeat_with_comma));
            if ((WeekDayEnum.MONDAY.getValue() & repeated) == WeekDayEnum.MONDAY.getValue())
                sb.append(getString(R.string.monday)).append(" ");
            if ((WeekDayEnum.TUESDAY.getValue() & repeated) == WeekDayEnum.TUESDAY.getValue())
                sb.append(getString(R.string.tuesday)).append(" ");
            if ((WeekDayEnum.WEDNESDAY.getValue() & repeated) == WeekDayEnum.WEDNESDAY.getValue())
                sb.append(getString(R.string.wednesday)).append(" ");
            if ((WeekDayEnum.THURSDAY.getValue() & repeated) == WeekDayEnum.THURSDAY.getValue())
                sb.append(getString(R.string.thursday)).append(" ");
            if ((WeekDayEnum.FRIDAY.getValue() & repeated) == WeekDayEnum.FRIDAY.getValue())
                sb.append(getString(R.string.friday)).append(" ");
            if ((WeekDayEnum.SATURDAY.getValue() & repeated) == WeekDayEnum.SATURDAY.getValue())
                sb.append(getString(R.string.saturday)).append(" ");
            if ((WeekDayEnum.SUNDAY.getValue() & repeated) == WeekDayEnum.SUNDAY.getValue())
                sb.append(getString(R.string.sunday)).append(" ");
        } else {
            // With no weekday bits (repeated 0 or less), the date recorded by the sure button is
            // shown instead.
            sb.append(getString(R.string.not_repeat_format, TimeUtils.formatDate(sellerEntity.getRepeatedModDate())));
        }

        String panicBuyingSettingsString = getString(R.string.panic_buying_settings_format,
                sellerEntity.getSignUpTime(), sellerEntity.getSignUpCount(), sb);
        // The span starts at the first line break of the formatted text, so everything after the
        // first line is drawn at 80% size.
        SpannableString spannableString = new SpannableString(panicBuyingSettingsString);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        spannableString.setSpan(sizeSpan, panicBuyingSettingsString.indexOf("\n"),
                panicBuyingSettingsString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        panicBuyingSettingTv.setText(spannableString);
    }

    /**
     * A null result leaves the current rows unchanged.
     */
    @Override
    public void showCategories(List<SellerCategoriesProductsEntity> result) {
        if (result != null) {
            shelvesAdapter.setNewData(result);
        }
    }

    /**
     * Counts as active only while the fragment is added to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Stores the zone products and redraws; an empty list here starts the single-image fallback in
     * refreshProductContainer.
     */
    @Override
    public void showProducts(List<ProductEntity> result) {
        this.productList = result;
        refreshProductContainer();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    /**
     * Decides whether a type change is allowed. With no products, any type is accepted and its
     * guide shown. With products, a routine zone may move only among single, double and list; any
     * other attempt shows a toast and refreshRadioButtons restores the saved type.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int radioId) {
        if (productList == null || productList.size() == 0) {
            if (radioId == R.id.type_single_rdo) { // 单图
                showType = ShowTypeEnum.ROUTINE;
            } else if (radioId == R.id.type_double_rdo) {
                showType = ShowTypeEnum.DOUBLE;
            } else if (radioId == R.id.type_list_rdo) {
                showType = ShowTypeEnum.VERTICAL;
            } else if (radioId == R.id.type_img_and_text_rdo) {
                showType = ShowTypeEnum.IMAGE_AND_TEXT;
            } else if (radioId == R.id.type_video_rdo) {
                showType = ShowTypeEnum.VIDEO;
            }
            showGuide(radioId);
        } else {
            if (showType == ShowTypeEnum.ROUTINE || showType == ShowTypeEnum.DOUBLE || showType == ShowTypeEnum.VERTICAL) {
                if (radioId == R.id.type_single_rdo) { // 单图
                    showType = ShowTypeEnum.ROUTINE;
                    showGuide(radioId);
                } else if (radioId == R.id.type_double_rdo) {
                    showType = ShowTypeEnum.DOUBLE;
                    showGuide(radioId);
                } else if (radioId == R.id.type_list_rdo) {
                    showType = ShowTypeEnum.VERTICAL;
                    showGuide(radioId);
                } else {
                    // The toast tells the user that routine goods cannot switch to image-text or
                    // video display until they are taken off the shelf.
                    ToastUtils.showToast("普通商品无法切换为图文、视频显示，请先下架商品再切换");
                    refreshRadioButtons();
                }
            } else {
                // An image-text or video zone with products cannot switch at all; the saved type
                // is restored.
                ToastUtils.showToast("图文视频商品无法切换到其它显示方式，请先下架商品再切换");
                refreshRadioButtons();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop_shelves, container, false);
        // Binding must come before setupRecyclerView, which uses categoriesProductsRv.
        unbinder = ButterKnife.bind(this, view);

        setupRecyclerView();
        setupData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Shows the failure message from the exception to the user.
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls presenter.start on every resume, so the presenter must be attached before the
        // fragment resumes.
        presenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts the argument to the shelves presenter; any other type throws ClassCastException.
        attachPresenter((ShelvesContract.ShelvesContractPresenter) presenter);
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog, which dismissLoading closes through the same manager.
        LoadingDialogManager.show(getContext());
    }
}
