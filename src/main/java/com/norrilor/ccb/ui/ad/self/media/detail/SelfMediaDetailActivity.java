/*
 * Hosts the self-media detail screen: it reads the self-media id from its launch intent, puts a
 * detail fragment into the common content frame and injects a presenter built from that fragment
 * and id. The options menu is driven by the presenter's owner, follow and favorite state. The
 * fragment reports through DataCompleteListener whenever that state changes, and the activity
 * answers by invalidating the menu so onPrepareOptionsMenu runs again. Menu actions are forwarded
 * to the presenter, and deletion first needs a confirmation dialog.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import javax.inject.Inject;

import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.base.LoginBaseActivity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.ui.ad.DataCompleteListener;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nimlib.sdk.StatusCode;

public class SelfMediaDetailActivity extends LoginBaseActivity implements DataCompleteListener{

    @Inject
    SelfMediaDetailPresenter presenter;

    /**
     * Passes the id under the same extra key that onCreate reads; an id of 0 makes the screen
     * close immediately.
     */
    public static void start(Context context, long selfMediaId){
        Intent starter = new Intent(context, SelfMediaDetailActivity.class);
        starter.putExtra("extra_self_media_id", selfMediaId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long selfMediaId = getIntent().getLongExtra("extra_self_media_id",0L);
        // 0 is the default for a missing extra, so a launch without an id finishes before any
        // layout is set or the presenter is injected.
        if(selfMediaId == 0L){
            finish();
            return;
        }
        setContentView(R.layout.act_common);
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this,true);
        setToolBar(R.id.toolbar, R.string.detail, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the frame is empty, which avoids a duplicate stacked on the restored
        // one.
        SelfMediaDetailFragment fragment = (SelfMediaDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = SelfMediaDetailFragment.newInstance();
            CommonUtils.addFragment(getSupportFragmentManager(),fragment,R.id.content_frame);
        }

        // Injection runs after the fragment is chosen because the module takes that fragment
        // together with the id; the presenter field can be used only from here on, including in
        // the menu callbacks below.
        DaggerSelfMediaDetailComponent.builder()
                .setBaseComponent(CCBApplication.getInstance().getAppComponent())
                .setModule(new SelfMediaDetailModule(fragment,selfMediaId))
                .build()
                .inject(this);
    }

    @Override
    public void onKickOut(StatusCode code) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.self_media_more_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The fragment calls this after detail data loads and after each follow or favorite success;
     * invalidating makes the framework call onPrepareOptionsMenu again with the updated state.
     */
    @Override
    public void onDataComplete() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Deletion asks for confirmation first; only the positive button asks the presenter to
        // remove the entry, and the fragment's onDeleteSuccess later finishes this activity.
        if(item.getItemId() == R.id.menu_del){
            final CcbAlertDialog dialog = new CcbAlertDialog(this);
            dialog.setMessage(getString(R.string.confirm_delete_self_media_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    presenter.cancelSelfMedia();
                }
            });
            dialog.show();
        }else if(item.getItemId() == R.id.menu_follow) {
            //关注
            presenter.onFollowClick();
        }else if(item.getItemId() == R.id.menu_favorites){
            //收藏
            presenter.onFavoriteClick();
        }else if(item.getItemId() == R.id.menu_report){
            //举报
            presenter.onReportClick();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Owners see only the delete item, while other viewers get follow and report, with the
        // follow title switched from the presenter's cached state. The favorites item stays hidden
        // here, but its title is still kept in step with the favorited flag.
        if(presenter.isOwner()){
            //匹配自己的，展示删除菜单
            menu.findItem(R.id.menu_del).setVisible(true);
            menu.findItem(R.id.menu_follow).setVisible(false);
            menu.findItem(R.id.menu_favorites).setVisible(false);
            menu.findItem(R.id.menu_report).setVisible(false);
        }else{
            menu.findItem(R.id.menu_del).setVisible(false);
            MenuItem follow = menu.findItem(R.id.menu_follow);
            follow.setVisible(true);
            if(presenter.isFollowing()){
                follow.setTitle(R.string.un_follow);
            }else{
                follow.setTitle(R.string.follow);
            }
            //收藏
            MenuItem favorites = menu.findItem(R.id.menu_favorites);
            favorites.setVisible(false);
            if(presenter.isFavorited()){
                favorites.setTitle(R.string.un_favorites);
            }else{
                favorites.setTitle(R.string.home_menu_favorites);
            }
            //举报
            menu.findItem(R.id.menu_report).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
