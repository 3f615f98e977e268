/*
 * Acts as the export screen's View. It inflates frag_export_sales_report, binds views with
 * ButterKnife and starts the presenter once its view is created. Loading is shown through
 * DialogMaker's progress dialog, and errors are reported as a toast of the exception message.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.exoprt;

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
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

public class ExportSalesReportFragment extends BaseFragment implements ExportContract.View {
    Unbinder unbinder;
    private ExportContract.Presenter presenter;

    public static ExportSalesReportFragment newInstance() {
        return new ExportSalesReportFragment();
    }

    private void setupViews() {
    }

    /**
     * The presenter must have been set through setPresenter before onCreateView runs, since start
     * is called here without a null check.
     */
    private void loadData() {
        presenter.start();
    }

    public void bindPresenter(ExportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(ExportContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_export_sales_report, container, false);
        // The Unbinder kept here is released in onDestroyView, so the bound views are let go when
        // the view hierarchy is destroyed while the fragment itself may live on.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(getActivity(), "");
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }
}
