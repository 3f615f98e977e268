/*
 * Takes the account typed by the user, checks it and routes to the auth screen according to the
 * mode. The mode, tip string id and RegisterBean arrive through newInstance and are kept in the
 * arguments so onCreate can restore them. In change-password and forget-password modes the click
 * handler starts the auth activity itself. In third-party bind mode it hands the number to the
 * presenter, whose answer comes back through goToAuth or onError. The presenter reaches this
 * fragment through setPresenter when it is attached.
 */
package com.norrilor.ccb.ui.member.ccb_login_account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.RegisterBean;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_auth.CCBAuthActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;

public class CCBLoginAccountFragment extends BaseFragment implements LoginAccountContract.View
{
    private LoginAccountContract.Presenter presenter;
    @BindView(R.id.tip_content_tv)
    TextView tipContentTv;
    @BindView(R.id.account_et)
    ClearableEditTextWithIcon accountEt;
    @BindView(R.id.next_btn)
    Button nextBtn;

    private int mode = 0;
    private int tipResId = 0;

    Unbinder unbinder;
    /**
     * Holds the last number submitted from the click handler; goToAuth copies it into the
     * RegisterBean, so it must be set before the presenter replies.
     */
    private String phone;
    private RegisterBean registerBean;

    /**
     * The values are stored into fields and into the arguments, which onCreate reads back after
     * recreation. A null registerBean is kept as it is.
     */
    public static CCBLoginAccountFragment newInstance(int mode, int tipResId, RegisterBean registerBean)
    {
        CCBLoginAccountFragment frag = new CCBLoginAccountFragment();
        frag.mode = mode;
        frag.tipResId = tipResId;
        frag.registerBean = registerBean;
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("tipResId", tipResId);
        args.putSerializable("registerBean", registerBean);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mode = getArguments().getInt("mode");
            tipResId = getArguments().getInt("tipResId");
            registerBean = (RegisterBean) getArguments().getSerializable("registerBean");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.frag_ccb_login_account, container, false);
        // Keeps the binder so onDestroyView can release the view references; initView must follow
        // binding because it uses the bound views.
        unbinder = ButterKnife.bind(this, v);

        initView();
        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView()
    {
        if (tipResId != 0)
            tipContentTv.setText(tipResId);
        accountEt.setDeleteImage(R.drawable.content_icon_abolish);
    }

    @OnClick(
            {R.id.next_btn})
    void onClick(View v)
    {
        if (v == nextBtn)
        {
            phone = accountEt.getText().toString();
            // Only the length is checked: exactly 11 characters passes, and a 10 or 12 character
            // entry shows the toast and nothing else happens.
            if (phone.length() == 11)
            {
                if (mode == CCBAuthActivity.MODE_CHANGE_PASSWORD)//修改密码时，输入的帐号须为当前登录帐号
                {
                    if (phone.equals(ImHelper.getAccount()))
                    {
                        // The activity is finished after starting auth, so going back from the
                        // auth screen does not return here.
                        CCBAuthActivity.start(getActivity(), phone, mode);
                        getActivity().finish();
                    }
                    else
                        ToastUtils.showToast("请输入正确的账号");
                }
                else if (mode == CCBAuthActivity.MODE_FORGET_PASSWORD)
                {
                    CCBAuthActivity.start(getActivity(), phone, mode);
                    getActivity().finish();
                }
                else if (mode == CCBAuthActivity.MODE_THIRD_PARTY_BIND_PHONE)
                {
                    // No navigation happens here; the presenter calls goToAuth on success or
                    // onError with the server code otherwise. A number of valid length in any
                    // other mode does nothing.
                    presenter.checkAccount(phone);
                }
            }
            else
                ToastUtils.showToast("请输入正确的账号");
        }
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void dismissLoading()
    {

    }

    @Override
    public void onError(ExceptionHandle.CCBException e)
    {
        // CCB_EXIST gets its own fixed message; every other code shows the message carried by the
        // exception.
        switch (e.mCode)
        {
            case CCBCode.CCB_EXIST:
            {
                ToastUtils.showToast("该手机号已注册！");
            }
            break;
            default:
                ToastUtils.showToast(e.message);
        }
    }

    @Override
    public void setPresenter(LoginAccountContract.Presenter presenter)
    {
        this.presenter = CommonUtils.requireNonNull(presenter);
    }

    @Override
    public boolean isActive()
    {
        // The presenter checks this before calling back, so replies that arrive after the fragment
        // is detached are dropped.
        return isAdded();
    }

    @Override
    public void goToAuth()
    {
        registerBean.setPhone(phone);
        CCBAuthActivity.startForRegister(getActivity(), registerBean, mode);
        getActivity().finish();
    }
}
