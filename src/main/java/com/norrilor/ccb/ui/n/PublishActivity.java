/*
 * Shows today's date on a full-screen publish menu that offers three entries: a moment, a supply
 * post and a demand post. start opens it with a custom enter animation, and onCreate binds the
 * views before initViews fills the date and attaches one shared click listener. When the window
 * gains focus, the cancel icon rotates, the ad image slides left and the three entry rows slide up
 * into view. A tap on cancel plays the reverse motion, a tap on an entry opens the matching
 * publish screen, and every click finishes the activity. The overridden finish supplies the
 * fade-out exit.
 */
package com.norrilor.ccb.ui.n;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.enum_type.ServiceTypeEnum;
import com.norrilor.ccb.ui.publish.publish_moment.MomentPublishActivity;
import com.norrilor.ccb.ui.publish.publish_service.ServicePublishActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Calendar;

public class PublishActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.publish_ad_iv)
    ImageView publishAdIv;
    @BindView(R.id.publish_date_tv)
    TextView publishDateTv;
    @BindView(R.id.publish_weekday_tv)
    TextView publishWeekdayTv;
    @BindView(R.id.publish_year_month_tv)
    TextView publishYearMonthTv;
    @BindView(R.id.publish_dynamic_ll)
    LinearLayout publishDynamicLl;
    @BindView(R.id.publish_demand_ll)
    LinearLayout publishDemandLl;
    @BindView(R.id.publish_supply_ll)
    LinearLayout publishSupplyLl;
    @BindView(R.id.publish_cancel_iv)
    ImageView publishCancelIv;


    /**
     * The enter animation is applied right after startActivity, so it replaces the default
     * transition for this launch.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PublishActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.share_activity_show, 0);
    }

    private void initViews() {
        Calendar calendar = Calendar.getInstance();
        // Appending "" turns the day-of-month int into a String. setText with a plain int would be
        // taken as a string resource id.
        publishDateTv.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK always yields one of these seven constants, so every case sets the label.
        switch (weekday) {
            case Calendar.MONDAY:
                publishWeekdayTv.setText("星期一");
                break;
            case Calendar.TUESDAY:
                publishWeekdayTv.setText("星期二");
                break;
            case Calendar.WEDNESDAY:
                publishWeekdayTv.setText("星期三");
                break;
            case Calendar.THURSDAY:
                publishWeekdayTv.setText("星期四");
                break;
            case Calendar.FRIDAY:
                publishWeekdayTv.setText("星期五");
                break;
            case Calendar.SATURDAY:
                publishWeekdayTv.setText("星期六");
                break;
            case Calendar.SUNDAY:
               publishWeekdayTv.setText("星期日");
                break;
        }
        // Calendar.MONTH is zero-based, so index 0 is shown as 1. The month is not zero-padded.
        publishYearMonthTv.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1));

        publishCancelIv.setOnClickListener(this);
        publishDynamicLl.setOnClickListener(this);
        publishDemandLl.setOnClickListener(this);
        publishSupplyLl.setOnClickListener(this);
    }

    /**
     * Every exit goes through here, including the one at the end of onClick, so all exits use the
     * same fade.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_act_exit);
    }

    @Override
    public void onClick(View v) {
        // The cancel icon turns +270°, the reverse of the −270° entry turn. Each row slides down
        // by its height plus a quarter of the display height; a 200 px row on a 1920 px display
        // moves 200 + 480 = 680 px.
        if (v == publishCancelIv) {
            // 取消按钮动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(publishCancelIv, "rotation", 0, 270);
            animator.setDuration(300);
            animator.start();

            // 动态按钮动画
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(publishDynamicLl,
                    "translationY", 0, publishDynamicLl.getHeight() + ScreenUtil.getDisplayHeight() / 4);
            animator2.setDuration(300);
            // Start delays of 10, 20 and 30 ms move the rows out top to bottom, the opposite of
            // the entry order.
            animator2.setStartDelay(10);
            animator2.setInterpolator(new AccelerateInterpolator());
            animator2.start();
            // 投放需求动画
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(publishDemandLl,
                    "translationY", 0, publishDemandLl.getHeight() + ScreenUtil.getDisplayHeight() / 4);
            animator3.setDuration(300);
            animator3.setStartDelay(20);
            animator3.setInterpolator(new AccelerateInterpolator());
            animator3.start();
            // 投放供应动画
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(publishSupplyLl,
                    "translationY", 0, publishDemandLl.getHeight() + ScreenUtil.getDisplayHeight() / 4);
            animator4.setDuration(300);
            animator4.setStartDelay(30);
            animator4.setInterpolator(new AccelerateInterpolator());
            animator4.start();

        } else if (v == publishDynamicLl) {
            MomentPublishActivity.start(this);
        } else if (v == publishSupplyLl) {
            // The supply and demand rows open the same screen and differ only in the service type
            // id passed to it.
            ServicePublishActivity.start(this, ServiceTypeEnum.SUPPLY.getTypeId());
        } else if (v == publishDemandLl) {
            ServicePublishActivity.start(this, ServiceTypeEnum.DEMAND.getTypeId());
        }
        // Runs after every branch, so the chosen publish screen replaces this menu in the back
        // stack.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_publish);
        ButterKnife.bind(this);
        // Views must be bound first, because initViews dereferences them.
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 取消按钮动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(publishCancelIv, "rotation", 0, -270);
            animator.setDuration(300);
            animator.start();

            // 广告图标动画
            ObjectAnimator animator0 = ObjectAnimator.ofFloat(publishAdIv, "translationX",
                    0, -publishAdIv.getWidth());
            animator0.setDuration(300);
            animator0.setInterpolator(new AnticipateOvershootInterpolator());
            animator0.start();

            // 动态按钮动画
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(publishDynamicLl,
                    "translationY", 0, -(publishDynamicLl.getHeight() + ScreenUtil.getDisplayHeight() / 4));
            animator2.setDuration(300);
            animator2.setStartDelay(30);
            animator2.setInterpolator(new AnticipateOvershootInterpolator());
            animator2.start();
            // 投放需求动画
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(publishDemandLl,
                    "translationY", 0, -(publishDemandLl.getHeight() + ScreenUtil.getDisplayHeight() / 4));
            animator3.setDuration(300);
            animator3.setStartDelay(20);
            animator3.setInterpolator(new AnticipateOvershootInterpolator());
            animator3.start();
            // 投放供应动画
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(publishSupplyLl,
                    "translationY", 0, -(publishDemandLl.getHeight() + ScreenUtil.getDisplayHeight() / 4));
            animator4.setDuration(300);
            // Delays of 30, 20 and 10 ms bring the rows in from the bottom row up.
            animator4.setStartDelay(10);
            animator4.setInterpolator(new AnticipateOvershootInterpolator());
            animator4.start();
        }
    }
}
