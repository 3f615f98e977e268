package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.GoodsMappingEntity;
import com.norrilor.ccb.data.bean.GoodsSpecsEntity;
import com.norrilor.ccb.data.bean.ProductMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecEntity;
import com.norrilor.ccb.data.bean.ProductSpecMappingEntity;
import com.norrilor.ccb.data.bean.ProductSpecValuesEntity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 编辑规格: hosts EditGoodsSpecFragment with one row per spec combination and uploads the
 * row images it picks. The rows come from the chosen specs (add, re-edit), from the product's
 * saved mapping (edit) or from the rows edited before (modify).
 */
public class EditGoodsSpecActity extends BaseActivity {

    private static final String EXTRA_GOODS_MAPPINGS = "extra_goods_mappings";

    EditGoodsSpecPresenter presenter;

    public static void startForAdd(Activity activity, List<GoodsSpecsEntity> checkedSpecs, GoodsMappingEntity template) {
        start(activity, combine(checkedSpecs, template));
    }

    public static void startForReEdit(Activity activity, List<GoodsSpecsEntity> checkedSpecs, GoodsMappingEntity template) {
        start(activity, combine(checkedSpecs, template));
    }

    public static void startForEdit(Activity activity, ProductSpecMappingEntity specMapping, GoodsMappingEntity template) {
        start(activity, fromSpecMapping(specMapping));
    }

    public static void startForModify(Activity activity, List<GoodsMappingEntity> goodsMappings, GoodsMappingEntity template) {
        start(activity, new ArrayList<>(goodsMappings));
    }

    private static void start(Activity activity, ArrayList<GoodsMappingEntity> mappings) {
        Intent intent = new Intent(activity, EditGoodsSpecActity.class);
        intent.putExtra(EXTRA_GOODS_MAPPINGS, mappings);
        activity.startActivity(intent);
    }

    /**
     * One row per combination of the selected values, e.g. 颜色 {红, 蓝} and 尺码 {L} give "颜色:红,尺码:L"
     * and "颜色:蓝,尺码:L". Price, bargain price, stock and image start from the template.
     */
    static ArrayList<GoodsMappingEntity> combine(List<GoodsSpecsEntity> specs, GoodsMappingEntity template) {
        List<String> combinations = new ArrayList<>();
        combinations.add("");
        for (GoodsSpecsEntity spec : specs) {
            List<String> next = new ArrayList<>();
            for (String prefix : combinations) {
                for (String value : spec.getSelectedValuesList()) {
                    next.add((prefix.isEmpty() ? "" : prefix + ",") + spec.getSpecName() + ":" + value);
                }
            }
            combinations = next;
        }
        ArrayList<GoodsMappingEntity> mappings = new ArrayList<>();
        for (String specValue : combinations) {
            if (specValue.isEmpty()) {
                continue;
            }
            GoodsMappingEntity mapping = new GoodsMappingEntity(specValue);
            if (template != null) {
                mapping.setPrice(template.getPrice());
                mapping.setDiscountPrice(template.getDiscountPrice());
                mapping.setStock(template.getStock());
                mapping.setImage(template.getImage());
            }
            mappings.add(mapping);
        }
        return mappings;
    }

    /**
     * The saved rows name their values by id; each id is looked up among the specs' values.
     */
    static ArrayList<GoodsMappingEntity> fromSpecMapping(ProductSpecMappingEntity specMapping) {
        ArrayList<GoodsMappingEntity> mappings = new ArrayList<>();
        for (ProductMappingEntity productMapping : specMapping.getMapping()) {
            StringBuilder specValue = new StringBuilder();
            for (Long valueId : productMapping.getValues()) {
                for (ProductSpecEntity spec : specMapping.getSpec()) {
                    for (ProductSpecValuesEntity value : spec.getValues()) {
                        if (value.getId() == valueId) {
                            specValue.append(specValue.length() == 0 ? "" : ",")
                                    .append(spec.getName()).append(":").append(value.getValue());
                        }
                    }
                }
            }
            GoodsMappingEntity mapping = new GoodsMappingEntity(specValue.toString());
            mapping.setId(productMapping.getId());
            mapping.setPrice(productMapping.getPrice());
            mapping.setDiscountPrice(productMapping.getDiscountPrice());
            mapping.setStock(productMapping.getStock());
            mapping.setImage(productMapping.getImage());
            mappings.add(mapping);
        }
        return mappings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.edit_goods_spec, 0);
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        EditGoodsSpecFragment fragment = (EditGoodsSpecFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = EditGoodsSpecFragment.newInstance(
                    (List<GoodsMappingEntity>) getIntent().getSerializableExtra(EXTRA_GOODS_MAPPINGS));
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        DaggerEditGoodsSpecComponent.builder()
                .setBaseComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new EditGoodsSpecModule(fragment))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EditGoodsSpecFragment.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> paths = MediaPickerHelper.extractFilePaths(data);
            if (paths != null && !paths.isEmpty()) {
                presenter.uploadImage(paths.get(0));
            }
        }
    }
}
