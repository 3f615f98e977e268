package com.norrilor.ccb.ui.commonweal;

import static com.norrilor.ccb.ui.ad.Jobs.idle;
import static com.norrilor.ccb.ui.ad.Jobs.last;
import static com.norrilor.ccb.ui.ad.Jobs.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.ad.Jobs;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.commonweal.home_commonweal.CommonwealFragment;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nimlib.LocalCloud;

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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Charity: the column page, a project and what it opens, donating, vouching, applying for help,
 * sponsoring, the member's own pages and the agreements, against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CharityJobsTest {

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

    /** A project of the signed-in member as the backend's staff left it after the audit (Statue 3: relay under way). */
    private static long project(String title, int statue) {
        Map<String, Object> project = new HashMap<>();
        project.put("MemberId", ImHelper.getMemberId());
        project.put("Title", title);
        project.put("Content", title + "，请大家帮帮忙");
        project.put("Image", server.url() + "files/project.png");
        project.put("TargetAmount", 5000);
        project.put("ActualAmount", 5000);
        project.put("Statue", statue);
        project.put("EndTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        return server.addRecord("charitableproject", project);
    }

    /** The row at the position, scrolled onto the screen. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void charityColumnListsProjectsOfTheChosenStatusAndOpensOne() {
        Jobs.signUp();
        project("给小明筹医药费", 3);
        long done = project("帮阿婆修好了房子", 5);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonwealFragment column = (CommonwealFragment) CommonwealFragment.newInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        idle();
        RecyclerView projects = column.getView().findViewById(R.id.rv_list);
        // the banner header, then the projects, newest first
        assertEquals("帮阿婆修好了房子", text(row(projects, 1), R.id.title_tv));
        assertEquals("给小明筹医药费", text(row(projects, 2), R.id.title_tv));

        RecyclerView menu = column.getView().findViewById(R.id.rv_first_menu);
        View helped = row(menu, 3);
        assertEquals("帮助成功", text(helped, R.id.tv_function));
        helped.performClick();
        idle();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Object project : ((BaseQuickAdapter<?, ?>) projects.getAdapter()).getData()) {
            titles.add(((CharitableProjectListEntity) project).getCharitableProjectInfo().getTitle());
        }
        assertEquals("帮阿婆修好了房子", titles.get(0));
        assertTrue(titles.toString(), !titles.contains("给小明筹医药费"));
        row(projects, 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonwealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(done, detail.getLongExtra("extra_project_id", 0));
    }
}
