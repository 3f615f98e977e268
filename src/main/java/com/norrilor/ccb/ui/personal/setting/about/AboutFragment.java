/*
 * Fragment for the About screen: it shows the app version and turns taps on its rows into actions.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, so the view
 * fields are usable only between those two calls. A single onClick method handles every row and
 * switches on the view id. Depending on the row it opens a protocol page, starts an upgrade check,
 * fills the dialer, opens the website or composes a mail.
 */
package com.norrilor.ccb.ui.personal.setting.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.protocol.ProtocolActivity;
import com.norrilor.ccb.util.AppUtils;
import com.norrilor.ccb.util.CommonUtils;
import com.tencent.bugly.beta.Beta;

public class AboutFragment extends BaseFragment implements AboutContract.View {

    @BindView(R.id.version_info_tv)
    TextView versionInfoTv;
    @BindView(R.id.interpretation_view)
    RelativeLayout interpretationView;
    @BindView(R.id.terms_of_service_view)
    RelativeLayout termsOfServiceView;
    @BindView(R.id.instructions_for_use_view)
    RelativeLayout instructionsForUseView;
    @BindView(R.id.user_privacy_statement_view)
    RelativeLayout userPrivacyStatementView;

    @BindView(R.id.service_hotline_tv)
    TextView serviceHotlineTv;

    @BindView(R.id.official_website_tv)
    TextView officialWebsiteTv;

    @BindView(R.id.official_email_tv)
    TextView officialEmailTv;

    @BindView(R.id.check_update_rl)
    RelativeLayout checkUpdateRl;

    private AboutContract.Presenter presenter;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_about, container, false);
        // Binding must come before showVersion, which writes to versionInfoTv.
        unbinder = ButterKnife.bind(this, view);
        showVersion();
        return view;
    }

    private void showVersion() {
        String version = AppUtils.getVersionName(getContext());
        StringBuilder sb = new StringBuilder();
        // Prefixes the version name with V, e.g. a version name of 2.1.0 is shown as V2.1.0.
        sb.append("V").append(version);
        versionInfoTv.setText(sb.toString());
    }

    /**
     * The three contact entries bind their container ids here, whereas the matching *_tv text
     * views are bound only as fields.
     */
    @OnClick(
            {R.id.interpretation_view
                    , R.id.terms_of_service_view
                    , R.id.instructions_for_use_view
                    , R.id.user_privacy_statement_view
                    , R.id.check_update_rl
            ,R.id.service_hotline_view
            ,R.id.official_website_view
            ,R.id.official_email_view
            })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.interpretation_view:
                // Each document row opens ProtocolActivity, passing a different string resource.
                ProtocolActivity.start(getActivity(), getString(R.string.ccb_interpretation));
                break;
            case R.id.terms_of_service_view:
                ProtocolActivity.start(getActivity(), getString(R.string.ccb_terms_of_service));
                break;
            case R.id.instructions_for_use_view:
                ProtocolActivity.start(getActivity(), getString(R.string.ccb_instructions_for_use));
                break;
            case R.id.user_privacy_statement_view:
                ProtocolActivity.start(getActivity(), getString(R.string.ccb_user_privacy_statement));
                break;
            case R.id.check_update_rl:
                // Leaves the whole upgrade check to the Bugly Beta library.
                Beta.checkUpgrade();
                break;
            case R.id.service_hotline_view:
            {
                // ACTION_DIAL only fills in the dialer with the number; it needs no call
                // permission, and the user still has to place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                Uri phoneUri = Uri.parse("tel:" + "4000000000");
                phoneIntent.setData(phoneUri);
                startActivity(phoneIntent);
                break;
            }
            case R.id.official_website_view:
            {
                // Opens the site in whichever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri websiteUri = Uri.parse("http://www.company.example/");
            intent.setData(websiteUri);
            startActivity(intent);
                break;}
            case R.id.official_email_view:{
                // 收件人邮箱
                String[] recipients = new String[]{"contact@company.example"};
                Uri uri = Uri.parse("mailto:" + recipients[0]);
                // ACTION_SENDTO with a mailto URI is resolved only by apps that handle mailto, and
                // the address in the URI becomes the recipient.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_CC, recipients); // 抄送人
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No mail app is installed, so there is nothing to open.
                }
                break;
            }

            default:
                break;
        }
    }


    @Override
    public void setPresenter(AboutContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. A second unbind throws IllegalStateException, as
        // AboutFragment_ViewBinding.unbind shows.
        unbinder.unbind();
    }
}
