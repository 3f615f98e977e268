/*
 * Checks the shop home screen against shops written straight to the server by ShopScreens.ownShop.
 * The shop's pay state and end date decide what the screen shows. The tip helper reads the state
 * tip only while its layout is visible and returns null otherwise, so tests can assert both the
 * text and its absence. Photo tests check both the server record and the "n/6" counter. The
 * renewal test follows the tip's popup into an Alipay payment and then reads the order it
 * produced.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.payWithAlipay;
import static com.norrilor.ccb.Screens.pickPhotosFromPopup;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.DAY;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.fields;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.data.enum_type.SysProductEnum;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的 → 店铺: the shop's dashboard (photos, functions), its state tips and the renewal purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeJobsTest extends WithServer {

    private static String tip(MyShopActivity home) {
        // A hidden tip layout gives null rather than any stale text left in the text view.
        return home.findViewById(R.id.shop_tip_ll).getVisibility() != View.VISIBLE ? null
                : ((TextView) home.findViewById(R.id.shop_state_tip_tv)).getText().toString();
    }

    @Test
    public void withoutAShopTheMemberIsOfferedToOpenOne() {
        newMember();
        MyShopActivity home = ShopScreens.openMyShop();
        // With no shop for the member, the empty-state view shows, the shop view is gone, and the
        // toolbar carries the create-shop title.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_shop_view_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.have_shop_view_sv).getVisibility());
        assertEquals(home.getString(R.string.create_shop), ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void theOwnerAddsAShopPhotoAndDeletesIt() throws Exception {
        newMember();
        long id = ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY);
        MyShopActivity home = ShopScreens.openMyShop();
        assertEquals(View.VISIBLE, home.findViewById(R.id.have_shop_view_sv).getVisibility());
        // The counter reads used photos over the maximum of 6, and the shop starts with none.
        assertEquals("0/6", ((TextView) home.findViewById(R.id.photo_num_tv)).getText().toString());

        home.findViewById(R.id.add_photo_iv).performClick();
        pickPhotosFromPopup(home, 1);
        // The upload lands in the record's Images field, which must begin with the server's URL.
        String photo = String.valueOf(record("street", id).get("Images"));
        assertEquals(server.url(), photo.substring(0, server.url().length()));
        assertEquals("1/6", ((TextView) home.findViewById(R.id.photo_num_tv)).getText().toString());

        home.findViewById(R.id.delete_photo_iv).performClick();
        tapInPopup(R.id.pos_tv);
        // String.valueOf would give "null" for a missing field, so this checks that an empty
        // string was stored.
        assertEquals("", String.valueOf(record("street", id).get("Images")));
        assertEquals("0/6", ((TextView) home.findViewById(R.id.photo_num_tv)).getText().toString());
    }

    @Test
    public void theTipTellsAnUnpaidShopADueShopAndAnExpiredOne() {
        long now = System.currentTimeMillis();
        newMember();
        // Pay state 0 with end date 0 is the unpaid shop, which gets the activation tip.
        ShopScreens.ownShop(server, 0, 0);
        MyShopActivity home = ShopScreens.openMyShop();
        assertEquals(home.getString(R.string.tip_shop_activate), tip(home));

        newMember();
        // The extra hour keeps the time left above three whole days while the test runs, so the
        // due tip is expected with the number 3.
        ShopScreens.ownShop(server, 1, now + 3 * DAY + 3600 * 1000);
        home = ShopScreens.openMyShop();
        assertEquals(home.getString(R.string.tip_shop_service_due, 3), tip(home));

        newMember();
        // An end date one day in the past gives the expired tip.
        ShopScreens.ownShop(server, 1, now - DAY);
        home = ShopScreens.openMyShop();
        assertEquals(home.getString(R.string.tip_shop_service_expired), tip(home));

        newMember();
        // Thirty days left is outside the due case, so no tip shows.
        ShopScreens.ownShop(server, 1, now + 30 * DAY);
        home = ShopScreens.openMyShop();
        assertEquals(null, tip(home));
    }

    @Test
    public void aDueShopIsRenewedUpToTheUnpaidPayment() {
        // The shop-service product priced 30.0 must exist before the tip is tapped, because the
        // popup text is formatted with its price.
        server.addRecord("systemproduct", fields("Id", SysProductEnum.SHOP_SERVICE.getId(), "Title", "店铺服务",
                "Price", 30.0, "Description", "店铺服务一个月"));
        newMember();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 3 * DAY + 3600 * 1000);
        MyShopActivity home = ShopScreens.openMyShop();
        // Tapping the due tip opens the renewal popup, and idle lets it appear before its text is
        // read.
        home.findViewById(R.id.shop_state_tip_tv).performClick();
        idle();
        assertEquals(home.getString(R.string.popup_content_shop_service_due, 30.0),
                ((TextView) popup().findViewById(R.id.content_tv)).getText().toString());
        tapInPopup(R.id.pos_tv);

        // The order is created for the shop-service product, and it stays unpaid after the Alipay
        // step.
        payWithAlipay();
        assertEquals(String.valueOf(SysProductEnum.SHOP_SERVICE.getId()), String.valueOf(last("sysorder").get("SystemProductId")));
        assertEquals("0", String.valueOf(last("sysorder").get("PayStatue")));
    }
}
