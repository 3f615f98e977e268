/*
 * Shows the text of one system notification and, for routable types, an operator button that opens
 * the related detail screen. A presenter arrives through setPresenter, and onCreateView binds the
 * views and then calls presenter.start(). showLoading, dismissLoading, onError and showSysMessage
 * are the view-side callbacks of the contract. showSysMessage parses the notification content and
 * chooses the destination from the message type and the target type.
 */
package com.norrilor.ccb.ui.ccb.im.sys.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.SysMsgEntity;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.data.enum_type.CCBSysMsgType;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.detail.AdDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.ArticleDetailActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.DynamicDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

/**
 * CCB系统消息
 */

public class SysMessageFragment extends BaseFragment implements SysMessageContract.SysMessageView {
    /**
     * Null until setPresenter is called, and loadData dereferences it, so it must be set before
     * onCreateView.
     */
    private SysMessageContract.SysMessagePresenter presenter;
    @BindView(R.id.sys_msg_iv)
    ImageView sysMsgIv;
    @BindView(R.id.sys_msg_content_tv)
    TextView sysMsgContentTv;
    @BindView(R.id.sys_msg_operator_tv)
    TextView sysMsgOperatorTv;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * views.
     */
    Unbinder unbinder;

    public static SysMessageFragment newInstance() {
        return new SysMessageFragment();
    }

    @Override
    public void setPresenter(SysMessageContract.SysMessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before setupViews and loadData, so anything presenter.start() leads to
        // finds them set.
        View view = inflater.inflate(R.layout.frag_sys_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields stay null until the next onCreateView binds a new view.
        unbinder.unbind();
    }

    private void setupViews() {

    }

    private void loadData() {
        presenter.start();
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
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSysMessage(CCBNotificationBean messageBean) {
        // Content that parses to null, or a message without a body, returns early and leaves the
        // views unchanged.
        final SysMsgEntity msg = CCBNotificationHelper.parseSysMsg(messageBean.getContent());
        if (msg == null) {
            return;
        }
        final SysMsgEntity.MsgBody body = msg.getBody();
        if (body == null) {
            return;
        }
        sysMsgContentTv.setText(body.getMsg());
        // type and body are final because the click listener below captures them.
        final CCBSysMsgType type = CCBSysMsgType.typeofType(msg.getType());
        // CUSTOM messages get no operator button. For CCB the target type chooses the screen
        // opened with tid; for example, PRODUCT opens GoodsDetailActivity with true and
        // SIMPLE_PRODUCT with false. CCB_ORDER opens the order by oid. Any other type, or an
        // unlisted target type, shows the button, but a click does nothing.
        if (type == CCBSysMsgType.CUSTOM) {
            sysMsgOperatorTv.setVisibility(View.GONE);
        } else {
            sysMsgOperatorTv.setVisibility(View.VISIBLE);
            sysMsgOperatorTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == CCBSysMsgType.CCB) {
                        TargetTypeEnum typeEnum = TargetTypeEnum.typeOfType(body.getTtype());
                        if (typeEnum == TargetTypeEnum.SELLER) {
                            ShoppingDetailActivity.start(getActivity(), body.getTid());
                        } else if (typeEnum == TargetTypeEnum.PRODUCT) {
                            GoodsDetailActivity.start(getActivity(), body.getTid(), true);
                        } else if (typeEnum == TargetTypeEnum.SIMPLE_PRODUCT) {
                            GoodsDetailActivity.start(getActivity(), body.getTid(), false);
                        } else if (typeEnum == TargetTypeEnum.ADVERTISEMENT) {
                            AdDetailActivity.start(getActivity(), body.getTid());
                        } else if (typeEnum == TargetTypeEnum.ARTICLE) {
                            ArticleDetailActivity.start(getActivity(), body.getTid());
                        } else if (typeEnum == TargetTypeEnum.MOMENTS) {
                            DynamicDetailActivity.start(getActivity(), body.getTid());
                        } else if (typeEnum == TargetTypeEnum.HELP_SERVICE) {
                            ServiceDetailActivity.start(getActivity(), body.getTid());
                        }
                    } else if (type == CCBSysMsgType.CCB_ORDER) {
                        // 我的订单
                        OrderDetailActivity.start(getActivity(), body.getOid());
                    }
                }
            });
        }
    }
}
