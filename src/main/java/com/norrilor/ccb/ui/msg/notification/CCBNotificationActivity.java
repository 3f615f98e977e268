package com.norrilor.ccb.ui.msg.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.data.db.CCBNotificationDao;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.norrilor.ccb.ui.order.refund.RefundActivity;
import com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.progress.ProgressActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;

import java.util.List;

public class CCBNotificationActivity extends LoginBaseActivity {

  @BindView(R.id.custom_notification_rv) RecyclerView customNotificationRv;
  NotificationAdapter notificationAdapter;
  NotificationReceiver notificationReceiver;

  private void initLayoutManager() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setStackFromEnd(true);
    customNotificationRv.setLayoutManager(layoutManager);
  }

  private void initNotificationList() {
    notificationAdapter = new NotificationAdapter(CCBNotificationHelper.getNotificationsByTypes(false, new Integer[]{0, 2, 1, 3}));
    notificationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CCBNotificationBean notificationBean = notificationAdapter.getItem(position);
        int type = notificationBean.getType();
        if (type == 1) {
          OrderDetailActivity.startForNtf(CCBNotificationActivity.this, notificationBean.getOrderId());
        } else if(type == 2) {
          ProgressActivity.start(CCBNotificationActivity.this, notificationBean.getWalletId());
        } else if(type == 3){
          RefundActivity.start(CCBNotificationActivity.this,notificationBean.getOrderId());
        } else {
          CCBNotificationHelper.openTargetDetail(CCBNotificationActivity.this,
              notificationBean.getTargetType(), notificationBean.getTargetId());
        }
        if (!notificationBean.getIsRead()) {
          notificationBean.setIsRead(true);
          CCBNotificationHelper.updateNotification(notificationBean);
          updateUnreadBadge();
          notificationAdapter.notifyDataSetChanged();
        }
      }
    });
    notificationAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final CCBNotificationBean notification = notificationAdapter.getItem(position);
        if (notification != null) {
          CustomAlertDialog customAlertDialog = new CustomAlertDialog(CCBNotificationActivity.this);
          customAlertDialog.addItem("", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override public void onClick() {
              notificationAdapter.getData().remove(notification);
              CCBNotificationHelper.deleteNotification(notification);
              updateUnreadBadge();
              notificationAdapter.notifyDataSetChanged();
            }
          });
          if (!notification.getIsRead()) {
            customAlertDialog.addItem("",
                new CustomAlertDialog.onSeparateItemClickListener() {
              @Override public void onClick() {
                CCBNotificationDao.setRead(notification);
                updateUnreadBadge();
                notification.setIsRead(true);
                notificationAdapter.notifyDataSetChanged();
              }
            });
          }
          customAlertDialog.show();
        }
        return true;
      }
    });
    View view = getLayoutInflater().inflate(R.layout.cm_empty,null);
    TextView emptyTv = (TextView) view.findViewById(R.id.empty_msg_tv);
    emptyTv.setText(R.string.notification_sys_empty);
    notificationAdapter.setEmptyView(view);
    customNotificationRv.setAdapter(notificationAdapter);
    notificationReceiver = new NotificationReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER");
    CommonUtils.registerReceiverNotExported(this, notificationReceiver, intentFilter);
  }

  class NotificationAdapter extends BaseQuickAdapter<CCBNotificationBean,BaseViewHolder> {

    public NotificationAdapter(List<CCBNotificationBean> data) {
      super(R.layout.ccb_custom_notification, data);
    }

    protected void bindItem(BaseViewHolder helper, CCBNotificationBean item) {
      if (item.getIsRead()) {
        helper.setBackgroundRes(R.id.ntf_bg_lay, R.drawable.bg_ntf_sys_msg_read);
        helper.setTextColor(R.id.ntf_title_tv, getResources().getColor(R.color.gray_ff9a9a9a));
        helper.setTextColor(R.id.ntf_content_tv, getResources().getColor(R.color.gray_ff9a9a9a));
        helper.setGone(R.id.ntf_operator_read_tv, true);
        helper.setGone(R.id.ntf_operator_tv, false);
      } else {
        helper.setBackgroundRes(R.id.ntf_bg_lay, R.drawable.bg_ntf_sys_msg);
        helper.setTextColor(R.id.ntf_title_tv, getResources().getColor(R.color.gray));
        helper.setTextColor(R.id.ntf_content_tv, getResources().getColor(R.color.gray_9));
        helper.setGone(R.id.ntf_operator_read_tv, false);
        helper.setGone(R.id.ntf_operator_tv, true);
      }
      helper.setText(R.id.ntf_time_tv, TimeUtil.getTimeShowString(item.getTime(), false));
      helper.setText(R.id.ntf_title_tv, item.getTitle());
      helper.setText(R.id.ntf_content_tv, item.getMessage());
    }

    @Override protected void convert(BaseViewHolder helper, CCBNotificationBean item) {
      bindItem(helper, item);
    }
  }

  private void updateUnreadBadge(){
    int ntfUnreadTotal = CCBNotificationHelper.getUnreadCount();
    int imUnreadTotal = NIMClient.getService(MsgService.class).getTotalUnreadCount();
    //未读数更新Reminder,Badge
    UnreadManager.getInstance().setUnreadCount(imUnreadTotal + ntfUnreadTotal);
    Badger.updateBadgerCount(imUnreadTotal + ntfUnreadTotal);
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, CCBNotificationActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_custom_notification);
    ButterKnife.bind(this);
    setToolBar(R.id.toolbar, R.string.sys_notification, 0);
    setTitleTextColor(R.color.black);
    setToolbarBackgroundColor(R.color.white);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    StatusBarFontHelper.setStatusBarMode(this, true);
    initLayoutManager();
    initNotificationList();
  }

  @Override public boolean onCreateOptionsMenu(final Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.cm_clear_enpty_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(notificationReceiver);
  }

  @Override public void onKickOut(StatusCode code) {

  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_clear_empty) {
      final CcbAlertDialog alertDialog = new CcbAlertDialog(this);
      alertDialog.setMessage(getString(R.string.confirm_clear_ntf_tips));
      alertDialog.setMessageGravity(Gravity.CENTER);
      alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
        @Override public void onClick(View v) {
          alertDialog.dismiss();
        }
      });
      alertDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
        @Override public void onClick(View v) {
          alertDialog.dismiss();
          notificationAdapter.getData().clear();
          notificationAdapter.notifyDataSetChanged();
          CCBNotificationHelper.deleteAllByType(new Integer[]{0, 2, 1, 3});
          int newUnreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
          UnreadManager.getInstance().setUnreadCount(newUnreadCount);
          Badger.updateBadgerCount(newUnreadCount);
        }
      });
      alertDialog.show();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  class NotificationReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      if ("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER".equals(intent.getAction())) {
        CCBNotificationBean ntfData = (CCBNotificationBean) intent.getSerializableExtra(
            "extra_custom_notify_data");
        if (ntfData != null && !isDestroyedCompatible()) {
          int type = ntfData.getType();
          if (type != -1
              && type
              != -2) {
            notificationAdapter.addData(ntfData);
            customNotificationRv.scrollToPosition(notificationAdapter.getItemCount() - 1);
          }
        }
      }
    }
  }
}
