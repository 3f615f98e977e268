/*
 * Renders one withdrawal's progress: a header with state, amount and masked card, a three-step
 * timeline (application, bank processing, then arrival or failure), and the order details. A
 * WithdrawContract.Presenter arrives through setPresenter. onCreateView binds the views with
 * ButterKnife and then starts the presenter, so the presenter must be set before the view is
 * created. Data comes in through showWithdrawInfo and errors through onError as a toast, isActive
 * reports whether the fragment is still added, and the loading callbacks do nothing.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.WithdrawInfoEntity;
import com.norrilor.ccb.data.enum_type.WithdrawStateEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.common.CommonProblemActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;

public class ProgressFragment extends BaseFragment implements WithdrawContract.View {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    @BindView(R.id.state_tv)
    TextView stateTv;//状态名称

    @BindView(R.id.money_tv)
    TextView moneyTv;//提现金额

    @BindView(R.id.bank_card_tv)
    TextView bankCardTv;//银行，尾号，持卡人

    @BindView(R.id.apply_success)
    TextView applySuccess;//申请成功

    @BindView(R.id.processing_schedule_date)
    TextView processingScheduleDate;

    @BindView(R.id.processing_schedule_iv)
    ImageView processingScheduleIv;

    @BindView(R.id.arrival_suc_date)
    TextView arrivalSucDate;

    @BindView(R.id.apply_suc_date_tv)
    TextView applySucDateTv;//申请成功时间

    @BindView(R.id.bank_processing_date_tv)
    TextView bankProcessingDateTv;

    @BindView(R.id.arrival_suc_date_tv)
    TextView arrivalSucDateTv;//到账成功时间

    @BindView(R.id.bank_serial_num_view)
    LinearLayout bankSerialNumView;//银行流水号布局，有流水号时显示

    @BindView(R.id.bank_serial_num_tv)
    TextView bankSerialNumTv;//银行流水号

    @BindView(R.id.create_date_tv)
    TextView createDateTv;//申请时间

    @BindView(R.id.order_num_tv)
    TextView orderNumTv;//订单号

    @BindView(R.id.withdrawal_fail_layout)
    LinearLayout withdrawalFailLayout;//失败布局

    @BindView(R.id.withdrawal_fail_tv)
    TextView withdrawalFailTv;//失败原因

    @BindView(R.id.doubt_order_tv)
    TextView doubtOrderTv;//订单疑问，点击打开常见问题

    /**
     * Set only through setPresenter; onCreateView calls start on it.
     */
    private WithdrawContract.Presenter presenter;

    public static ProgressFragment newInstance(){
        return  new ProgressFragment();
    }

    @Override
    public void showWithdrawInfo(WithdrawInfoEntity bean) {
        // Keeps only the last four characters, so 1234567890123456 shows as 3456. A number of four
        // or fewer characters is shown whole, and a null card number would throw here.
        String cardNum = bean.getCardNum();
        if(cardNum.length() > 4)
            cardNum = cardNum.substring(cardNum.length() - 4,cardNum.length());
        String bankText = String.format(getString(R.string.withdrawal_bank_card), bean.getBankName(), cardNum);
        // The bank name and tail digits are followed by a full-width comma and the holder's name.
        bankCardTv.setText(bankText + "，" + bean.getHoldName());
        moneyTv.setText(String.format(getString(R.string.two_decimal_places), bean.getMoney()));

        // Stays 0 when the state matches none of the four branches below.
        int stateTvStrId = 0;

        // Each branch fills the three timeline labels, colours the steps already reached, stamps
        // their times and picks the matching progress image.
        int state = bean.getStatue();
        if(state == WithdrawStateEnum.APPLY_SUC.getStateId()){//申请成功
            stateTvStrId = R.string.apply_success;
            applySuccess.setText(R.string.apply_success);
            processingScheduleDate.setText(R.string.bank_processing_so_on);

            arrivalSucDate.setText(R.string.arrival_success);

            applySucDateTv.setText(TimeUtils.formatMonthDayTime(bean.getCreationDate()));

            processingScheduleIv.setImageResource(R.drawable.withdraw_schedule_apply);

        }else if(state == WithdrawStateEnum.BANK_PROCESSING.getStateId()){//银行处理中
            // Bank processing: the application and processing steps carry timestamps, and the
            // processing label is highlighted.
            stateTvStrId = R.string.bank_processing_so_on;

            applySuccess.setText(R.string.apply_success);

            arrivalSucDate.setText(R.string.arrival_success);

            applySucDateTv.setText(TimeUtils.formatMonthDayTime(bean.getCreationDate()));

            processingScheduleDate.setTextColor(getResources().getColor(R.color.blue_0063be));
            processingScheduleDate.setText(R.string.bank_processing_so_on);
            bankProcessingDateTv.setText(TimeUtils.formatMonthDayTime(bean.getProcessingDate()));

            processingScheduleIv.setImageResource(R.drawable.withdraw_schedule_waiting_bank);
        }else if(state == WithdrawStateEnum.ARRIVAL_SUC.getStateId()){//提现成功
            // Arrival: all three steps are dated and highlighted.
            stateTvStrId = R.string.arrival_success;

            applySuccess.setText(R.string.apply_success);
            applySucDateTv.setText(TimeUtils.formatMonthDayTime(bean.getCreationDate()));

            processingScheduleDate.setTextColor(getResources().getColor(R.color.blue_0063be));
            processingScheduleDate.setText(R.string.bank_processing_so_on);
            bankProcessingDateTv.setText(TimeUtils.formatMonthDayTime(bean.getProcessingDate()));

            arrivalSucDate.setTextColor(getResources().getColor(R.color.blue_0063be));
            arrivalSucDate.setText(R.string.arrival_success);
            arrivalSucDateTv.setText(TimeUtils.formatMonthDayTime(bean.getTradeSuccessDate()));

            processingScheduleIv.setImageResource(R.drawable.withdraw_schedule_finish);

            // The serial number row is made visible only when a transaction number is present.
            if(bean.getTransactionNum() != null){
                bankSerialNumView.setVisibility(View.VISIBLE);
                bankSerialNumTv.setText(bean.getTransactionNum());
            }
        }else if(state == WithdrawStateEnum.WITHDRAW_FAIL.getStateId()){//提现失败
            // Failure: the failure layout shows the entity's message, the state text turns red,
            // and the last step is relabelled as failed with the audit failure time.
            stateTvStrId = R.string.withdraw_fail;

            applySuccess.setText(R.string.apply_success);

            withdrawalFailLayout.setVisibility(View.VISIBLE);
            withdrawalFailTv.setText(bean.getMessage());

            stateTv.setTextColor(getResources().getColor(R.color.red_fc6370));
            applySucDateTv.setText(TimeUtils.formatMonthDayTime(bean.getCreationDate()));
            arrivalSucDate.setText(R.string.withdraw_fail);
            arrivalSucDateTv.setText(TimeUtils.formatMonthDayTime(bean.getAuditFailureDate()));

            processingScheduleIv.setImageResource(R.drawable.withdraw_schedule_fail);

            if(bean.getTransactionNum() != null){
                bankSerialNumView.setVisibility(View.VISIBLE);
                bankSerialNumTv.setText(bean.getTransactionNum());
            }
        }
        stateTv.setText(stateTvStrId);

        // The creation time and order id are filled for every state, after the branch.
        createDateTv.setText(TimeUtils.formatDateTimeMinutes(bean.getCreationDate()));
        orderNumTv.setText(bean.getId());
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is removed, which lets the presenter skip updates
        // to a detached screen.
        return isAdded();
    }

    public void bindPresenter(WithdrawContract.Presenter presenter) {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public void dismissLoading() {

    }

    @OnClick({R.id.doubt_order_tv})
    void onClick(View view){
        // Only the order-question text is wired; it opens the common problems screen.
        if(view == doubtOrderTv)
            CommonProblemActivity.start(getContext());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_withdrawal_progress, container, false);
        // Views are bound before presenter.start, so the view fields exist if the presenter calls
        // showWithdrawInfo straight away.
        unbinder = ButterKnife.bind(this, view);
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references, which stay unusable until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ex) {
        ToastUtils.showToast(ex.getMessage());
    }

    @Override
    public void setPresenter(WithdrawContract.Presenter presenter) {
            bindPresenter(presenter);
    }

    @Override
    public void showLoading() {

    }
}
