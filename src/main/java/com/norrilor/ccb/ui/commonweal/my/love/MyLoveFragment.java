/*
 * Shows the user's available and blocked love amounts and offers a row that opens the donate
 * project list. onCreateView binds the views and at once asks the presenter to start, so
 * setPresenter must have been called before the view is created; the activity's injection does
 * this. Results come back through showProfit or onError, and isActive lets the presenter skip them
 * once the fragment is detached.
 */
package com.norrilor.ccb.ui.commonweal.my.love;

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
import com.norrilor.ccb.data.bean.ProfitEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.commonweal.my.projects.MyProjectsActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

public class MyLoveFragment extends BaseFragment implements MyLoveContract.View {


    @BindView(R.id.can_donate_love_tv)
    TextView canDonateLoveTv;
    @BindView(R.id.blocked_love_tv)
    TextView blockedLoveTv;
    @BindView(R.id.donation_tv)
    TextView donationTv;
    @BindView(R.id.donation_amount_tv)
    TextView donationAmountTv;
    @BindView(R.id.i_want_donate_view)
    RelativeLayout iWantDonateView;

    Unbinder unbinder;

    /**
     * Set by setPresenter during injection; loadProfit dereferences it.
     */
    private MyLoveContract.Presenter presenter;

    public static MyLoveFragment newInstance() {
        return new MyLoveFragment();
    }

    private void loadProfit() {
        presenter.start();
    }

    @Override
    public void showProfit(ProfitEntity profitEntity) {
        // A null entity leaves the texts unchanged.
        if (profitEntity != null) {
            // Concatenating with an empty string converts the value to text for setText.
            canDonateLoveTv.setText(profitEntity.getAvailableProfit() + "");
            // The blocked amount is inserted into the blocked_love string resource, which must
            // hold a matching format specifier.
            String format = String.format(getString(R.string.blocked_love), profitEntity.getUnavailableProfit());
            blockedLoveTv.setText(format);
        }
    }

    @Override
    public void setPresenter(MyLoveContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to an activity.
        return isAdded();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getContext());
    }

    @OnClick({R.id.i_want_donate_view})
    void onClick(View v){
        switch (v.getId()){
            case R.id.i_want_donate_view:
                MyProjectsActivity.startDonateProjects(getContext());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_my_love, container, false);
        unbinder= ButterKnife.bind(this, view);
        // Called after binding, so the TextViews are already assigned when the response arrives.
        loadProfit();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references set by ButterKnife.bind.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Shows the message of the mapped exception as a toast.
        ToastUtils.showToast(e.getMessage());
    }
}
