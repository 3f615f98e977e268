/*
 * Shows the panorama screen: a URL field prefilled from the caller, price texts, and buttons to
 * contact support, phone and request a shoot. Button clicks go to the presenter set through
 * setPresenter. The presenter reports back through showError, showApplySuccess and isActive. The
 * activity's save action lands in submitUrl, which checks the typed URL and finishes the activity
 * with it as the result.
 */
package com.norrilor.ccb.ui.personal.shop.panomara;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PanomaraFragment extends BaseFragment implements PanomaraContract.PanomaraView {
    @BindView(R.id.contact_customer_iv)
    ImageView contactCustomerIv;
    @BindView(R.id.phone_consultation_iv)
    ImageView phoneConsultationIv;
    @BindView(R.id.apply_shot_iv)
    ImageView applyShotIv;
    @BindView(R.id.panomara_url_et)
    ClearableEditTextWithIcon panomaraUrlEt;
    @BindView(R.id.common_shot_tv)
    TextView commonShotTv;
    @BindView(R.id.aerial_shooting_of_UAV_tv)
    TextView aerialShootingOfUAVTv;
    @BindView(R.id.reference_price_tv)
    TextView referencePriceTv;
    Unbinder unbinder;
    /**
     * Holds the current URL. newInstance seeds it, onCreate restores it from the arguments, and
     * submitUrl overwrites it with the field's text.
     */
    private String url;
    private PanomaraContract.PanomaraPresenter presenter;

    /**
     * Keeps the URL both in the field and in the argument bundle. The field serves this instance,
     * while the bundle survives a system recreation, where only the no-argument constructor runs.
     */
    public static PanomaraFragment newInstance(String url) {
        PanomaraFragment fragment = new PanomaraFragment();
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_panomara, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Releases the view references bound in onCreateView; the binding throws if it is unbound
     * twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        // Prefills the field and, when the URL is non-empty, puts the cursor after its last
        // character. For example, a 20-character URL gets selection 20. setSelection is skipped
        // for null or empty input.
        panomaraUrlEt.setText(url);
        panomaraUrlEt.setDeleteImage(R.drawable.content_icon_abolish);
        if (!TextUtils.isEmpty(url)) {
            panomaraUrlEt.setSelection(url.length());
        }

        // Shrinks every character from index 3 to the end to 80% size and leaves the first three
        // at full size. The resource string must be at least three characters long, or setSpan
        // throws.
        String str = getString(R.string.reference_price_title);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 3, str.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        referencePriceTv.setText(spannableString);

        String commonShotStr = "";
        SpannableString commonShotSpannableStr = new SpannableString(commonShotStr);
        commonShotSpannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        commonShotTv.setText(commonShotSpannableStr);

        String aerialStr = "";
        SpannableString aerialSpannableStr = new SpannableString(aerialStr);
        aerialSpannableStr.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        aerialShootingOfUAVTv.setText(aerialSpannableStr);
    }

    /**
     * Returns the current url to the caller with RESULT_OK and closes the host activity. The
     * fragment must be attached, since getActivity is dereferenced.
     */
    private void submitResult() {
        Intent intent = new Intent();
        intent.putExtra("", url);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * One handler serves all three buttons and dispatches by view id. The apply case needs the
     * presenter, which setPresenter supplies during injection.
     */
    @OnClick({R.id.contact_customer_iv, R.id.phone_consultation_iv, R.id.apply_shot_iv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_customer_iv:
                SessionHelper.startSession(getContext(), "");
                break;
            case R.id.phone_consultation_iv:
                CommonUtils.callPhone(getActivity(), "");
                break;
            case R.id.apply_shot_iv:
                presenter.applyPanorama();
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(ExceptionHandle.CCBException exception) {
        // The server code for an existing application gets a dedicated wait message; any other
        // code shows the exception's own message.
        if (exception.mCode == CCBCode.CCB_EXIST) {
            ToastUtils.showToast(getString(R.string.you_have_applied_pls_wait));
        } else {
            ToastUtils.showToast(exception.message);
        }
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
    }

    @Override
    public void setPresenter(PanomaraContract.PanomaraPresenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    /**
     * The presenter checks this before touching the view, so responses that arrive after the
     * fragment is detached are ignored.
     */
    @Override
    public boolean isActive() {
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

    /**
     * Anchors a confirmation popup on the apply button with the notice title, the success text and
     * the acknowledge label.
     */
    @Override
    public void showApplySuccess() {
        PopupHelper.showConfirmPopup(getContext(), applyShotIv, null,
                1, 0,
                new String[]{getString(R.string.notice), getString(R.string.apply_panorama_suc_content),
                        getString(R.string.i_know)});
    }

    /**
     * An empty field is returned at once without checks. A non-empty one must contain a match for
     * the pattern; otherwise a warning popup on the field asks for a correct panorama URL and the
     * activity stays open.
     */
    @Override
    public void submitUrl() {
        url = panomaraUrlEt.getText().toString();
        if (!TextUtils.isEmpty(url)) {
            Pattern pattern = Pattern.compile("");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                submitResult();
            } else {
                PopupHelper.showConfirmPopup(getContext(), panomaraUrlEt, null,
                        1, R.drawable.ic_warming_blue,
                        new String[]{getString(R.string.panorama), getString(R.string.pls_input_right_panomara_url),
                                getString(R.string.sure)});
            }
        } else {
            submitResult();
        }
    }
}
