package com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.GoodsMappingEntity;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.goods.edit_goods_spec.adapter.GoodsSpecAdapter;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑规格: one row per spec combination with its price, bargain price, stock and image. Saving
 * hands the rows and their summary text to the listener set with setEditSpecListener.
 */
public class EditGoodsSpecFragment extends BaseFragment implements EditGoodsSpecContract.View {

    /**
     * Request code of the row image pick; the host uploads the picked file.
     */
    static final int REQUEST_PICK_IMAGE = 1;

    private static EditSpecListener editSpecListener;

    private EditGoodsSpecContract.Presenter presenter;
    private List<GoodsMappingEntity> mappings;
    private GoodsSpecAdapter adapter;
    /**
     * The row whose image is being picked.
     */
    private GoodsMappingEntity pickingMapping;
    private CcbCircleProgressDialog uploadDialog;

    /**
     * Receives the edited specs when the user saves.
     */
    public interface EditSpecListener {
        void onSave(String specsText, List<GoodsMappingEntity> specsMappings);
    }

    public static void setEditSpecListener(EditSpecListener listener) {
        editSpecListener = listener;
    }

    public static EditGoodsSpecFragment newInstance(List<GoodsMappingEntity> mappings) {
        EditGoodsSpecFragment fragment = new EditGoodsSpecFragment();
        fragment.mappings = mappings;
        Bundle args = new Bundle();
        args.putSerializable("mappings", (Serializable) mappings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mappings = (List<GoodsMappingEntity>) getArguments().getSerializable("mappings");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_common_recycler, container, false);
        setHasOptionsMenu(true);
        if (mappings == null) {
            mappings = new ArrayList<>();
        }
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoodsSpecAdapter(mappings);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.goods_photo_iv) {
                    pickingMapping = mappings.get(position);
                    PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.multiSelect = false;
                    new MediaPickerHelper(getActivity()).setPickOption(option)
                            .setRequestCode(REQUEST_PICK_IMAGE).showPickerPopup("image", view);
                } else if (view.getId() == R.id.del_spec_iv) {
                    mappings.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cm_complete_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            if (editSpecListener != null) {
                editSpecListener.onSave(specsText(mappings), new ArrayList<>(mappings));
            }
            closePage();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each row's SpecValue reads "颜色:红,尺码:L"; the summary lists every spec once with its values,
     * e.g. "颜色:红,蓝;尺码:L".
     */
    static String specsText(List<GoodsMappingEntity> mappings) {
        Map<String, List<String>> specs = new LinkedHashMap<>();
        for (GoodsMappingEntity mapping : mappings) {
            if (mapping.getSpecValue() == null) {
                continue;
            }
            for (String pair : mapping.getSpecValue().split(",")) {
                String[] nameValue = pair.split(":", 2);
                if (nameValue.length < 2) {
                    continue;
                }
                List<String> values = specs.get(nameValue[0]);
                if (values == null) {
                    values = new ArrayList<>();
                    specs.put(nameValue[0], values);
                }
                if (!values.contains(nameValue[1])) {
                    values.add(nameValue[1]);
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> spec : specs.entrySet()) {
            if (text.length() > 0) {
                text.append(";");
            }
            text.append(spec.getKey()).append(":");
            for (int i = 0; i < spec.getValue().size(); i++) {
                text.append(i == 0 ? "" : ",").append(spec.getValue().get(i));
            }
        }
        return text.toString();
    }

    @Override
    public void updateProgress(long writtenLen, long totalLen) {
        if (uploadDialog != null) {
            uploadDialog.setProgress(writtenLen, totalLen);
        }
    }

    @Override
    public void showImage(String url) {
        if (pickingMapping != null) {
            pickingMapping.setImage(url);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }

    @Override
    public void showLoading() {
        if (uploadDialog == null) {
            uploadDialog = new CcbCircleProgressDialog(getActivity());
            uploadDialog.setCancelable(false);
        }
        uploadDialog.show();
    }

    @Override
    public void hideLoading() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void setPresenter(EditGoodsSpecContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
