/*
 * Drives the 商家联盟 screens under Robolectric against the test server, and checks both the screens
 * and the server's alliancemember records. newAlliance is the shared starting point: it makes a
 * new member owning 老王小吃, creates 王府井美食联盟 from the alliance screen and returns that screen.
 * Because newAlliance begins with newMember, any shop meant to be invited must be made by an
 * earlier member before it is called. Invitations and removals go through picker screens whose
 * ticked rows are confirmed with menu_sure.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.row;
import static com.norrilor.ccb.Screens.rows;
import static com.norrilor.ccb.Screens.shownRow;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.personal.shop.union.add_seller.AddSellerActivity;
import com.norrilor.ccb.ui.personal.shop.union.create_edit.CreateEditUnionActivity;
import com.norrilor.ccb.ui.personal.shop.union.home.SellerUnionActivity;
import com.norrilor.ccb.ui.personal.shop.union.remove_seller.RemoveSellersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * 我的 → 店铺 → 商家联盟: an alliance of shops, created, joined by an invited shop that is then
 * removed, and the tabs of alliances created and joined.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerUnionJobsTest extends WithServer {

    @Test
    public void anAllianceIsCreatedAShopInvitedAndRemovedAndTheTabsShowIt() {
        newMember();
        // 老李烧烤 belongs to this first member. newAlliance then makes a second member current, so
        // the shop can be invited by someone else.
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY, "老李烧烤");
        SellerUnionActivity union = newAlliance();
        assertEquals("王府井美食联盟", ((TextView) union.findViewById(R.id.union_name_tv)).getText().toString());

        RecyclerView members = union.findViewById(R.id.sellers_recyeler);
        // The members list carries its add and remove entries as rows, which are found by their
        // label text.
        tapRow(members, union.getString(R.string.add));
        AddSellerActivity add = opened(AddSellerActivity.class);
        tapInRow((RecyclerView) add.findViewById(R.id.recycler_view), "老李烧烤", R.id.select_rdo);
        // menu_sure sends the ticked shop and idle waits for the reply. answer then returns to the
        // alliance screen, whose list must now show 老李烧烤.
        shadowOf(add).clickMenuItem(R.id.menu_sure);
        idle();
        answer(union, add);
        assertNotNull(row(members, "老李烧烤"));

        tapRow(members, union.getString(R.string.remove));
        RemoveSellersActivity remove = opened(RemoveSellersActivity.class);
        tapInRow((RecyclerView) remove.findViewById(R.id.recycler_view), "老李烧烤", R.id.select_rdo);
        shadowOf(remove).clickMenuItem(R.id.menu_sure);
        idle();
        answer(union, remove);
        // The removal takes only the ticked shop, so the owner's own 老王小吃 stays in the list.
        assertNull(row(members, "老李烧烤"));
        assertNotNull(row(members, "老王小吃"));

        // the owner's shop is the first member of the alliance it created
        union.findViewById(R.id.toolbar_segmented_right_rdo).performClick();
        idle();
        // No assertion follows this tap, so the test relies on ShopScreens.tapText finding the
        // alliance's name on the right-hand tab.
        ShopScreens.tapText(union, "王府井美食联盟");
    }

    @Test
    public void theAllianceNameIsEditedAndTheNewNameShown() {
        SellerUnionActivity union = newAlliance();

        // union_name_view opens the same CreateEditUnionActivity used for creation, this time to
        // edit. Its union_btn saves, and answer brings back the alliance screen to show the new
        // name.
        union.findViewById(R.id.union_name_view).performClick();
        CreateEditUnionActivity edit = opened(CreateEditUnionActivity.class);
        ((EditText) edit.findViewById(R.id.union_name_et)).setText("东单美食联盟");
        edit.findViewById(R.id.union_btn).performClick();
        idle();
        answer(union, edit);
        assertEquals("东单美食联盟", ((TextView) union.findViewById(R.id.union_name_tv)).getText().toString());
    }

    @Test
    public void aShopTickedAmongTheSearchResultsIsNotTakenForAnotherOnceTheSearchIsCleared() {
        newMember();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY, "老李烧烤");
        // Two other members each own a shop before newAlliance makes the owner, so the picker has
        // both 老李烧烤 and 老张面馆 to offer.
        newMember();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY, "老张面馆");
        SellerUnionActivity union = newAlliance();

        // The count is taken after the alliance exists, so records made when it was created are
        // already included. Only this picker's confirm can change the count.
        int members = server.records("alliancemember").size();
        tapRow(union.findViewById(R.id.sellers_recyeler), union.getString(R.string.add));
        AddSellerActivity add = opened(AddSellerActivity.class);
        EditText search = add.findViewById(R.id.search_seller_et);
        // Typing 老张 narrows the list, and idle lets the filtered list load before 老张面馆 is ticked.
        search.setText("老张");
        idle();
        tapInRow((RecyclerView) add.findViewById(R.id.recycler_view), "老张面馆", R.id.select_rdo);
        // Clearing the search brings the full list back after the tick was made in the filtered
        // one. Confirming must then not invite a shop that was never ticked.
        search.setText("");
        idle();
        shadowOf(add).clickMenuItem(R.id.menu_sure);
        idle();
        assertEquals(members, server.records("alliancemember").size()); // 老李烧烤 was not invited
    }

    @Test
    public void aShopTickedOnTheFirstPageIsStillInvitedAfterTheNextPageLoads() {
        // 26 extra shops are written straight into the server's street records, with member ids
        // 9000 to 9025 and end dates 30 days ahead, so the picker's list runs past its first page.
        for (int i = 0; i < 26; i++) {
            server.addRecord("street", ShopScreens.fields("MemberId", 9000 + i, "SellerName", "小店" + i,
                    "PayStatue", 1, "EndDate", System.currentTimeMillis() + 30 * DAY));
        }
        newMember();
        // The id is kept before newAlliance makes another member current, since
        // ImHelper.getMemberId returns the alliance owner after that.
        long lee = ImHelper.getMemberId();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY, "老李烧烤");
        SellerUnionActivity union = newAlliance();
        tapRow(union.findViewById(R.id.sellers_recyeler), union.getString(R.string.add));
        AddSellerActivity add = opened(AddSellerActivity.class);
        RecyclerView list = add.findViewById(R.id.recycler_view);

        // 老李烧烤 is ticked on the first page, then the list is scrolled to its end
        tap(shownRow(list, "老李烧烤").findViewById(R.id.select_rdo));
        // The item count before scrolling marks the size of the first page. rows walks the list to
        // its end, and the assertion shows that more items arrived.
        int firstPage = list.getAdapter().getItemCount();
        rows(list);
        idle();
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        shadowOf(add).clickMenuItem(R.id.menu_sure);
        idle();
        // Every alliancemember record is checked, and invited stays true once any SellerId matches
        // the kept id, so the tick made on page one must survive the reload.
        boolean invited = false;
        for (Map<String, Object> member : server.records("alliancemember")) {
            invited |= String.valueOf(lee).equals(String.valueOf(member.get("SellerId")));
        }
        assertTrue(invited);
    }

    /** A new member's shop, and the alliance it creates, shown on the alliance screen. */
    private SellerUnionActivity newAlliance() {
        // The creator's shop is named 老王小吃, which the first test expects to remain in the members
        // list.
        newMember();
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY, "老王小吃");
        MyShopActivity home = ShopScreens.openMyShop();
        ShopScreens.tapFunction(home, "商家联盟");
        SellerUnionActivity union = opened(SellerUnionActivity.class);
        union.findViewById(R.id.create_union_now).performClick();
        CreateEditUnionActivity create = opened(CreateEditUnionActivity.class);
        ((EditText) create.findViewById(R.id.union_name_et)).setText("王府井美食联盟");
        ((EditText) create.findViewById(R.id.union_notice_et)).setText("联盟会员九折");
        create.findViewById(R.id.union_btn).performClick();
        idle();
        answer(union, create);
        return union;
    }
}
