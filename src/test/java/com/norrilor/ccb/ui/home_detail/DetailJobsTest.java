/*
 * Robolectric tests that open each detail screen the way the app opens it, mostly from a share
 * link through Detail.openLink, and use its actions against the test server. The screens covered
 * are articles, moments, comments, help services, shops, goods and ads. Data is seeded through the
 * app's own service interfaces, called with the current member's token and waited on with
 * blockingFirst. The results are then read back from the server's records through count,
 * operations, last, mine and record. Passing true to WithServer makes answers arrive through the
 * main looper, so most steps are followed by idle. Share-panel actions go through pickAction.
 */
package com.norrilor.ccb.ui.home_detail;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.find;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.sendComment;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.Screens;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.enum_type.OperationTypeEnum;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.ui.home_detail.AdvertisementDetailActivity;
import com.bigkoo.pickerview.lib.WheelView;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.all_seller_product.AllSellerProductActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.alliance.AllAllianceSellerActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.custom_pay.CustomPayActivity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment.ShopCommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment.ShopCommentListActivity;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.complaints.ComplaintTypesActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.xyzlf.share.library.ShareDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail screens' jobs, each screen opened where the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest extends WithServer {

    public DetailJobsTest() {
        super(true); // answers reach the screens through the main looper, as on a phone
    }

    /** Picks an action of the share panel that the screen opened and hands its answer back. */
    private static void pickAction(Activity screen, String action) {
        // It must be called right after the screen has started ShareDialogActivity. opened fetches
        // that panel, the action is tapped by its label, and answer hands the panel's result back
        // to the screen that started it.
        ShareDialogActivity panel = opened(ShareDialogActivity.class);
        tap(panel, action);
        answer(screen, panel);
    }

    /**
     * Counts the records of one kind whose field equals the value. Both sides are compared as
     * strings, so a long id 7 matches a stored 7 whatever number type the server kept. The result
     * is 0 when nothing matches.
     */
    private static int count(String kind, String field, Object value) {
        int n = 0;
        for (Map<String, Object> r : server.records(kind)) {
            if (String.valueOf(value).equals(String.valueOf(r.get(field)))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aReaderCommentsLikesFollowsAndCollectsAnArticleOpenedFromItsLink() {
        // The author posts two articles and a second member reads them, so the follow targets
        // someone other than the reader.
        newMember();
        long author = ImHelper.getMemberId();
        long id = Detail.article("春节活动", "活动详情");
        Detail.article("元宵灯会", "灯会详情");
        newMember();
        // The screen is opened from its share link's path, with the article's id in it.
        InformationDetailActivity screen = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("春节活动"));
        assertTrue("the same category's other article is recommended", shown.contains("元宵灯会"));

        // tv_send_comment opens the comment sheet, and sendComment types the text and sends it
        // from that sheet.
        screen.findViewById(R.id.tv_send_comment).performClick();
        sendComment(popup(), "什么时候开始？");
        // the comment icon in the bar jumps to the comments
        screen.findViewById(R.id.iv_comment_show).performClick();
        // Detail.layout lays out the recycler view so the comment rows exist before the screen's
        // text is read.
        Detail.layout(screen.findViewById(R.id.recycler_view));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("什么时候开始？"));

        // One like shows a count of 1 and leaves exactly one FABULOUS operation on the article.
        screen.findViewById(R.id.ll_fabulous).performClick();
        idle();
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_fabulous_count)).getText().toString());
        assertEquals(1, operations(id, OperationTypeEnum.FABULOUS.getType()).size());

        // Following turns the label into 取消关注 and stores one follow record whose TargetMemberId is
        // the author.
        screen.findViewById(R.id.ll_follow_2).performClick();
        idle();
        assertEquals("取消关注", ((TextView) screen.findViewById(R.id.tv_follow_2)).getText().toString());
        assertEquals(1, count("follow", "TargetMemberId", author));

        screen.findViewById(R.id.iv_share).performClick();
        pickAction(screen, "收藏");
        assertEquals(1, operations(id, OperationTypeEnum.FAVORITES.getType()).size());
    }

    @Test
    public void theAuthorDeletesOwnArticle() {
        // The author is still the current member, so the panel offers 删除. The confirm dialog's 确定
        // removes the record and finishes the screen.
        newMember();
        long id = Detail.article("旧闻", "过时的内容");
        InformationDetailActivity screen = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        screen.findViewById(R.id.iv_share).performClick();
        pickAction(screen, "删除");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(0, count("article", "Id", id));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aReaderCommentsTwiceLikesAndFavouritesAMomentOpenedFromItsLink() {
        newMember();
        // A moment with no pictures (null), seeded by one member and opened by another.
        long id = Detail.moment("今天天气好", null);
        newMember();
        DynamicDetailActivity screen = Detail.openLink(DynamicDetailActivity.class, "moments/details/" + id + ".html");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("今天天气好"));

        // The comment dialog is opened again for each comment. getLatestDialog takes the newest
        // one, so the second send does not go to the first dialog.
        for (String comment : new String[]{"真的", "出去走走"}) {
            screen.findViewById(R.id.dynamic_comment_ll).performClick();
            idle();
            sendComment(ShadowDialog.getLatestDialog().getWindow().getDecorView(), comment);
        }
        TextView counts = screen.findViewById(R.id.dynamic_operator_count_tv);
        // The counts line must end with 2评论 after both comments; the failure message shows the
        // whole line.
        assertTrue(counts.getText().toString(), counts.getText().toString().endsWith("2评论"));

        // The like shows 1赞 in the counts line, stores one FABULOUS operation and makes the likes
        // list visible.
        screen.findViewById(R.id.dynamic_likes_ll).performClick();
        idle();
        assertTrue(counts.getText().toString(), counts.getText().toString().contains("1赞"));
        assertEquals(1, operations(id, OperationTypeEnum.FABULOUS.getType()).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dynamic_likes_ll_list_ll).getVisibility());

        screen.findViewById(R.id.toolbar_more_iv).performClick();
        pickAction(screen, "收藏");
        assertEquals(1, operations(id, OperationTypeEnum.FAVORITES.getType()).size());
    }

    @Test
    public void aCommentTappedInAnArticleOpensWithItsRepliesAndTakesOne() {
        newMember();
        long id = Detail.article("春节活动", "活动详情");
        // The author comments on his own article through the comment service with the ARTICLE
        // target type. getData is the new comment's id, which the reply must point to.
        long commentId = Detail.app().commentService().submitComment(ImHelper.getToken(), TargetTypeEnum.ARTICLE.getType(),
                id, 0L, 0L, "几点开始？", "", "").blockingFirst().getData();
        newMember();
        InformationDetailActivity article = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        article.findViewById(R.id.iv_comment_show).performClick();
        RecyclerView comments = article.findViewById(R.id.recycler_view);
        Detail.layout(comments);
        // Tapping the comment's text in the laid-out list starts CommentDetailActivity for that
        // comment.
        tap(comments, "几点开始？");
        CommentDetailActivity screen = opened(CommentDetailActivity.class);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("几点开始？"));

        // 回复 opens the reply sheet. The reply shows on the screen and is stored with
        // TargetCommentId set to the comment's id.
        tap(screen, "回复");
        sendComment(popup(), "晚上八点");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("晚上八点"));
        assertEquals(1, count("comment", "TargetCommentId", commentId));
    }

    /** Touches a star bar where its n-th of five stars is. */
    private static void rate(View bar, int stars) {
        // The bar is measured and laid out at 500 by 100 px, so each of the five stars spans 100
        // px. The touch goes to the star's centre, x = stars × 100 − 50: 5 gives 450, 4 gives 350
        // and 3 gives 250, at y = 50. Only ACTION_DOWN is sent.
        bar.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 500, 100);
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars * 100 - 50, 50, 0));
    }

    @Test
    public void aNeighbourRatesConsultsAndCallsAboutAHelpServiceOpenedFromItsLink() {
        newMember();
        long id = Detail.helpService("修水管", 50);
        // its owner has paid for 30 days of display at 2 yuan a day (a starting state only the test sets)
        int display = SysProductEnum.SERVICE_EXHIBITION.getId();
        price(display, "服务展示", 2.0);
        server.markPaid(Long.parseLong(Detail.app().orderService().addSysOrder(ImHelper.getToken(), display, 30, id)
                .blockingFirst().getData().getOrderId()));
        newMember();
        ServiceDetailActivity screen = Detail.openLink(ServiceDetailActivity.class, "helpservice/details/" + id + ".html");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("修水管"));

        // The score popup takes three ratings, 5, 4 and 3. tv_sure sends them, shows 评分成功! and
        // stores one star record for the service.
        screen.findViewById(R.id.score_ll).performClick();
        View scores = popup();
        rate(scores.findViewById(R.id.rating_1), 5);
        rate(scores.findViewById(R.id.rating_2), 4);
        rate(scores.findViewById(R.id.rating_3), 3);
        scores.findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals("评分成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("star", "TargetId", id));

        // Consulting opens a comment dialog, and the sent text is stored as one comment record.
        screen.findViewById(R.id.service_comment_tv).performClick();
        idle();
        sendComment(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "这周六有空吗？");
        assertEquals(1, count("comment", "Content", "这周六有空吗？"));

        // The phone line starts ACTION_DIAL with a tel: URI, so the number is dialled, not called.
        screen.findViewById(R.id.service_telephone_tv).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000009", call.getDataString());
    }

    @Test
    public void aHelpServicesLinkCopiedFromItsSharePanelIsTheHelpServicesLink() {
        newMember();
        long id = Detail.helpService("修水管", 50);
        newMember();
        ServiceDetailActivity screen = Detail.openLink(ServiceDetailActivity.class, "helpservice/details/" + id + ".html");
        screen.findViewById(R.id.toolbar_more_iv).performClick();
        // 复制链接 puts the link on the system clipboard, and the first item of the primary clip must
        // be the service's link.
        pickAction(screen, "复制链接");
        assertEquals("http://www.app.example/helpservice/details/" + id + ".html", ((ClipboardManager) screen
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anArticleIsReportedWithAPictureFromItsSharePanel() throws Exception {
        // the backend's report categories: a root and its kinds (the screen leaves the list's first entry out)
        long root = server.addRecord("feedback", Collections.singletonMap("Name", "举报"));
        for (String kind : new String[]{"虚假信息", "色情低俗"}) {
            Map<String, Object> category = new HashMap<>();
            category.put("Name", kind);
            category.put("ParentId", root);
            server.addRecord("feedback", category);
        }
        newMember();
        long id = Detail.article("免费领手机", "转发即送");
        newMember();
        InformationDetailActivity article = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        article.findViewById(R.id.iv_share).performClick();
        // 投诉 starts ComplaintTypesActivity. Tapping a kind there starts ReportActivity, where the
        // text and one picture are filled in.
        pickAction(article, "投诉");
        ComplaintTypesActivity types = opened(ComplaintTypesActivity.class);
        tap(types, "虚假信息");
        ReportActivity report = opened(ReportActivity.class);
        ((EditText) report.findViewById(R.id.et_report_content)).setText("骗人的");

        report.findViewById(R.id.tv_add_photo).performClick();
        pickPhotosFromPopup(report, 1);

        report.findViewById(R.id.btn_commit).performClick();
        idle();
        // The stored feedback is found by its content. If several records matched, the last one
        // would win.
        Map<String, Object> stored = null;
        for (Map<String, Object> r : server.records("feedback")) {
            if ("骗人的".equals(r.get("Content"))) {
                stored = r;
            }
        }
        assertEquals(String.valueOf(id), String.valueOf(stored.get("TargetId")));
        String image = String.valueOf(stored.get("Image"));
        // The image must point under the server's files path, so the picture is uploaded before
        // the feedback is stored.
        assertTrue(image, image.startsWith(server.url() + "files/"));
        assertTrue(report.isFinishing());
    }

    @Test
    public void aMomentsPicturesOpenInThePictureBrowserAndItsVideoInThePlayer() {
        newMember();
        String a = server.url() + "files/a.png", b = server.url() + "files/b.png";
        // The pictures are joined with | into one field, two of them here.
        long pictures = Detail.moment("两张照片", a + "|" + b);
        long video = Detail.moment("一段视频", a, server.url() + "files/v.mp4");

        DynamicDetailActivity screen = Detail.openLink(DynamicDetailActivity.class, "moments/details/" + pictures + ".html");
        ((ViewGroup) screen.findViewById(R.id.dynamic_images_ngv)).getChildAt(1).performClick();
        PictureBrowserActivity browser = opened(PictureBrowserActivity.class);
        ViewPager pager = browser.findViewById(R.id.picture_browser_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        screen = Detail.openLink(DynamicDetailActivity.class, "moments/details/" + video + ".html");
        // The video frame starts VideoActivity, and its VideoView plays the moment's video URL.
        screen.findViewById(R.id.dynamic_video_fl).performClick();
        VideoActivity player = opened(VideoActivity.class);
        assertEquals(server.url() + "files/v.mp4", shadowOf((VideoView) player.findViewById(R.id.video_vv)).getVideoURIString());
    }

    @Test
    public void aShopsCommentsOpenFromItsPageAndOneTakesAReply() {
        newMember();
        long seller = ImHelper.getMemberId();
        Detail.shop("张记小店");
        // Four further members each post one comment with the SELLER target type on the seller's
        // id.
        for (int i = 1; i <= 4; i++) {
            newMember();
            Detail.app().commentService().submitComment(ImHelper.getToken(), TargetTypeEnum.SELLER.getType(), seller,
                    0L, 0L, "好评" + i, "", "").blockingFirst();
        }
        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        List<String> shown = texts(shop.getWindow().getDecorView());
        assertTrue(shown.contains("好评4"));
        // The see-all label is the format string filled with 4, so tapping it by its text also
        // checks that the page counted four comments.
        tap(shop, String.format(shop.getString(R.string.goods_detail_look_all), 4));
        ShopCommentListActivity all = opened(ShopCommentListActivity.class);
        shown = texts(all.getWindow().getDecorView());
        assertTrue(shown.contains("好评1"));

        tap(all, "好评1");
        ShopCommentDetailActivity one = opened(ShopCommentDetailActivity.class);
        one.findViewById(R.id.ll_comment).performClick();
        sendComment(popup(), "谢谢惠顾");
        // the reply is shown under the comment as "name:reply"
        shown = texts(one.getWindow().getDecorView());
        // A reply is shown as name:reply, so only the part after the colon is checked.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith(":谢谢惠顾")));
    }

    @Test
    public void aBuyerDeletesTwoOfOwnCommentsOnAShopsPageOneAfterTheOther() {
        newMember();
        long seller = ImHelper.getMemberId();
        Detail.shop("张记小店");
        newMember();
        for (String comment : new String[]{"上菜慢", "味道一般"}) {
            Detail.app().commentService().submitComment(ImHelper.getToken(), TargetTypeEnum.SELLER.getType(), seller,
                    0L, 0L, comment, "", "").blockingFirst();
        }
        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        for (String comment : new String[]{"上菜慢", "味道一般"}) {
            // The comment's text view is not itself long-clickable. The loop walks up the parents
            // to the first one that is, and the long press there opens the popup with tv_delete.
            View v = Screens.shown(shop.getWindow().getDecorView(), comment);
            while (!v.isLongClickable()) {
                v = (View) v.getParent();
            }
            v.performLongClick();
            tap(popup().findViewById(R.id.tv_delete));
            // The loop deletes both comments, so a second delete from the same page is checked
            // after the first has gone through.
            assertEquals(comment, 0, count("comment", "Content", comment));
        }
    }

    @Test
    @Config(qualifiers = "de") // a phone whose numbers have a decimal comma
    public void aShopPageShowsHowFarAwayItIsOnAPhoneWithADecimalComma() {
        newMember();
        long seller = ImHelper.getMemberId();
        Detail.shop("张记小店");
        // The screen is built straight from an intent carrying EXTRA_SELLER_ID rather than from a
        // link.
        ShoppingDetailActivity shop = Robolectric.buildActivity(ShoppingDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ShoppingDetailActivity.class)
                .putExtra(ShoppingDetailActivity.EXTRA_SELLER_ID, seller)).setup().get();
        idle();
        String address = ((TextView) shop.findViewById(R.id.tv_address)).getText().toString();
        // Even on a locale with a decimal comma, the distance after the address must use a dot,
        // with one decimal and m or km, as in 3.2km.
        assertTrue(address, address.matches("人民路 1 号 \\d+\\.\\dk?m"));
    }

    @Test
    public void aShopPageShowsItsCategoriesWithProductsItsAlliesTakesADiscountSignUpAndACustomPayment() {
        newMember();
        // The ally's shop is made first and its token is kept, because after the next newMember
        // only that token can apply to the alliance.
        long ally = ImHelper.getMemberId();
        Detail.shop("李记水果");
        String allyToken = ImHelper.getToken();
        newMember();
        long seller = ImHelper.getMemberId();
        Detail.shop("张记小店");
        // on the shelf, and in the shop's 特惠区 too
        for (long goods : Detail.shelve("招牌菜", 38, "红烧肉", "糖醋排骨", "白切鸡", "烧鹅", "叉烧", "卤水拼盘", "梅菜扣肉")) {
            // Each of the seven shelved goods also gets a discount, with 0 and Long.MAX_VALUE as
            // its last two arguments.
            Detail.app().productService().addDiscount(ImHelper.getToken(), goods, 0, Long.MAX_VALUE).blockingFirst();
        }
        Detail.app().streetService().createSellerAlliance(ImHelper.getToken(), "东城联盟", "互相推荐", "").blockingFirst();
        // The alliance's id is not returned by the create call, so it is found by scanning the
        // alliance records for its name.
        long alliance = 0;
        for (Map<String, Object> r : server.records("alliance")) {
            if ("东城联盟".equals(r.get("AllianceName"))) {
                alliance = Long.parseLong(String.valueOf(r.get("Id")));
            }
        }
        // The ally applies with its own token, and the seller handles the request with 1. A third
        // member then views the shop.
        Detail.app().streetService().applySellerAlliance(allyToken, alliance).blockingFirst();
        Detail.app().streetService().allianceApplyHandle(ImHelper.getToken(), alliance, ally, 1).blockingFirst();
        newMember();

        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        View page = shop.getWindow().getDecorView();
        List<String> shown = texts(page);
        assertTrue(shown.contains("招牌菜"));
        assertTrue(shown.contains("红烧肉"));
        // the allies under their header, which stays once they are shown
        assertTrue(shown.contains("李记水果"));
        // The alliance header's count must be visible, and clicking it starts
        // AllAllianceSellerActivity.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_alliance_num).getVisibility());
        shop.findViewById(R.id.tv_alliance_num).performClick();
        Intent allies = shadowOf(shop).getNextStartedActivity();
        assertEquals(AllAllianceSellerActivity.class.getName(), allies.getComponent().getClassName());

        // 查看更多 opens all of the seller's products, which include 梅菜扣肉, the last one shelved.
        tap(page, "查看更多");
        AllSellerProductActivity all = opened(AllSellerProductActivity.class);
        assertTrue(texts(all.getWindow().getDecorView()).contains("梅菜扣肉"));

        // The discount sign-up button is taken as the last child of the last row in
        // ll_preferential. After signing up, the upper-limit text formatted with 1 is shown.
        ViewGroup discount = shop.findViewById(R.id.ll_preferential);
        ViewGroup lastRow = (ViewGroup) discount.getChildAt(discount.getChildCount() - 1);
        lastRow.getChildAt(lastRow.getChildCount() - 1).performClick();
        idle();
        assertEquals("申请成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(page).contains(String.format(shop.getString(R.string.discount_user_count_upper_limit), 1)));

        // 买单 from the more menu opens CustomPayActivity. The amount 25 then appears on the order
        // confirmation as ¥25.00, together with the shop's name and the remark.
        shadowOf(shop).clickMenuItem(R.id.more_btn);
        pickAction(shop, "买单");
        CustomPayActivity pay = opened(CustomPayActivity.class);
        ((EditText) pay.findViewById(R.id.et_price)).setText("25");
        ((EditText) pay.findViewById(R.id.et_remark)).setText("午饭");
        pay.findViewById(R.id.btn_commit).performClick();
        idle();
        ConfirmOrderActivity confirm = opened(ConfirmOrderActivity.class);
        shown = texts(confirm.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张记小店") && shown.contains("¥25.00") && shown.contains("午饭"));
    }

    @Test
    public void aBuyerPicksASpecAddsGoodsToTheCartFavouritesThemAndChatsWithTheShopsService() {
        newMember();
        // The staff member's id and phone are kept before shopWithServings, because that helper
        // signs up a new member as the seller.
        long staff = ImHelper.getMemberId();
        long staffPhone = ImHelper.getCurrentMember().getPhone();
        long seller = shopWithServings();
        // With no extra goods, the newest goods record is the 红烧肉 just made, so its Id is the
        // goods id. setCustomer then runs with the seller's token.
        long goods = Long.parseLong(String.valueOf(last("goods").get("Id")));
        Detail.app().streetService().setCustomer(ImHelper.getToken(), staff, "小王", "9:00-18:00").blockingFirst();
        newMember();

        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        tap(shop, "红烧肉");
        GoodsDetailActivity screen = opened(GoodsDetailActivity.class);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("肥而不腻"));

        // the spec sheet offers the goods' specs; the big one goes to the cart
        screen.findViewById(R.id.tv_add_shopping_car).performClick();
        idle();
        View specs = popup();
        assertTrue(texts(specs).containsAll(Arrays.asList("份量", "小份", "大份")));
        tap(specs, "大份");
        specs.findViewById(R.id.tv_add_shopping_car).performClick();
        idle();
        assertEquals(1, count("shoppingcart", "SpecMappingId", 2));

        screen.findViewById(R.id.iv_shopping_car).performClick();
        ShoppingCartActivity cart = opened(ShoppingCartActivity.class);
        assertTrue(texts(cart.getWindow().getDecorView()).containsAll(Arrays.asList("张记小店", "红烧肉")));

        shadowOf(screen).clickMenuItem(R.id.more_btn);
        pickAction(screen, "收藏");
        assertEquals(1, operations(goods, OperationTypeEnum.FAVORITES.getType()).size());

        // the shop's service staff, and a chat with the one picked
        screen.findViewById(R.id.tv_consult).performClick();
        idle();
        tap(popup(), "小王");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(staffPhone), chat.getStringExtra("session_id"));
    }

    @Test
    public void aServingTappedIntoTheCartTwiceQuicklyFromTheShopPageIsAddedOnce() {
        long seller = shopWithServings();
        newMember();

        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        View row = Screens.shown(shop.getWindow().getDecorView(), "红烧肉");
        // The row is found by walking up from the name's text view to the first ancestor that
        // holds the add-to-cart icon.
        while (row.findViewById(R.id.iv_add_shopping_car) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_add_shopping_car));
        View specs = popup();
        tap(specs, "小份");
        // the second tap comes before the first one's answer
        specs.findViewById(R.id.tv_add_shopping_car).performClick();
        specs.findViewById(R.id.tv_add_shopping_car).performClick();
        idle();

        assertEquals(1, mine("shoppingcart").size());
        assertEquals("1", String.valueOf(last("shoppingcart").get("GoodsNum")));
    }

    /** A shop with 红烧肉 at 38 in a small (28) and a big (38) serving, and the goods named beside it on offer; the seller's id. */
    private static long shopWithServings(String... more) {
        // A fresh member becomes the seller, so callers must read any earlier member's id or token
        // before calling this.
        newMember();
        long seller = ImHelper.getMemberId();
        Detail.shop("张记小店");
        // The new category's id comes back as an int and is used both for the goods and for
        // putting them on the shelf.
        int category = Detail.app().categoryService().add(ImHelper.getToken(), CategoryTypeEnum.PRODUCT.getType(), 0,
                "招牌菜", "", "", "", "", false, 0, 0, 0).blockingFirst().getData();
        // The goods' spec JSON gives the small serving 28 and the big one 38, with 10 in stock
        // each. The new id comes back as a string and is parsed.
        long goods = Long.parseLong(Detail.app().goodsService().add(ImHelper.getToken(), category, "红烧肉", "38.00", "0.00",
                100, "份", "", "", "肥而不腻", "", "", "", 0, "份量",
                "[{\"SpecValue\":\"小份\",\"Price\":28,\"Stock\":10},{\"SpecValue\":\"大份\",\"Price\":38,\"Stock\":10}]",
                "").blockingFirst().getData());
        Detail.app().productService().add(ImHelper.getToken(), category, goods).blockingFirst();
        // Each extra name becomes goods at 38.00 with no specs, shelved in the same category and
        // put on discount. goods ends up holding the last one's id, but the seller's id is what
        // gets returned.
        for (String name : more) {
            goods = Long.parseLong(Detail.app().goodsService().add(ImHelper.getToken(), category, name, "38.00", "0.00",
                    100, "份", "", "", "", "", "", "", 0, "", "", "").blockingFirst().getData());
            Detail.app().productService().add(ImHelper.getToken(), category, goods).blockingFirst();
            Detail.app().productService().addDiscount(ImHelper.getToken(), goods, 0, Long.MAX_VALUE).blockingFirst();
        }
        return seller;
    }

    @Test
    public void threeOfAServingPutInTheCartFromTheGoodsPageCountAsThree() {
        long seller = shopWithServings();
        newMember();

        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        tap(shop, "红烧肉");
        GoodsDetailActivity screen = opened(GoodsDetailActivity.class);
        screen.findViewById(R.id.tv_add_shopping_car).performClick();
        idle();
        View specs = popup();
        tap(specs, "小份");
        // Two taps on iv_add raise the quantity from 1 to 3. The cart record and both cart
        // counters on the goods page must then show 3.
        tap(specs.findViewById(R.id.iv_add));
        tap(specs.findViewById(R.id.iv_add));
        specs.findViewById(R.id.tv_add_shopping_car).performClick();
        idle();

        assertEquals("3", String.valueOf(last("shoppingcart").get("GoodsNum")));
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_goods_count_of_shop)).getText().toString());
    }

    @Test
    public void aSmallServingPutInTheCartFromAllTheShopsGoodsAddsItsOwnPrice() {
        // Seven extra goods, so that the page offers 查看更多, which leads to all of the shop's
        // products.
        long seller = shopWithServings("糖醋排骨", "白切鸡", "烧鹅", "叉烧", "卤水拼盘", "梅菜扣肉", "白灼虾");
        newMember();

        ShoppingDetailActivity shop = Detail.openLink(ShoppingDetailActivity.class, "street/details/" + seller + ".html");
        tap(shop, "查看更多");
        AllSellerProductActivity all = opened(AllSellerProductActivity.class);
        tap(all, "招牌菜");
        ViewPager pages = all.findViewById(R.id.vp_product);
        View row = null;
        // The pager's children are its pages. Each page's rv_product list is searched until one of
        // them has the 红烧肉 row.
        for (int i = 0; row == null && i < pages.getChildCount(); i++) {
            row = Screens.row((RecyclerView) pages.getChildAt(i).findViewById(R.id.rv_product), "红烧肉");
        }
        tap(row.findViewById(R.id.iv_add_shopping_car));
        View specs = popup();
        tap(specs, "小份");
        specs.findViewById(R.id.tv_add_shopping_car).performClick();
        idle();

        // The small serving is the first spec, SpecMappingId 1, and the total is its own price of
        // 28, shown as 28.0 rather than the goods' listed 38.
        assertEquals("1", String.valueOf(last("shoppingcart").get("SpecMappingId")));
        assertEquals("28.0", ((TextView) all.findViewById(R.id.tv_total_prices)).getText().toString());
    }

    @Test
    public void theOwnerPaysToShowAHelpServiceAndAlipayLeavesItUnpaid() {
        price(SysProductEnum.SERVICE_EXHIBITION.getId(), "服务展示", 2.0);
        newMember();
        long id = Detail.helpService("搬家", 200);
        ServiceDetailActivity screen = Detail.openLink(ServiceDetailActivity.class, "helpservice/details/" + id + ".html");
        screen.findViewById(R.id.service_renewal_ll).performClick();
        idle();
        // three days of display at 2 yuan a day
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        WheelView days = find(picker, WheelView.class);
        // Item index 2 is three days. At 2.0 a day that is 3 × 2.0 = 6.0, so the label reads
        // 3天6.0元.
        assertEquals("3天6.0元", days.getAdapter().getItem(2));
        days.setCurrentItem(2); // the user turns the wheel to it
        tap(picker, "确定");
        PaymentActivity payment = opened(PaymentActivity.class);
        payment.findViewById(R.id.alipay_rdo).performClick();
        payment.findViewById(R.id.confirm_payment_btn).performClick();
        idle();
        PayResultActivity result = opened(PayResultActivity.class);
        assertTrue(texts(result.getWindow().getDecorView()).contains(result.getString(R.string.order_payment_fail)));
        // After the Alipay attempt the result screen shows the payment-failed text, and the
        // service's PayStatue is still 0. getOrDefault treats a missing field as 0.
        assertEquals("0", String.valueOf(record("helpservice", id).getOrDefault("PayStatue", 0)));
    }

    @Test
    public void theAdUnderAnArticleOpensItsPage() {
        Map<String, Object> ad = new HashMap<>();
        ad.put("Title", "开业大酬宾");
        ad.put("ImgUrl", server.url() + "files/ad.png");
        ad.put("Url", server.url() + "files/ad.html");
        ad.put("CategoryId", 2); // an ad of the details, not a home banner (category 1)
        newMember();
        // The ad's record id is passed as the article's third argument, so the ad is shown under
        // the article.
        long id = Detail.article("春节活动", "活动详情", server.addRecord("advertisement", ad));
        newMember();
        InformationDetailActivity article = Detail.openLink(InformationDetailActivity.class, "article/details/" + id + ".html");
        // Clicking the ad image starts AdvertisementDetailActivity, whose WebView must load the
        // ad's Url.
        article.findViewById(R.id.riv_advertisement).performClick();
        AdvertisementDetailActivity page = opened(AdvertisementDetailActivity.class);
        assertEquals(server.url() + "files/ad.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
