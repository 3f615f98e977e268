package com.norrilor.ccb.ui.home_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nimlib.LocalCloud;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.xyzlf.share.library.ShareDialogActivity;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The detail screens' jobs, each screen opened where the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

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

    /** The dialog the screen shows last. */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the comment box that the screen popped up and sends it. */
    private static void sendComment(String text) {
        View box = popup().getContentView();
        ((EditText) box.findViewById(R.id.et_comment)).setText(text);
        box.findViewById(R.id.btn_send).performClick();
        Detail.idle();
    }

    /** Picks an action of the share panel that the screen opened and hands its answer back. */
    private static void pickAction(Activity screen, String action) {
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        ShareDialogActivity panel = Robolectric.buildActivity(ShareDialogActivity.class, open).setup().get();
        Detail.tap(panel.getWindow().getDecorView(), action);
        shadowOf(screen).receiveResult(open, shadowOf(panel).getResultCode(), shadowOf(panel).getResultIntent());
        Detail.idle();
    }

    private static int count(String kind, String field, Object value) {
        int n = 0;
        for (Map<String, Object> r : server.records(kind)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                n++;
            }
        }
        return n;
    }

    /** The stored operations of a kind (OperationTypeEnum) on a target. */
    private static int operations(int type, long targetId) {
        int n = 0;
        for (Map<String, Object> r : server.records("useroperation")) {
            if (String.valueOf(type).equals(String.valueOf(r.get("OperationType")))
                    && String.valueOf(targetId).equals(String.valueOf(r.get("TargetId")))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aReaderCommentsLikesFollowsAndCollectsAnArticleOpenedFromItsLink() {
        long author = Detail.member();
        long id = Detail.article("春节活动", "活动详情");
        Detail.article("元宵灯会", "灯会详情");
        Detail.member();
        InformationDetailActivity screen = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        Detail.idle();
        List<String> shown = Detail.texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("春节活动"));
        assertTrue("the same category's other article is recommended", shown.contains("元宵灯会"));

        screen.findViewById(R.id.tv_send_comment).performClick();
        sendComment("什么时候开始？");
        // the comment icon in the bar jumps to the comments
        screen.findViewById(R.id.iv_comment_show).performClick();
        Detail.layout(screen.findViewById(R.id.recycler_view));
        assertTrue(Detail.texts(screen.getWindow().getDecorView()).contains("什么时候开始？"));

        screen.findViewById(R.id.ll_fabulous).performClick();
        Detail.idle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_fabulous_count)).getText().toString());
        assertEquals(1, operations(OperationTypeEnum.FABULOUS.getType(), id));

        screen.findViewById(R.id.ll_follow_2).performClick();
        Detail.idle();
        assertEquals("取消关注", ((TextView) screen.findViewById(R.id.tv_follow_2)).getText().toString());
        assertEquals(1, count("useroperation", "TargetMemberId", author));

        screen.findViewById(R.id.iv_share).performClick();
        pickAction(screen, "收藏");
        assertEquals(1, operations(OperationTypeEnum.FAVORITES.getType(), id));
    }

    @Test
    public void theAuthorDeletesOwnArticle() {
        Detail.member();
        long id = Detail.article("旧闻", "过时的内容");
        InformationDetailActivity screen = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        Detail.idle();
        screen.findViewById(R.id.iv_share).performClick();
        pickAction(screen, "删除");
        Detail.tap(dialog(), "确定");
        assertEquals(0, count("article", "Id", id));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReaderCommentsTwiceLikesAndFavouritesAMomentOpenedFromItsLink() {
        Detail.member();
        long id = Detail.moment("今天天气好", null);
        Detail.member();
        DynamicDetailActivity screen = Detail.openLink(DynamicDetailActivity.class, "moments/details/" + id + ".html");
        Detail.idle();
        assertTrue(Detail.texts(screen.getWindow().getDecorView()).contains("今天天气好"));

        for (String comment : new String[]{"真的", "出去走走"}) {
            screen.findViewById(R.id.dynamic_comment_ll).performClick();
            Detail.idle();
            View box = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment).getRootView();
            ((EditText) box.findViewById(R.id.et_comment)).setText(comment);
            box.findViewById(R.id.btn_send).performClick();
            Detail.idle();
        }
        TextView counts = screen.findViewById(R.id.dynamic_operator_count_tv);
        assertTrue(counts.getText().toString(), counts.getText().toString().endsWith("2评论"));

        screen.findViewById(R.id.dynamic_likes_ll).performClick();
        Detail.idle();
        assertTrue(counts.getText().toString(), counts.getText().toString().contains("1赞"));
        assertEquals(1, operations(OperationTypeEnum.FABULOUS.getType(), id));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dynamic_likes_ll_list_ll).getVisibility());

        screen.findViewById(R.id.toolbar_more_iv).performClick();
        pickAction(screen, "收藏");
        assertEquals(1, operations(OperationTypeEnum.FAVORITES.getType(), id));
    }
}
