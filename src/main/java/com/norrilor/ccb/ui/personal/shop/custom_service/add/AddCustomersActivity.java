/*
 * Screen for choosing a customer-service contact for the shop. It shows the current member in a
 * header row above a searchable contact list built from the NIM UI kit adapter. Tapping the header
 * or a list row looks up NIM user info. If the lookup finds a user, it opens
 * EditCustomServiceActivity with request code 80, sets RESULT_OK and finishes. List rows report
 * taps through FriendViewHolder's static listener, which onCreate points at this activity. Each
 * change to the search text re-runs adapter.query, and an empty box is replaced by "1".
 */
package com.norrilor.ccb.ui.personal.shop.custom_service.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.custom_service.edit.EditCustomServiceActivity;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.KeyboardUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Implements CustomerClickListener so that FriendViewHolder rows can hand tapped contact ids back
 * to this screen.
 */
public class AddCustomersActivity extends BaseActivity implements FriendViewHolder.CustomerClickListener{
  @BindView(R.id.search_friend_et) EditText searchFriendEt;
  @BindView(R.id.friend_List) ListView friendList;
  @BindView(R.id.avatar_iv) HeadImageView avatarIv;
  @BindView(R.id.nickname_tv) TextView nicknameTv;
  @BindView(R.id.userself_layout) LinearLayout userselfLayout;

  /**
   * Built once in onCreate; every search and the initial listing go through its query method.
   */
  private ContactDataAdapter adapter;
  private long userId;
  private String headPortrait;
  private String nickname;
  private int sex;
  /**
   * Taken from ImHelper in onCreate and used later by the header-row click.
   */
  private MemberEntity member;

  /**
   * The result comes back under the caller's requestCode as RESULT_OK with no data intent.
   */
  public static void startForResult(Activity activity,int requestCode){
    Intent intent = new Intent();
    intent.setClass(activity, AddCustomersActivity.class);
    activity.startActivityForResult(intent,requestCode);
  }

  @OnClick({R.id.userself_layout})
  void onClick(View view) {
    // The header row looks up the user by the member's phone; appending "" turns whatever getPhone
    // returns into the account string. When no user info is found, nothing happens and the screen
    // stays open.
    if (view == userselfLayout) {
      UserService userService= NIMClient.getService(UserService.class);
      NimUserInfo nimUserInfo=userService.getUserInfo(member.getPhone()+"");
      if(nimUserInfo!=null) {
        EditCustomServiceActivity.startForResult(AddCustomersActivity.this, nimUserInfo,false,80);
        // The result is set before finish() so that the launching activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_add_custom_service);
    ButterKnife.bind(this);
    StatusBarFontHelper.setStatusBarMode(this, true);
    setToolBar(R.id.toolbar, R.string.add_custom_service, 0);
    setToolbarBackgroundColor(R.color.white);
    setToolbarTitleColor(R.color.black_28);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    // Registered before the adapter exists so that rows bound later can report taps; the listener
    // is static, so the most recently created screen receives them.
    FriendViewHolder.setListener(AddCustomersActivity.this);
    member = ImHelper.getCurrentMember();

    userId = member.getId();
    headPortrait = member.getHeadPortrait();
    nickname = member.getNickName();
    sex = member.getSex();

    ImageUtils.loadAvatarThumbnail(this, headPortrait, avatarIv,member.getSex());
    // The avatar is loaded before this check; only the displayed name falls back to the shopkeeper
    // string when the nickname is empty.
    if (TextUtils.isEmpty(nickname)) {
      nickname = getString(R.string.shopkeeper);
    }
    nicknameTv.setText(nickname);

    FriendGroupStrategy groupStrategy = new FriendGroupStrategy();
    ContactDataProvider dataProvider = new ContactDataProvider("13800000000",new int[]{9});
    // 构造数据适配器
    adapter = new ContactDataAdapter(this, groupStrategy, dataProvider);
    // 添加自定义联系人列表项ViewHolder（不同的ViewHolder负责不同类型的列表项展示）
    adapter.addViewHolder(-1,LabelHolder.class);
    // Rows of item type 1 are drawn by FriendViewHolder, the same type that FriendGroupStrategy
    // places in the FRIEND group.
    adapter.addViewHolder(1,FriendViewHolder.class);
    // The initial listing uses the same "1" keyword that an empty search box falls back to, so
    // clearing the search restores this view.
    adapter.query("1");
    friendList.setAdapter(adapter);

    friendList.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state hides the soft keyboard.
        KeyboardUtils.toggleKeyboard(AddCustomersActivity.this, false);
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
      }
    });
    searchFriendEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs on every edit, so the list follows the typed text; an empty box becomes "1" instead
        // of an empty query.
        String keyword = editable.toString();
        if(TextUtils.isEmpty(keyword)){
          keyword = "1";
        }
        adapter.query(keyword);
      }
    });
    searchFriendEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String keyword = searchFriendEt.getText().toString();
        if (TextUtils.isEmpty(keyword)){
          keyword="1";
        }
        adapter.query(keyword);
        // Returning false lets the default editor action run after the query.
        return false;
      }
    });
  }

  @Override
  public void onCustomerClick(String tag) {
    UserService userService= NIMClient.getService(UserService.class);
    NimUserInfo nimUserInfo=userService.getUserInfo(tag);
    if(nimUserInfo!=null) {
      EditCustomServiceActivity.startForResult(AddCustomersActivity.this, nimUserInfo, false,80);
      setResult(RESULT_OK);
      finish();
    }
  }

  /**
   * Groups the list for the adapter: items of type 1 belong to "FRIEND" and every other type gets
   * null from belongs().
   */
  private static class FriendGroupStrategy extends ContactGroupStrategy {

    FriendGroupStrategy() {
      add("?", 0, "");
      add("FRIEND", 2, "好友");
    }

    @Override
    public String belongs(AbsContactItem item) {
      String tag = null;

      switch (item.getItemType()) {
        case 1:
          tag = "FRIEND";
          break;
      }

      return tag;
    }
  }
}
