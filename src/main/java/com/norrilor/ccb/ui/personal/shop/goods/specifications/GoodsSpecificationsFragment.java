/*
 * Shows goods specifications, each a name with a row of value chips. The user either picks values
 * or, in manage mode, adds and deletes names and values and saves them as a template. onCreateView
 * binds views, creates the lists and asks the presenter to load, and showSpecs fills specsList.
 * Every edit changes specsList and then calls renderSpecs, which rebuilds all rows from it and
 * reports state through the DataCompleteListener. onConfirmSelection either saves the template
 * through the presenter or passes the specs that have selected values to EditGoodsSpecActity. The
 * presenter must be set through setPresenter before onCreateView runs.
 */
package com.norrilor.ccb.ui.personal.shop.goods.specifications;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.config.prefs.SpecificationPrefs;
import com.norrilor.ccb.data.bean.GoodsMappingEntity;
import com.norrilor.ccb.data.bean.GoodsSpecsEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec.EditGoodsSpecActity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.FlowLayout;
import com.norrilor.ccb.view.flow_layout.FlowChildView;
import com.norrilor.ccb.view.flow_layout.FlowGoodsSpecsView;

import java.util.ArrayList;
import java.util.List;

public class GoodsSpecificationsFragment extends BaseFragment implements
        GoodsSpecificationsContract.SpecificationsView {
    @BindView(R.id.specifications_btn)
    Button specificationsBtn;
    @BindView(R.id.bottom_view)
    RelativeLayout bottomView;
    @BindView(R.id.goods_specs_ll)
    LinearLayout goodsSpecsLl;//商品规格容器
    @BindView(R.id.empty_specs_tv)
    TextView emptySpecsTv;
    Unbinder unbinder;
    /**
     * Assigned only in onAttach, when the host context implements DataCompleteListener.
     * renderSpecs and showSpecs call it directly, so the host is expected to implement that
     * interface.
     */
    private DataCompleteListener callback;

    /**
     * Chips are compared to this value with equals to tell the add-value chip apart from real
     * values.
     */
    public static String addMarker = "+";//添加规格标志
    private List<GoodsSpecsEntity> specsList;//具体规格列表
    /**
     * Set true by the specifications button and false only by onTemplateSaved. It decides whether
     * rows show delete icons and an add chip, and whether confirm saves or proceeds.
     */
    private boolean manageMode;//规格管理模式
    private GoodsSpecificationsContract.SpecificationsPresenter presenter;

    /**
     * Input from the add-specification popup is split on the full-width comma "，". So "Color，Size"
     * adds two new names with no values, while an ASCII comma does not split; empty input is
     * ignored.
     */
    private PopupHelper.TextInputListener valueInputListener = new PopupHelper.TextInputListener() {
        @Override
        public void onTextConfirmed(String specName) {
            if (!TextUtils.isEmpty(specName)) {
                String[] vals = specName.split("，");
                for (int j = 0; j < vals.length; j++) {
                    GoodsSpecsEntity goodsSpecsEntity = new GoodsSpecsEntity();
                    goodsSpecsEntity.setSpecName(vals[j]);
                    specsList.add(goodsSpecsEntity);
                }
                renderSpecs();
                // Input made only of "，" splits into no parts, so the list can still be empty
                // here. showAddTipIfNeeded reads the first row and needs at least one.
                if (specsList.size() > 0) {
                    showAddTipIfNeeded();
                }
            }
        }
    };

    /**
     * Rebuilt on each confirm outside manage mode from the entries that have at least one selected
     * value.
     */
    private List<GoodsSpecsEntity> checkedSpecs;//选择的具体规格
    private List<String> selectedValues;
    private GoodsMappingEntity goodsMapping;
    /**
     * A value of 1 starts EditGoodsSpecActity for adding and 2 for re-editing.
     */
    private int editMode;//添加商品还是重新编辑商品

    public GoodsSpecificationsFragment() {
    }

    /**
     * Stores both values in the fields and in the arguments Bundle. onCreate reads them back from
     * the arguments, which Android keeps when it recreates the fragment.
     */
    public static GoodsSpecificationsFragment newInstance(GoodsMappingEntity goodsMapping, int editMode) {
        GoodsSpecificationsFragment fragment = new GoodsSpecificationsFragment();
        fragment.goodsMapping = goodsMapping;
        fragment.editMode = editMode;
        Bundle args = new Bundle();
        args.putSerializable("goodsMapping", goodsMapping);
        args.putInt("editMode", editMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsMapping = (GoodsMappingEntity) getArguments().getSerializable("goodsMapping");
            editMode = getArguments().getInt("editMode");
        }
    }

    /**
     * Splits the popup text on "，" and appends each part to the value list of the specsList entry
     * whose name matches the clicked add chip. It then rebuilds attributorValues from that list
     * and re-renders. For example, "Red，Blue" on a spec holding [S] leaves [S, Red, Blue]. Values
     * already present are not filtered, so they are added again.
     */
    private void addValuesToSpec(String value, GoodsSpecsEntity goodsSpecsEntity) {
        String[] vals = value.split("，");
        for (int j = 0; j < vals.length; j++) {
            for (int k = 0; k < specsList.size(); k++) {
                if (specsList.get(k).getSpecName().equals(goodsSpecsEntity.getSpecName())) {
                    List<String> valList = specsList.get(k).getValuesList();
                    valList.add(vals[j]);
                    specsList.get(k).setValuesList(valList);
                    specsList.get(k).setAttributorValues(specsList.get(k).getAttributorValuesFromValuesList());
                    // Only the first entry with a matching name is updated.
                    break;
                }
            }
        }
        renderSpecs();
    }

    private void initLists() {
        specsList = new ArrayList<>();
        checkedSpecs = new ArrayList<>();
    }

    /**
     * Starts the asynchronous template load; the result arrives later through showSpecs or
     * onError.
     */
    private void initPresenter() {
        presenter.loadSpecs();
    }

    /**
     * Rebuilds every row from specsList and then reports state. It first empties every
     * selected-values list, so any re-render, including the one in onResume, drops the user's
     * current picks.
     */
    private void renderSpecs() {
        goodsSpecsLl.removeAllViews();
        for (GoodsSpecsEntity item : specsList) {
            item.getSelectedValuesList().clear();
        }
        for (int i = 0; i < specsList.size(); i++) {
            //创建规格视图
            View specsView = View.inflate(getContext(), R.layout.holder_specification, null);
            //得到规格name
            TextView specsNameTv = specsView.findViewById(R.id.tv_specification_name);
            //规格删除x
            ImageView specsNameDelIv = specsView.findViewById(R.id.iv_del);
            //规格flowlayout
            FlowLayout specsFlowLl = specsView.findViewById(R.id.fl_specifications);
            //设置规格名
            specsNameTv.setText(specsList.get(i).getSpecName());
            //规格删除x标记
            specsNameDelIv.setTag(i);

            // Chips come from attributorValues split on the ASCII comma, so "S,M" gives two chips,
            // S and M.
            List<GoodsSpecsEntity> specDetailList = new ArrayList<>();
            String specDetails = specsList.get(i).getAttributorValues();
            if (!TextUtils.isEmpty(specDetails)) {
                String[] fullVals = specDetails.split(",");
                for (int j = 0; j < fullVals.length; j++) {
                    specDetailList.add(new GoodsSpecsEntity(specsList.get(i).getSpecName(),
                            fullVals[j], manageMode));
                }
            }
            if (manageMode) {
                specsNameDelIv.setVisibility(View.VISIBLE);
                // The empty check short-circuits before get(size - 1), which an empty chip list
                // could not serve. The add chip is appended unless the last chip is already "+",
                // so "S,M" in manage mode yields S, M, +.
                if (TextUtils.isEmpty(specDetails) || !specDetailList.get(specDetailList.size() - 1).
                        getAttributorValues().equals(addMarker)) {
                    specDetailList.add(new GoodsSpecsEntity(specsList.get(i).getSpecName(),
                            addMarker, manageMode));
                }
            }
            specsFlowLl.setChildViews(FlowGoodsSpecsView.class,
                    specDetailList, new FlowChildView.FlowChildViewClickListener<GoodsSpecsEntity>() {
                        @Override
                        public void onClick(final FlowChildView<GoodsSpecsEntity> flowChild, View clickedView) {
                            if (clickedView.getId() == R.id.specs_value_tv) {
                                // The add chip opens a value popup, and its non-empty text goes to
                                // addValuesToSpec for this chip's spec name.
                                if (flowChild.getData().getAttributorValues().equals(addMarker)) {
                                    PopupHelper.showSpecsValuesPopup(getContext(),
                                            clickedView, getString(R.string.add_specification_values),
                                            "", new PopupHelper.TextInputListener() {
                                                @Override
                                                public void onTextConfirmed(String value) {
                                                    if (!TextUtils.isEmpty(value)) {
                                                        addValuesToSpec(value, flowChild.getData());
                                                    }
                                                }
                                            });
                                } else {
                                    // Selection only counts outside manage mode. The chip's state
                                    // after the click updates every entry with the same name:
                                    // state 1 adds the value, state 0 removes it, and any other
                                    // state leaves the list unchanged.
                                    if (!manageMode) {
                                        GoodsSpecsEntity goodsSpecsEntity = flowChild.getData();
                                        for (int k = 0; k < specsList.size(); k++) {
                                            if (specsList.get(k).getSpecName().equals(goodsSpecsEntity.getSpecName())) {
                                                List<String> seletedValuesList = specsList.get(k).getSelectedValuesList();
                                                if (flowChild.getState() == 1) {
                                                    seletedValuesList.add(goodsSpecsEntity.getAttributorValues());
                                                } else if (flowChild.getState() == 0) {
                                                    seletedValuesList.remove(goodsSpecsEntity.getAttributorValues());
                                                }
                                                specsList.get(k).setSelectedValuesList(seletedValuesList);
                                            }
                                        }
                                    }
                                }
                            } else if (clickedView.getId() == R.id.specs_del_iv) {
                                // Deleting a value removes its first occurrence from the first
                                // matching entry's value list, rebuilds attributorValues from that
                                // list and re-renders.
                                GoodsSpecsEntity goodsSpecsEntity = flowChild.getData();
                                for (int k = 0; k < specsList.size(); k++) {
                                    if (specsList.get(k).getSpecName().equals(goodsSpecsEntity.getSpecName())) {
                                        List<String> valList = specsList.get(k).getValuesList();
                                        valList.remove(goodsSpecsEntity.getAttributorValues());
                                        specsList.get(k).setValuesList(valList);
                                        specsList.get(k).setAttributorValues(specsList.get(k).
                                                getAttributorValuesFromValuesList());
                                        break;
                                    }
                                }
                                renderSpecs();
                            }
                        }
                    }, true, true);
            //规格删除
            specsNameDelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    PopupHelper.showConfirmPopup(getContext(), v, new PopupHelper.PopupActionListener() {
                        @Override
                        public void onNavClick() {

                        }

                        @Override
                        public void onPositiveClick() {
                            //删除specsList
                            int order = (int) v.getTag();
                            // order is the index tagged on the icon when this row was rendered.
                            specsList.remove(order);
                            renderSpecs();
                        }
                    }, 2, R.drawable.ic_warming_red, new String[]{getString(R.string.delete_specification)
                            , getString(R.string.delete_specifications_tip),
                            getString(R.string.sure), getString(R.string.cancel)});
                }
            });

            goodsSpecsLl.addView(specsView);
        }
        // Any specs, or manage mode, allow proceeding; only an empty list outside manage mode
        // sends false with add_specifications. With specs, the button offers adding in manage mode
        // and managing otherwise.
        if (specsList.size() > 0) {//有规格
            emptySpecsTv.setVisibility(View.GONE);
            if (manageMode) {
                specificationsBtn.setText(R.string.add_goods_specifications);
                callback.onDataComplete(true, R.string.manage_specifications);
            } else {
                specificationsBtn.setText(R.string.manage_goods_specifications);
                callback.onDataComplete(true, R.string.selete_specifications);
            }
        } else {//无规格
            emptySpecsTv.setVisibility(View.VISIBLE);
            specificationsBtn.setText(R.string.add_goods_specifications);
            if (manageMode) {
                callback.onDataComplete(true, R.string.manage_specifications);
            } else {
                callback.onDataComplete(false, R.string.add_specifications);
            }
        }
    }

    //新增规格后，在第一个规格的“+”上显示一次提示
    private void showAddTipIfNeeded() {
        // Relies on the row layout: the FlowLayout is the second child of the first row, and its
        // first chip is a FrameLayout holding the value TextView. The tip shows only when the
        // prefs flag is accepted and that chip reads "+", which needs manage mode and a first row
        // with no values. resetSpecification is called afterwards.
        LinearLayout goodsSpecsLl = ((LinearLayout) this.goodsSpecsLl.getChildAt(0));
        FrameLayout fl = (FrameLayout) ((FlowLayout) goodsSpecsLl.getChildAt(1)).getChildAt(0);
        TextView tv = (TextView) fl.getChildAt(0);
        if (SpecificationPrefs.isSpecificationAccepted() && tv.getText().equals(addMarker)) {
            PopupHelper.showTipPopup(getContext(), fl);
            SpecificationPrefs.resetSpecification();
        }
    }

    public void bindPresenter(GoodsSpecificationsContract.SpecificationsPresenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @OnClick(R.id.specifications_btn)
    void onClick(final View v) {
        switch (v.getId()) {
            case R.id.specifications_btn:
                // manageMode is set before the label is checked, so either branch leaves the
                // fragment in manage mode. The "add" label opens the add-specification popup. The
                // "manage" label re-renders, which shows delete icons and add chips and relabels
                // the button to "add".
                manageMode = true;
                if (specificationsBtn.getText().equals(getString(R.string.add_goods_specifications))) {
                    PopupHelper.showSpecsPopup(getContext(), v,
                            getString(R.string.add_goods_specifications), "", valueInputListener);
                } else if (specificationsBtn.getText().equals(getString(R.string.manage_goods_specifications))) {
                    renderSpecs();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_goods_specifications, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The lists must exist before the load starts and before onResume calls renderSpecs.
        initLists();
        initPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ccbException) {
        ToastUtils.showToast(ccbException.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        renderSpecs();
    }

    @Override
    public void showSpecs(List<GoodsSpecsEntity> data) {
        // Null or empty data shows the empty state and blocks proceeding. Otherwise the data is
        // appended to specsList rather than replacing it, and renderSpecs reports the state.
        if (data == null || data.size() == 0) {
            emptySpecsTv.setVisibility(View.VISIBLE);
            specificationsBtn.setText(R.string.add_goods_specifications);
            callback.onDataComplete(false, R.string.add_specifications);
        } else {
            emptySpecsTv.setVisibility(View.GONE);
            specificationsBtn.setText(R.string.manage_goods_specifications);
            specsList.addAll(data);
            renderSpecs();
        }
    }

    @Override
    public boolean isViewAdded() {
        return this.isAdded();
    }

    @Override
    public void onTemplateSaved() {
        // Leaving manage mode and re-rendering removes the delete icons and add chips and relabels
        // the button to "manage".
        ToastUtils.showToastRes(R.string.spec_template_setting_suc);
        manageMode = false;
        renderSpecs();
    }

    @Override
    public void onConfirmSelection() {
        // In manage mode the whole list is saved as a template and the screen stays open.
        // Otherwise only specs with selected values are passed on.
        if (manageMode) {
            presenter.saveSpecs(specsList);
        } else {
            checkedSpecs.clear();
            for (GoodsSpecsEntity item : specsList) {
                selectedValues = item.getSelectedValuesList();
                if (selectedValues.size() > 0) {
                    checkedSpecs.add(item);
                }
            }
            if (checkedSpecs.size() > 0) {
                // editMode 1 adds and 2 re-edits. Any other value starts nothing, but the activity
                // is still finished.
                if (editMode == 1) {
                    EditGoodsSpecActity.startForAdd(getActivity(), checkedSpecs, goodsMapping);
                } else if (editMode == 2) {
                    EditGoodsSpecActity.startForReEdit(getActivity(), checkedSpecs, goodsMapping);
                }
                getActivity().finish();
            } else {
                // When no value is selected, nothing is started and the screen stays open.
                ToastUtils.showToast("请至少选择一种规格");
            }
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DataCompleteListener) {
            callback = (DataCompleteListener) context;
        }
    }

    @Override
    public void setPresenter(GoodsSpecificationsContract.SpecificationsPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void showLoading() {

    }
}
