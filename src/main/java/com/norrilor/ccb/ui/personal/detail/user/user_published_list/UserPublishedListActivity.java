package com.norrilor.ccb.ui.personal.detail.user.user_published_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * @desc 用户发布的帮助服务、资讯或动态列表
 */
public class UserPublishedListActivity extends BaseActivity {

    UserPublishedListPresenter presenter;

    public static void start(Context context, long memberId, ColumnTypeEnum columnType) {
        Intent intent = new Intent(context, UserPublishedListActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("columnTypeEnum", columnType);
        context.startActivity(intent);
    }

    /**
     * The help center of a member: the help services that member published.
     */
    public static void startForHelpCenter(Context context, long memberId) {
        Intent intent = new Intent(context, UserPublishedListActivity.class);
        intent.putExtra("memberId", memberId);
        intent.putExtra("columnTypeEnum", ColumnTypeEnum.HELP_SERVICE);
        intent.putExtra("helpCenter", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common);
        StatusBarFontHelper.setStatusBarMode(this, true);
        long memberId = getIntent().getLongExtra("memberId", 0);
        ColumnTypeEnum columnType = (ColumnTypeEnum) getIntent().getSerializableExtra("columnTypeEnum");
        setToolBar(R.id.toolbar, 0, 0);
        if (getIntent().getBooleanExtra("helpCenter", false)) {
            setToolbarTitle(R.string.help_center);
        } else {
            setToolbarTitle(columnType.getTypeStr());
        }
        setToolbarTitleColor(R.color.black_28);
        setToolbarBackgroundColor(R.color.white);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

        UserPublishedListFragment fragment =
                (UserPublishedListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            int collectionType = columnType == ColumnTypeEnum.MOMENTS
                    ? CollectionTypeEnum.MOMENTS.getTypeId() : CollectionTypeEnum.HELPSERVICE.getTypeId();
            fragment = UserPublishedListFragment.newInstance(columnType, memberId, collectionType,
                    ImHelper.isCurrentUser(memberId));
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        DaggerUserPublishedListComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .presenterModule(new UserPublishedListModule(fragment, this))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}
