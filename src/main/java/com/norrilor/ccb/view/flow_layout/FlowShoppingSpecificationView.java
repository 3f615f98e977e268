/*
 * Chip for one value of a product specification in a purchase picker, deciding from the current
 * selection and the stock list whether the value is selected, selectable or unavailable.
 * GoodsDetailSpecData carries the value, the index of its spec in the selection, the stock mapping
 * list and the selection array. initValue marks the chip selected when it matches the selection at
 * its index; otherwise it asks hasSpecMap whether an in-stock entry combines this value with the
 * values already chosen in other specs. getSelectMappingEntity reruns that search to return the
 * matching stock entry.
 */
package com.norrilor.ccb.view.flow_layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ProductMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecValuesEntity;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FlowShoppingSpecificationView extends FlowChildView<FlowShoppingSpecificationView.GoodsDetailSpecData> {
    private TextView textView;
    private FlowChildViewClickListener flowChildViewClickListener;
    /**
     * Written by hasSpecMap during its scan: it holds the last stock entry that contains the
     * candidate and every kept selected value, whether or not that entry had stock.
     */
    private ProductMappingEntity selectMappingEntity;

    public FlowShoppingSpecificationView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // A bare TextView with 8dp horizontal and 4dp vertical padding; it gets a background only
        // from the change hooks, first through the normal state set by the base constructor.
        textView = new TextView(context);
        int vPadding = UIUtil.dip2px(context, 4);
        int hPadding = UIUtil.dip2px(context, 8);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        return textView;
    }

    @Override
    public void setOnClickListener(FlowChildViewClickListener flowChildViewClickListener) {
        this.flowChildViewClickListener = flowChildViewClickListener;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowShoppingSpecificationView.this.flowChildViewClickListener
                        .onClick(FlowShoppingSpecificationView.this, v);
            }
        });
    }

    @Override
    public void initValue(GoodsDetailSpecData data) {
        textView.setText(data.getSpecValuesEntity().getValue());
        // The selection array must reach specIndex. Example: with selection [red, null] and spec
        // index 0, a red chip matches by id and is selected, while a blue chip at index 0 goes to
        // checkCanSelect, where red is dropped as being in the same spec.
        if (data.getSelectSpecValuesEntity()[data.getSpecIndex()] != null) {
            if (data.getSpecValuesEntity().getId() == data.getSelectSpecValuesEntity()[data.getSpecIndex()].getId()) {
                onSelect();
            } else {
                checkCanSelect(data);
            }
        } else {
            checkCanSelect(data);
        }
    }

    /**
     * Searches against the current selection on each call, returning null when nothing in stock
     * matches.
     */
    public ProductMappingEntity getSelectMappingEntity() {
        // Cleared first so that an entry left by an earlier search, such as an out-of-stock match,
        // is not returned; it reads getData, so setData must have run.
        selectMappingEntity = null;
        if (hasSpecMap(getData().getSelectSpecValuesEntity(), getData().getMapping(), getData().getSpecValuesEntity())) {
            return selectMappingEntity;
        } else {
            return null;
        }
    }

    /**
     * 检查是否可以点击
     *
     * @param goodsDetailSpecData
     */
    private void checkCanSelect(GoodsDetailSpecData goodsDetailSpecData) {
        // A true result means hasSpecMap stopped on an entry with non-zero stock, which leaves the
        // chip normal; any other outcome disables it.
        if (hasSpecMap(goodsDetailSpecData.getSelectSpecValuesEntity(), goodsDetailSpecData.getMapping(), goodsDetailSpecData.getSpecValuesEntity())) {
            if (selectMappingEntity != null && selectMappingEntity.getStock() != 0) {
                onNormal();
            } else {
                onCanNotSelect();
            }
        } else {
            onCanNotSelect();
        }
    }

    /**
     * 库存列表中是否有指定指标列表
     *
     * @param selectSpecValuesEntities 当前所选的指标列表
     * @param mappingEntities          库存列表
     * @param specValuesEntity         待判断的指标
     */
    private boolean hasSpecMap(ProductSpecValuesEntity[] selectSpecValuesEntities, List<ProductMappingEntity> mappingEntities, ProductSpecValuesEntity specValuesEntity) {
        // Indexes follow the selection array; a slot is kept only if it is set and belongs to a
        // different spec than the candidate, so the value chosen in the candidate's own spec does
        // not block switching to the candidate.
        ProductSpecValuesEntity[] fromSelectValues = new ProductSpecValuesEntity[selectSpecValuesEntities.length];
        //所有已经选择的指标被添加到fromSelectValues中,距离同一spech中的已选中的指标将被排除
        int specSum = 0;
        for (int i = 0; i < fromSelectValues.length; i++) {
            if (selectSpecValuesEntities[i] != null && selectSpecValuesEntities[i].getSpecId() != specValuesEntity.getSpecId()) {
                fromSelectValues[i] = selectSpecValuesEntities[i];
            } else {
                fromSelectValues[i] = null;
            }
            if (fromSelectValues[i] != null) {
                specSum++;
            }
        }
        // Example: selection [red, null], candidate L. The kept set is [red], so specSum is 1.
        // Entry {red, L, stock 0} matches but the search continues. Entry {blue, L, stock 5} lacks
        // red, so matchCount is 0. The result is false, and selectMappingEntity is left at {red, L}.
        for (int i = 0; i < mappingEntities.size(); i++) {
            //库存列表中有对应的指标
            if (mappingEntities.get(i).getValues().contains(specValuesEntity.getId())) {
                // Counts how many kept values this entry contains; a count equal to specSum means
                // the entry holds them all, and with nothing kept, specSum 0 lets any entry with
                // the candidate qualify.
                int matchCount = 0;
                for (int j = 0; j < fromSelectValues.length; j++) {
                    if (fromSelectValues[j] != null) {
                        if (mappingEntities.get(i).getValues().contains(fromSelectValues[j].getId())) {
                            matchCount++;
                        }
                    }
                }
                //如果fromSelectValues中的每个指标都存在于该库存列表中，则待选择的指标可以被选择
                if (specSum == matchCount) {
                    selectMappingEntity = mappingEntities.get(i);
                    // A full match with zero stock is recorded but not accepted, so the scan moves
                    // on to later entries.
                    if (selectMappingEntity.getStock() != 0) {
                        return true;
                    }
                }
            }
        }
        // Reached when no in-stock entry fits; selectMappingEntity then holds the last full match
        // seen, or its earlier value if nothing matched.
        return false;
    }

    @Override
    public void changeToSelect() {
        textView.setBackground(textView.getResources().getDrawable(R.drawable.shape_bg_blue_005aff));
        textView.setTextColor(textView.getResources().getColor(R.color.white));
    }

    @Override
    public void changeToCanNotSelect() {
        textView.setBackground(textView.getResources().getDrawable(R.drawable.shape_bg_gray_ef_r6));
        textView.setTextColor(textView.getResources().getColor(R.color.gray_9b));
    }

    @Override
    public void changeToNormal() {
        // Normal and can-not-select share one gray background and differ only in text color, dark
        // here versus light gray.
        textView.setBackground(textView.getResources().getDrawable(R.drawable.shape_bg_gray_ef_r6));
        textView.setTextColor(textView.getResources().getColor(R.color.black_3));
    }

    /**
     * Per-chip input; the setters store the array and list references, so several chips can share
     * one selection array.
     */
    public static class GoodsDetailSpecData {
        private ProductSpecValuesEntity specValuesEntity;
        private int specIndex;
        private List<ProductMappingEntity> Mapping;
        private ProductSpecValuesEntity[] selectSpecValuesEntity;

        public ProductSpecValuesEntity getSpecValuesEntity() {
            return specValuesEntity;
        }

        public void setSpecValuesEntity(ProductSpecValuesEntity specValuesEntity) {
            this.specValuesEntity = specValuesEntity;
        }

        public int getSpecIndex() {
            return specIndex;
        }

        public void setSpecIndex(int specIndex) {
            this.specIndex = specIndex;
        }

        public List<ProductMappingEntity> getMapping() {
            return Mapping;
        }

        public void setMapping(List<ProductMappingEntity> mapping) {
            Mapping = mapping;
        }

        public ProductSpecValuesEntity[] getSelectSpecValuesEntity() {
            return selectSpecValuesEntity;
        }

        public void setSelectSpecValuesEntity(ProductSpecValuesEntity[] selectSpecValuesEntity) {
            this.selectSpecValuesEntity = selectSpecValuesEntity;
        }
    }
}
