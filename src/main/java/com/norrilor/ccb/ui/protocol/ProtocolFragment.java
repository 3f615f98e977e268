/*
 * Shows the protocol text and an agree button, and passes user input to its presenter.
 * onCreateView binds views, hides the button and calls presenter.start, which pushes button
 * visibility, label and title before loading; showContent then displays the text and applies the
 * stored visibility. Pressing agree either returns RESULT_OK to the caller or, for the love-shop
 * description title, asks for a donate rate. That rate is sent through setDonateRate, and onAgreed
 * stores it and opens LoveShopActivity.
 */
package com.norrilor.ccb.ui.protocol;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.shop.home.LoveShopActivity;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;

public class ProtocolFragment extends BaseFragment implements ProtocolContract.View {
    @BindView(R.id.agree_btn)
    Button agreeBtn;
    @BindView(R.id.protocol_tv)
    TextView protocolTv;

    Unbinder unbinder;
    private ProtocolContract.Presenter presenter;
    private String protocolTitle;
    /**
     * Set by the presenter in start before loading starts, and read only when content arrives.
     */
    private boolean agreeVisible;
    /**
     * Last rate the server accepted; starts at 0.0 and changes only in onAgreed.
     */
    private double donateRate;
    /**
     * Rate sent to the server and not yet confirmed.
     */
    private double pendingRate;

    public static ProtocolFragment newInstance() {
        return new ProtocolFragment();
    }

    /**
     * Called through setPresenter from ProtocolPresenter.attachView during injection; loadProtocol
     * depends on this having happened.
     */
    public void bindPresenter(ProtocolContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_protocal, container, false);
        unbinder = ButterKnife.bind(this, view);
        initAgreeButton();
        loadProtocol();
        return view;

    }

    private void initAgreeButton() {
        // Hidden until showContent decides, so the button never shows before the text has loaded.
        agreeBtn.setVisibility(View.GONE);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // protocolTitle is the protocol title passed in by start.
                if (protocolTitle.equals(getString(R.string.love_shop_description))) {
                    PopupHelper.showRateInputPopup(getContext(), agreeBtn, "", rateListener);
                } else {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * Validates popup input: empty or unparsable text shows the hint toast, and a rate equal to
     * donateRate is ignored without a toast; otherwise the rate must lie between 0.01 and 0.02
     * inclusive. For example, "0.015" is stored in pendingRate and sent, "0.03" only shows the
     * toast, and "0" before any confirmation equals the initial 0.0 and does nothing.
     */
    private PopupHelper.TextInputListener rateListener = new PopupHelper.TextInputListener() {
        @Override
        public void onTextConfirmed(String text) {
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToastRes(R.string.pls_input_appropriate_donate_rate);
            } else {
                double rate;
                try {
                    rate = Double.parseDouble(text);
                } catch (NumberFormatException ex) {
                    ToastUtils.showToastRes(R.string.pls_input_appropriate_donate_rate);
                    return;
                }
                if (rate != donateRate) {
                    if (rate >= 0.01 && rate <= 0.02) {
                        pendingRate = rate;
                        presenter.setDonateRate(pendingRate);
                    }else{
                        ToastUtils.showToastRes(R.string.pls_input_appropriate_donate_rate);
                    }
                }

            }
        }
    };

    private void loadProtocol() {
        presenter.start();
    }

    @Override
    public void showContent(Spanned content) {
        protocolTv.setText(content);
        // Relies on start having set agreeVisible before the content request finished.
        if (agreeVisible) {
            agreeBtn.setVisibility(View.VISIBLE);
        } else {
            agreeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ccbException) {
        ToastUtils.showToast(ccbException.getMessage());
    }

    @Override
    public void setPresenter(ProtocolContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void setAgreeText(String text) {
        // A null or empty label leaves the button text unchanged, which covers launches that set
        // no button title.
        if (!TextUtils.isEmpty(text)) {
            agreeBtn.setText(text);
        }
    }

    @Override
    public void setAgreeVisible(boolean visible) {
        this.agreeVisible=visible;
    }

    @Override
    public boolean isActive() {
        // True while the fragment is attached to its activity; the presenter checks this before
        // touching views when a request finishes.
        return isAdded();
    }

    @Override
    public void showLoadError() {
        ToastUtils.showToast("加载协议信息失败");
    }

    @Override
    public void setProtocolTitle(String title) {
        this.protocolTitle = title;
    }

    @Override
    public void onAgreed() {
        // Only now, after the server confirmed, does the pending rate become the current one.
        donateRate = pendingRate;
        LoveShopActivity.start(getContext(),donateRate);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the view binding throws if this runs twice for one binding.
        unbinder.unbind();
    }
}
