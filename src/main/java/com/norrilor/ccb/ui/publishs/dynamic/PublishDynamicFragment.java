/*
 * View side of the publish-dynamic screen. It inflates a swipe-recycler layout, binds ButterKnife,
 * receives its presenter through setPresenter, and calls start() from onCreateView. Loading and
 * error display go through the shared dialog manager and toast helper.
 */
package com.norrilor.ccb.ui.publishs.dynamic;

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

public class PublishDynamicFragment extends BaseFragment implements PublishDynamicContract
    .PublishDynamicViewContract {

  Unbinder unbinder;
  private PublishDynamicContract.PublishDynamicPresenterContract presenter;

  public static PublishDynamicFragment newInstance() {
    return new PublishDynamicFragment();
  }

  public void attachPresenter(PublishDynamicContract.PublishDynamicPresenterContract presenter) {
    this.presenter = presenter;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
    // The unbinder is kept so that onDestroyView can release the bindings, since the view may be
    // destroyed and rebuilt while the fragment lives on.
    unbinder = ButterKnife.bind(this, root);
    initViews();
    // This runs on every view creation, so start() is called again after recreation. If no
    // presenter is attached by then, it throws a NullPointerException.
    loadData();
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Shows the exception's message as a toast.
   */
  @Override
  public void onError(ExceptionHandle.CCBException e) {
    ToastUtils.showToast(e.getMessage());
  }

  private void initViews() {}

  @Override
  public void dismissLoading() {
    LoadingDialogManager.dismiss();
  }

  private void loadData() {
    presenter.start();
  }

  /**
   * Only stores the reference through attachPresenter, so the latest call replaces any earlier
   * presenter.
   */
  @Override
  public void setPresenter(PublishDynamicContract.PublishDynamicPresenterContract presenter) {
    attachPresenter(presenter);
  }

  @Override
  public void showLoading() {
    LoadingDialogManager.show(getActivity());
  }
}
