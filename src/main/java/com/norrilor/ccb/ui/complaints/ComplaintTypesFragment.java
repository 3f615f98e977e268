/*
 * Shows the list of complaint types and turns a tap into a report. onCreateView binds the views,
 * builds the adapter with a notice footer, and asks the presenter to load; the presenter later
 * calls showTypes or onError. The presenter and the target type and id are pushed in from outside
 * before the view is created. Both an item tap and an error finish the host activity, so the
 * screen is left once a type is chosen or loading fails.
 */
package com.norrilor.ccb.ui.complaints;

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
import com.norrilor.ccb.data.bean.FeedBackEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.complaints.adapter.ComplaintTypeAdapter;
import com.norrilor.ccb.ui.home_detail.ReportActivity;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

import java.util.List;

public class ComplaintTypesFragment extends BaseFragment implements
        ComplaintTypesContract.ComplaintTypesView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ComplaintTypeAdapter adapter;

    /**
     * Set only through setPresenter or bindPresenter. loadTypes dereferences it, so it must be set
     * before onCreateView runs.
     */
    private ComplaintTypesContract.ComplaintTypesPresenter presenter;

    /**
     * Kept only to forward to the report screen along with the chosen type id; the fragment never
     * checks them itself.
     */
    private int targetType;
    private long targetId;

    Unbinder unbinder;

    public ComplaintTypesFragment() {

    }

    public static ComplaintTypesFragment newInstance() {
        return new ComplaintTypesFragment();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data until showTypes replaces the list.
        adapter = new ComplaintTypeAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped entry's id together with the stored target, then finishes the
                // host so that going back from the report screen does not return to this list.
                ReportActivity.startReport(getActivity(),
                        ((FeedBackEntity) ComplaintTypesFragment.this.adapter.getItem(position)).getId(),
                        targetType, targetId);
                getActivity().finish();
            }
        });

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.complaint_types_footer, null, false);
        final TextView noticeTv = (TextView) findView(footer, R.id.complaints_notice_tv);
        noticeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed notice text is passed as it stands, so changing the footer string
                // changes what the protocol screen receives.
                ProtocolActivity.start(getActivity(), noticeTv.getText().toString());
            }
        });
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);
    }

    private void loadTypes() {
        presenter.start();
    }

    @Override
    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    @Override
    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void bindPresenter(ComplaintTypesContract.ComplaintTypesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity, which keeps the presenter's
        // callbacks away from a detached fragment.
        return isAdded();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_complaint_types, container, false);
        unbinder = ButterKnife.bind(this, root);
        // initViews runs first so the adapter that showTypes fills is already in place.
        initViews();
        // Every view creation, including a later recreation of the view, sends a fresh request.
        loadTypes();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recycler view. A second unbind would throw because the binding is
        // already cleared.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast("获取投诉类型出错~");
        // Any failure, whether a server code or a network error, ends the screen after the toast
        // instead of leaving an empty list.
        getActivity().finish();
    }

    @Override
    public void showTypes(List<FeedBackEntity> entities) {
        // Replaces the whole list rather than appending to it.
        adapter.setNewData(entities);
    }

    @Override
    public void setPresenter(ComplaintTypesContract.ComplaintTypesPresenter presenter) {
        bindPresenter(presenter);
    }
}
