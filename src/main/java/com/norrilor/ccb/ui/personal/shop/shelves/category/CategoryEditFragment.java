/*
 * Shows and collects the fields of one shelf category and hands them to a CategoryContract
 * presenter, which calls back into the view methods here. Two flows share the form. A category
 * whose id is -1 is a special zone, which shows the flash-sale time, member count and weekday
 * checkboxes and saves through saveSpecialZone; any other category, or none, is added or updated
 * according to the start mode. The chosen display type lives in showType, which is kept in step
 * with the radio group, and each pick also swaps the preview layout in productContainer.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.WeekDayEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 分类编辑的Fragment
 */
public class CategoryEditFragment extends BaseFragment implements CategoryContract.CategoryView {

    /**
     * 要展示的bean
     */
    private CategoryEntity category;
    /**
     * 启动模式，edit代表修改，add代表添加
     */
    private int startMode;

    /**
     * Set through setPresenter or attachPresenter; initContent dereferences it from onCreateView,
     * so it must be attached before the view is created.
     */
    private CategoryContract.CategoryPresenter presenter;

    @BindView(R.id.shelves_category_et) EditText shelvesCategoryEt;

    @BindView(R.id.type_single_rdo) RadioButton typeSingleRdo;
    @BindView(R.id.type_double_rdo) RadioButton typeDoubleRdo;
    @BindView(R.id.type_list_rdo) RadioButton typeListRdo;
    @BindView(R.id.type_img_and_text_rdo) RadioButton typeImgAndTextRdo;
    @BindView(R.id.type_video_rdo) RadioButton typeVideoRdo;
    @BindView(R.id.show_type_switch_rg) RadioGroup showTypeSwitchRg;
    @BindView(R.id.product_container) LinearLayout productContainer;

    @BindView(R.id.panic_buying_members_et) EditText panicBuyingMembersEt;
    @BindView(R.id.week_monday_cb) CheckBox weekMondayCb;
    @BindView(R.id.week_tuesday_cb) CheckBox weekTuesdayCb;
    @BindView(R.id.week_wednesday_cb) CheckBox weekWednesdayCb;
    @BindView(R.id.week_thursday_cb) CheckBox weekThursdayCb;
    @BindView(R.id.week_friday_cb) CheckBox weekFridayCb;
    @BindView(R.id.week_saturday_cb) CheckBox weekSaturdayCb;
    @BindView(R.id.week_sunday_cb) CheckBox weekSundayCb;

    @BindView(R.id.special_zone_lay) LinearLayout specialZoneLay;
    @BindView(R.id.panic_buying_time_tv) TextView panicBuyingTimeTv;
    @BindView(R.id.panic_buying_time_lay) LinearLayout panicBuyingTimeLay;
    @BindView(R.id.goods_area_name_lay) LinearLayout goodsAreaNameLay;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The currently chosen display type; it stays null until a radio is checked, either by the
     * user or by showCategory or showSeller.
     */
    private ShowTypeEnum showType;

    /**
     * Result extra key under which onCategoryAdded returns the new category's id.
     */
    public static String extraCategoryId = "extra_category_id";

    /**
     * Sets the fields directly and also writes them into the arguments Bundle, so onCreate can
     * restore them when the system recreates the fragment without calling this factory.
     */
    public static CategoryEditFragment newInstance(CategoryEntity category, int startMode) {
        CategoryEditFragment fragment = new CategoryEditFragment();
        fragment.category = category;
        fragment.startMode = startMode;
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putInt("startMode", startMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = (CategoryEntity) getArguments().getSerializable("category");
            startMode = getArguments().getInt("startMode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shelves_category_edit, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews();
        initContent();
        return view;
    }

    private void initViews() {
        /**
         * 特殊专区，显示特定配置的布局
         */
        if (category != null && category.getId() == -1){
            // An id of -1 marks the special zone: the name row is hidden, the flash-sale section
            // is shown, and only the single, double and list display types stay selectable.
            goodsAreaNameLay.setVisibility(View.GONE);
            specialZoneLay.setVisibility(View.VISIBLE);
            typeImgAndTextRdo.setVisibility(View.GONE);
            typeVideoRdo.setVisibility(View.GONE);
        }

        // Every check change updates showType and rebuilds the preview, whether it comes from a
        // tap or from setChecked in showCategory or showSeller; an id not listed leaves showType
        // unchanged.
        showTypeSwitchRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // 根据选中的展示类型，加载相应的展示xml
                if (checkedId == R.id.type_single_rdo) {
                    showType = ShowTypeEnum.ROUTINE;
                } else if (checkedId == R.id.type_double_rdo) {
                    showType = ShowTypeEnum.DOUBLE;
                } else if (checkedId == R.id.type_list_rdo) {
                    showType = ShowTypeEnum.VERTICAL;
                } else if (checkedId == R.id.type_img_and_text_rdo) {
                    showType = ShowTypeEnum.IMAGE_AND_TEXT;
                } else if (checkedId == R.id.type_video_rdo) {
                    showType = ShowTypeEnum.VIDEO;
                }

                // Clearing first keeps exactly one preview layout. The inflated view takes its
                // layout params from the container but is attached explicitly by addView.
                productContainer.removeAllViews();
                productContainer.addView(LayoutInflater.from(getContext()).inflate(showType.getLayoutResId(), productContainer, false));
            }
        });

    }

    /**
     * The special zone takes its name from the passed entity and loads the seller settings through
     * loadSeller, which answers in showSeller. Every other case leaves loading to presenter.start.
     */
    private void initContent() {
        // 显示分类页面数据
        if (category!=null && category.getId() == -1){
            shelvesCategoryEt.setText(category.getName());
            presenter.loadSeller();
        }else {
            presenter.start();
        }
    }

    /**
     * 收集并保存UI上的数据，用于后台提交
     */
    private void collectAndSave(){
        // Concatenating with an empty string turns the CharSequence into a String, which is empty
        // if no time was picked.
        String panicBuyingTime = "" + panicBuyingTimeTv.getText();

        // Empty input leaves 0. Text that fails to parse, such as a number too large for int, also
        // leaves 0, because the exception is swallowed.
        int members = 0;
        if (!TextUtils.isEmpty(panicBuyingMembersEt.getText() + "")){
            try {
                members = Integer.parseInt(panicBuyingMembersEt.getText() + "");
            }catch (NumberFormatException e){

            }
        }
        // Each checked day ORs in its WeekDayEnum value, building the same bit mask that
        // showSeller decodes; with no box checked the mask stays 0.
        int weeks = 0;
        if (weekMondayCb.isChecked()){
            weeks |= WeekDayEnum.MONDAY.getValue();
        }
        if (weekTuesdayCb.isChecked()){
            weeks |= WeekDayEnum.TUESDAY.getValue();
        }
        if (weekWednesdayCb.isChecked()){
            weeks |= WeekDayEnum.WEDNESDAY.getValue();
        }
        if (weekThursdayCb.isChecked()){
            weeks |= WeekDayEnum.THURSDAY.getValue();
        }
        if (weekFridayCb.isChecked()){
            weeks |= WeekDayEnum.FRIDAY.getValue();
        }
        if (weekSaturdayCb.isChecked()){
            weeks |= WeekDayEnum.SATURDAY.getValue();
        }
        if (weekSundayCb.isChecked()){
            weeks |= WeekDayEnum.SUNDAY.getValue();
        }
        // Reads the current radio choice, so a display type must already be selected when saving.
        int showType = this.showType.getValue();

        presenter.saveSpecialZone(panicBuyingTime,members,weeks,showType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCategoryAdded(int categoryId) {
        // Add, update and special-zone save all finish with RESULT_OK, which callers using the
        // ForResult starters receive. Add also hands back the new category's id.
        ToastUtils.showToastRes(R.string.add_shelves_category_success);
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(extraCategoryId, categoryId));
        getActivity().finish();
    }

    /**
     * Fills in the name and checks the radio for the stored display type. Checking it fires the
     * group listener, which inflates the matching preview; a result other than these five types
     * checks no radio.
     */
    @Override
    public void showCategory(CategoryEntity category) {
        shelvesCategoryEt.setText(category.getName());
        showType = ShowTypeEnum.typeofValue(category.getProductShowType());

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

    }

    @Override
    public void showSeller(SellerEntity seller) {
        // A null seller leaves the form unchanged.
        if (seller != null){

            panicBuyingTimeTv.setText(seller.getSignUpTime());
            // A count of 0 is shown as an empty field, which collectAndSave reads back as 0.
            panicBuyingMembersEt.setText(seller.getSignUpCount() == 0? "" : seller.getSignUpCount() + "");
            // Each box is checked only when its day's bit is fully set in the repeat mask, the
            // inverse of the OR in collectAndSave.
            int weekDays = seller.getRepeated();
            weekMondayCb.setChecked((WeekDayEnum.MONDAY.getValue() & weekDays) == WeekDayEnum.MONDAY.getValue());
            weekTuesdayCb.setChecked((WeekDayEnum.TUESDAY.getValue() & weekDays) == WeekDayEnum.TUESDAY.getValue());
            weekWednesdayCb.setChecked((WeekDayEnum.WEDNESDAY.getValue() & weekDays) == WeekDayEnum.WEDNESDAY.getValue());
            weekThursdayCb.setChecked((WeekDayEnum.THURSDAY.getValue() & weekDays) == WeekDayEnum.THURSDAY.getValue());
            weekFridayCb.setChecked((WeekDayEnum.FRIDAY.getValue() & weekDays) == WeekDayEnum.FRIDAY.getValue());
            weekSaturdayCb.setChecked((WeekDayEnum.SATURDAY.getValue() & weekDays) == WeekDayEnum.SATURDAY.getValue());
            weekSundayCb.setChecked((WeekDayEnum.SUNDAY.getValue() & weekDays) == WeekDayEnum.SUNDAY.getValue());

            // The special zone's display type comes from the seller's discount setting, not from
            // the category.
            showType = ShowTypeEnum.typeofValue(seller.getDiscountShowType());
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
        }

    }

    @Override
    public void onUpdated() {
        ToastUtils.showToastRes(R.string.edit_shelves_category_success);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onSpecialZoneSaved() {
        ToastUtils.showToastRes(R.string.edit_shelves_category_success);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    public void attachPresenter(CategoryContract.CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public String getName() {
        // Returns the name as typed, which may be empty; no trimming is done here.
        return shelvesCategoryEt.getText() + "";
    }

    @Override
    public void showNameError() {
        ToastUtils.showToastRes(R.string.enter_shelves_category_name_tips);
    }

    @Override
    public int getShowType() {
        return showType.getValue();
    }

    @Override
    public void showLoading() {
        // Not cancelable, so the user cannot dismiss it; dismissLoading closes it through
        // DialogMaker.
        DialogMaker.showProgressDialog(getContext(), getString(R.string.saving), false).show();
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void save() {
        // The special-zone check comes first, whatever startMode is. Otherwise the mode chooses
        // add or update, and any other mode does nothing.
        if (category != null && category.getId() == -1){
            collectAndSave();
        }else{
            if (startMode == CategoryEditActivity.ADD_MODE) {
                presenter.addCategory();
            } else if (startMode == CategoryEditActivity.EDIT_MODE) {
                presenter.updateCategory();
            }
        }

    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void setPresenter(CategoryContract.CategoryPresenter presenter) {
        attachPresenter(presenter);
    }

    private BottomDialog timeDialog;

    @OnClick({ R.id.panic_buying_time_lay })
    void onClick(View view) {
        // The dialog is built on the first tap and the same instance is shown on later taps.
        if (timeDialog == null) {
            timeDialog = BottomDialog.create(getFragmentManager())
                    .setLayoutRes(R.layout.pickerview_time_begin_end)
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            ((TextView) findView(v, R.id.tvTitle)).setText("选择抢购时间");
                            final WheelView beginHour = findView(v, R.id.begin_hour);
                            final WheelView beginMin = findView(v, R.id.begin_min);
                            final WheelView endHour = findView(v, R.id.end_hour);
                            final WheelView endMin = findView(v, R.id.end_min);

                            beginHour.setDividerType(WheelView.DividerType.WRAP);
                            beginMin.setDividerType(WheelView.DividerType.WRAP);
                            endHour.setDividerType(WheelView.DividerType.WRAP);
                            endMin.setDividerType(WheelView.DividerType.WRAP);

                            beginHour.setItemsVisible(7);
                            beginMin.setItemsVisible(7);
                            endHour.setItemsVisible(7);
                            endMin.setItemsVisible(7);

                            beginHour.setLabel("点");
                            beginMin.setLabel("分");
                            endHour.setLabel("点");
                            endMin.setLabel("分");

                            beginHour.setCyclic(false);
                            beginMin.setCyclic(false);
                            endHour.setCyclic(false);
                            endMin.setCyclic(false);

                            beginHour.setLineSpacingMultiplier(2.0f);
                            beginMin.setLineSpacingMultiplier(2.0f);
                            endHour.setLineSpacingMultiplier(2.0f);
                            endMin.setLineSpacingMultiplier(2.0f);


                            // Hours run from 0 to 23; minutes step by ten, giving the six values
                            // 0, 10, 20, 30, 40 and 50.
                            List<String> hours = new ArrayList<>();
                            for (int i = 0; i < 24; i++) {
                                hours.add(i + "");
                            }
                            List<String> min = new ArrayList<>();
                            for (int i = 0; i < 60; i += 10) {
                                min.add(i + "");
                            }

                            final ArrayWheelAdapter<String> beginHourAdapter = new ArrayWheelAdapter<>(hours);
                            final ArrayWheelAdapter<String> beginMinAdapter = new ArrayWheelAdapter<>(min);
                            // The end wheels get their own copies of the lists rather than sharing
                            // the begin wheels' lists.
                            final ArrayWheelAdapter<String> endHourAdapter = new ArrayWheelAdapter<>(new ArrayList<>(hours));
                            final ArrayWheelAdapter<String> endMinAdapter = new ArrayWheelAdapter<>(new ArrayList<>(min));

                            beginHour.setAdapter(beginHourAdapter);
                            beginMin.setAdapter(beginMinAdapter);
                            endHour.setAdapter(endHourAdapter);
                            endMin.setAdapter(endMinAdapter);

                            // Defaults to the widest range, 0:00 to 23:50.
                            beginHour.setCurrentItem(0);
                            beginMin.setCurrentItem(0);
                            endHour.setCurrentItem(hours.size() - 1);
                            endMin.setCurrentItem(min.size() - 1);

                            findView(v, R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String beginHourStr = (String) beginHourAdapter.getItem(beginHour.getCurrentItem());
                                    String beginMinStr = (String) beginMinAdapter.getItem(beginMin.getCurrentItem());
                                    String endHourStr = (String) endHourAdapter.getItem(endHour.getCurrentItem());
                                    String endMinStr = (String) endMinAdapter.getItem(endMin.getCurrentItem());

                                    int beginHourInt = Integer.parseInt(beginHourStr);
                                    int beginMinInt = Integer.parseInt(beginMinStr);
                                    int endHourInt = Integer.parseInt(endHourStr);
                                    int endMinInt = Integer.parseInt(endMinStr);

                                    // Begin must be strictly earlier than end; equal times such as
                                    // 10:20-10:20 are rejected with a toast and the dialog stays
                                    // open.
                                    if (beginHourInt < endHourInt || (beginHourInt == endHourInt && beginMinInt < endMinInt)) {
                                        // Only zero values are padded. So 9:30 to 18:00 shows as
                                        // 9:30-18:00, and 0:00 to 8:10 shows as 00:00-8:10.
                                        if (beginHourInt == 0) {
                                            beginHourStr = "00";
                                        }
                                        if (beginMinInt == 0) {
                                            beginMinStr = "00";
                                        }
                                        if (endHourInt == 0) {
                                            endHourStr = "00";
                                        }
                                        if (endMinInt == 0) {
                                            endMinStr = "00";
                                        }
                                        panicBuyingTimeTv.setText(beginHourStr + ":" + beginMinStr + "-" + endHourStr + ":" + endMinStr);
                                        timeDialog.dismiss();
                                    } else {
                                        ToastUtils.showToast("开始时间需小于结束时间");
                                    }
                                }
                            });
                            findView(v, R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    timeDialog.dismiss();
                                }
                            });
                        }
                    });
        }
        timeDialog.show();
    }
}
