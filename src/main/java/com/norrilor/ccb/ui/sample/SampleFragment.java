/*
 * Shows the sample screen's view and forwards loading and error events to shared helpers. Its
 * presenter arrives through setPresenter, called by the presenter's attachView during injection.
 * onCreateView binds views and then calls loadData, which needs that presenter to be set already.
 */
package com.norrilor.ccb.ui.sample;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

public class SampleFragment extends BaseFragment implements SampleContract.SampleView
{

    public static SampleFragment newInstance()
    {
        return new SampleFragment();
    }

    private SampleContract.SamplePresenter presenter;

    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        // The Unbinder is kept so onDestroyView can release the bindings tied to this view.
        unbinder = ButterKnife.bind(this, view);

        setupViews();
        // Calls presenter.start, so setPresenter must run before the view is created.
        loadData();
        return view;
    }

    /**
     * 设置view
     */
    private void setupViews()
    {

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, since this fragment can outlive
        // its view.
        unbinder.unbind();
    }

    /**
     * 加载数据
     */
    private void loadData()
    {
        presenter.start();
    }

    @Override
    public void showLoading()
    {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading()
    {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception)
    {
        ToastUtils.showToast(exception.getMessage());
    }

    @Override
    public void setPresenter(SampleContract.SamplePresenter presenter)
    {
        this.presenter = presenter;
    }
}
