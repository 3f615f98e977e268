/*
 * Shows the project news list layout and acts as the view for the presenter. The presenter reaches
 * it through setPresenter during the activity's injection. Loading then starts from onCreateView
 * with a call to the presenter's start. Loading and error callbacks map to a shared dialog and a
 * toast.
 */
package com.norrilor.ccb.ui.commonweal.detail.project.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;

public class ProjectNewsFragment extends BaseFragment implements ProjectNewsContract.View{
    Unbinder unbinder;
    private ProjectNewsContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        // The presenter must already be attached at this point, or this call throws
        // NullPointerException. loadData runs each time the view is created, so start runs again
        // whenever the view is rebuilt.
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView so they don't outlive the view.
        unbinder.unbind();
    }

    private void initViews() {

    }

    private void loadData() {
        presenter.start();
    }

    public static ProjectNewsFragment newInstance() {
        return new ProjectNewsFragment();
    }

    @Override
    public void setPresenter(ProjectNewsContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    public void attachPresenter(ProjectNewsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
