/*
 * Shows the security center as a three-column grid of topic tiles, and tapping a tile opens the
 * protocol screen with that tile's name. The tile list is fixed in initRecyclerView and rebuilt
 * each time the view is created. ButterKnife binds the RecyclerView before the grid is set up and
 * unbinds it in onDestroyView. The presenter arrives through setPresenter during the activity's
 * injection.
 */
package com.norrilor.ccb.ui.personal.setting.security_center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.FunctionItem;
import com.norrilor.ccb.ui.personal.adapter.FunctionAdapter;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityCenterFragment extends BaseFragment implements SecurityCenterContract.View {

    private SecurityCenterContract.Presenter presenter;
    Unbinder unbinder;
    @BindView(R.id.security_center_rv)
    RecyclerView securityCenterRv;
    private FunctionAdapter adapter;

    public static SecurityCenterFragment newInstance() {
        return new SecurityCenterFragment();
    }

    @Override
    public void setPresenter(@NonNull SecurityCenterContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_security_center, container, false);

        // Binding must come before initRecyclerView, which reads securityCenterRv; the returned
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, root);
        initRecyclerView();
        return root;
    }

    private void initRecyclerView() {
        // The list is final because the click listener below captures it to look up the tapped
        // item by position.
        final List<FunctionItem> items = new ArrayList<>();
        items.add(new FunctionItem(R.drawable.security_porn,getString(R.string.security_porn)));
        items.add(new FunctionItem(R.drawable.security_badinfo,getString(R.string.security_badinfo)));
        items.add(new FunctionItem(R.drawable.security_privacy,getString(R.string.security_privacy)));
        items.add(new FunctionItem(R.drawable.security_money,getString(R.string.security_money)));
        items.add(new FunctionItem(R.drawable.security_instructions,getString(R.string.security_instructions)));
        items.add(new FunctionItem(R.drawable.security_fraud,getString(R.string.security_fraud)));
        items.add(new FunctionItem(R.drawable.security_account,getString(R.string.security_account)));
        items.add(new FunctionItem(R.drawable.security_emotional,getString(R.string.security_emotional)));
        // This null entry makes nine entries, exactly three full rows in the three-column grid;
        // the click handler skips it.
        items.add(null);

        adapter = new FunctionAdapter(items);

        // Three columns, so the eight named tiles plus the null entry lay out as rows of 3, 3 and
        // 3.
        securityCenterRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        securityCenterRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the same list the adapter holds, so a tap on the null entry at
                // position 8 does nothing.
                if (items.get(position) != null) {
                    // The protocol screen receives the tile's display name string, not a resource
                    // id.
                    ProtocolActivity.start(getActivity(), items.get(position).getName());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView reference; the binding throws if unbound twice, so each
        // onDestroyView must pair with one onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(@NonNull ExceptionHandle.CCBException e) {
        // Errors are shown as a toast of the exception message.
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }
}
