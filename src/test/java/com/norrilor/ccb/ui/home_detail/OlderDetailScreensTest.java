package com.norrilor.ccb.ui.home_detail;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.sendComment;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.ui.article.report.ArticleReportActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.ArticleDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.MomentCommentListActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.DynamicDetailActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.MomentFabulousListActivity;
import com.norrilor.ccb.ui.home_detail.dynamic_detail.detail.MomentDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsCommentListActivity;
import com.norrilor.ccb.ui.home_detail.service_detail.detail.HelpServiceDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/**
 * The older detail screens, each started by its own start method as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderDetailScreensTest extends WithServer {

    public OlderDetailScreensTest() {
        super(true); // answers reach the screens through the main looper, as on a phone
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<String> shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static long comment(long momentId, String text) {
        return Detail.app().commentService().submitComment(ImHelper.getToken(), TargetTypeEnum.MOMENTS.getType(),
                momentId, 0L, 0L, text, "", "").blockingFirst().getData();
    }

    @Test
    public void theAuthorOpensTheReportOfAnArticleFromTheOlderArticleScreen() {
        newMember();
        long id = Detail.article("春节活动", "活动详情");
        Detail.article("元宵灯会", "灯会详情");
        Detail.app().userOperationService().add(ImHelper.getToken(), id, OperationTypeEnum.FABULOUS.getType(),
                TargetTypeEnum.ARTICLE.getType()).blockingFirst();
        Activity host = host();
        ArticleDetailActivity.start(host, id);
        ArticleDetailActivity screen = opened(ArticleDetailActivity.class);
        assertTrue(shown(screen).contains("春节活动"));

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.more_btn));
        popup().findViewById(R.id.ll_statement).performClick();
        ArticleReportActivity report = opened(ArticleReportActivity.class);
        List<String> rows = shown(report);
        assertTrue(rows.toString(), rows.contains("点赞量1"));
        assertTrue(rows.toString(), rows.contains("平均点赞量0"));
        assertTrue(rows.toString(), rows.contains("上周最高1"));
    }

    @Test
    public void theOlderMomentScreenLeadsToAllItsCommentsWhereOneIsAdded() {
        newMember();
        long id = Detail.moment("今天天气好", null);
        for (int i = 1; i <= 6; i++) {
            comment(id, "第" + i + "条");
        }
        newMember();
        Activity host = host();
        DynamicDetailActivity.start(host, id);
        DynamicDetailActivity screen = opened(DynamicDetailActivity.class);
        assertTrue(shown(screen).contains("今天天气好"));

        tap(screen, "查看更多");
        MomentCommentListActivity all = opened(MomentCommentListActivity.class);
        all.findViewById(R.id.ll_comment).performClick();
        sendComment(popup(), "第七条");
        assertTrue(shown(all).contains("第七条"));
    }

    @Test
    public void theOlderMomentTwinShowsItsLikersAfterALike() {
        newMember();
        long id = Detail.moment("今天天气好", null);
        newMember();
        Activity host = host();
        MomentDetailActivity.start(host, id);
        MomentDetailActivity screen = opened(MomentDetailActivity.class);
        assertTrue(shown(screen).contains("今天天气好"));

        screen.findViewById(R.id.ll_fabulous).performClick();
        idle();
        screen.findViewById(R.id.ll_fabulous_member_layout).performClick();
        MomentFabulousListActivity likers = opened(MomentFabulousListActivity.class);
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) likers.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void theOlderHelpServiceScreenTakesAConsultation() {
        newMember();
        long id = Detail.helpService("修水管", 50);
        int display = SysProductEnum.SERVICE_EXHIBITION.getId();
        price(display, "服务展示", 2.0);
        server.markPaid(Long.parseLong(Detail.app().orderService().addSysOrder(ImHelper.getToken(), display, 30, id)
                .blockingFirst().getData().getOrderId()));
        newMember();
        Activity host = host();
        HelpServiceDetailActivity.start(host, id);
        HelpServiceDetailActivity screen = opened(HelpServiceDetailActivity.class);
        assertTrue(shown(screen).contains("修水管"));

        screen.findViewById(R.id.ll_operation).performClick();
        sendComment(popup(), "周末可以吗？");
        screen.findViewById(R.id.iv_comment_show).performClick();
        Detail.layout(screen.findViewById(R.id.recycler_view));
        assertTrue(shown(screen).contains("周末可以吗？"));
    }

    @Test
    public void theGoodsCommentListOpensForAGoods() {
        newMember();
        Detail.shop("张记小店");
        long goods = Detail.shelve("招牌菜", 38, "红烧肉")[0];
        Activity host = host();
        GoodsCommentListActivity.start(host, goods);
        GoodsCommentListActivity screen = opened(GoodsCommentListActivity.class);
        // the first commit's screen asks for no comments: it shows its title and its empty note
        assertTrue(shown(screen).containsAll(java.util.Arrays.asList("商品评价", "暂无评论~")));
    }
}
