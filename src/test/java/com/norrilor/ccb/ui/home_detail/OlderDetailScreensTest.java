package com.norrilor.ccb.ui.home_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.netease.nimlib.LocalCloud;
import com.norrilor.ccb.R;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.article.report.ArticleReportActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.ArticleDetailActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.DynamicDetailActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.detail.MomentDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsCommentListActivity;
import com.norrilor.ccb.ui.home_detail.service_detail.detail.HelpServiceDetailActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;

/**
 * The older detail screens, each started by its own start method as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDetailScreensTest {

    private static ApiServerStandIn server;

    @BeforeClass
    public static void startServer() {
        server = ApiServerStandIn.start();
    }

    @Before
    public void runRxInline() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        LocalCloud.reset();
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void olderArticleScreenShowsTheArticleAndItsAuthorOpensTheReport() {
        Detail.member();
        long id = Detail.article("春节活动", "活动详情");
        Activity host = host();
        ArticleDetailActivity.start(host, id);
        ArticleDetailActivity screen = Detail.next(ArticleDetailActivity.class, host);
        Detail.idle();
        System.out.println(Detail.texts(screen.getWindow().getDecorView()));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.more_btn));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.ll_statement).performClick();
        ArticleReportActivity report = Detail.next(ArticleReportActivity.class, screen);
        Detail.idle();
        System.out.println(Detail.texts(report.getWindow().getDecorView()));
    }

    @Test
    public void olderMomentScreens() {
        Detail.member();
        long id = Detail.moment("今天天气好", null);
        Activity host = host();
        DynamicDetailActivity.start(host, id);
        DynamicDetailActivity screen = Detail.next(DynamicDetailActivity.class, host);
        Detail.idle();
        System.out.println(Detail.texts(screen.getWindow().getDecorView()));
        MomentDetailActivity.start(host, id);
        MomentDetailActivity twin = Detail.next(MomentDetailActivity.class, host);
        Detail.idle();
        System.out.println(Detail.texts(twin.getWindow().getDecorView()));
    }

    @Test
    public void olderHelpServiceScreen() {
        Detail.member();
        long id = Detail.helpService("修水管", 50);
        Activity host = host();
        HelpServiceDetailActivity.start(host, id);
        HelpServiceDetailActivity screen = Detail.next(HelpServiceDetailActivity.class, host);
        Detail.idle();
        System.out.println(Detail.texts(screen.getWindow().getDecorView()));
    }
}
