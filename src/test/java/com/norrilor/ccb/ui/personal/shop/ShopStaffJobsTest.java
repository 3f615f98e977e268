/*
 * Drives the shop's customer-service staff screens as the shop owner: it opens the staff list from
 * the shop home, adds the owner himself, renames him, then deletes him. After each step it checks
 * both the server's customer rows and the list on screen. Each edit screen is reached by tapping a
 * row in the list. The list is resumed after every save so it loads again from the server before
 * the next check or tap.
 */
package com.norrilor.ccb.ui.personal.shop;

import static com.norrilor.ccb.Screens.idle;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.resume;
import static com.norrilor.ccb.Screens.tapInPopup;
import static com.norrilor.ccb.Screens.tapRow;
import static com.norrilor.ccb.ui.personal.shop.ShopScreens.DAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.ui.personal.shop.custom_service.add.AddCustomersActivity;
import com.norrilor.ccb.ui.personal.shop.custom_service.edit.EditCustomServiceActivity;
import com.norrilor.ccb.ui.personal.shop.custom_service.home.CustomServiceActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 我的 → 店铺 → 店铺客服: the shop's customer-service staff.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStaffJobsTest extends WithServer {

    @Test
    public void theOwnerAddsHimselfAsStaffThenRenamesAndRemovesHimself() {
        newMember();
        // Gives the new member a shop lasting thirty more days, so the shop home opens as an
        // owner's and lists its functions.
        ShopScreens.ownShop(server, 1, System.currentTimeMillis() + 30 * DAY);
        MyShopActivity home = ShopScreens.openMyShop();
        ShopScreens.tapFunction(home, "店铺客服");
        CustomServiceActivity list = opened(CustomServiceActivity.class);

        shadowOf(list).clickMenuItem(R.id.menu_add);
        AddCustomersActivity add = opened(AddCustomersActivity.class);
        // Picks the owner himself as the staff member, which leads straight to the edit form
        // checked on the next line.
        add.findViewById(R.id.userself_layout).performClick();
        EditCustomServiceActivity edit = opened(EditCustomServiceActivity.class);
        ((EditText) edit.findViewById(R.id.nickname_et)).setText("小王");
        edit.findViewById(R.id.service_time_ll).performClick();
        // Confirming the time picker without moving it leaves the whole day as the hours, as the
        // ShopHours check below shows.
        tapInPopup(R.id.picker_right_operator_tv);
        shadowOf(edit).clickMenuItem(R.id.menu_complete);
        // Lets the save request and its callbacks finish before the list is resumed and the server
        // rows are read.
        idle();
        // Resuming the list makes it load again, so the new row is there to be tapped by its
        // nickname below.
        resume(list);
        assertEquals("小王", mine("customer").get(0).get("CustomerNickName"));
        assertEquals("00:00-23:59", mine("customer").get(0).get("ShopHours"));

        tapRow((RecyclerView) list.findViewById(R.id.recycler_view), "小王");
        edit = opened(EditCustomServiceActivity.class);
        assertEquals("小王", ((EditText) edit.findViewById(R.id.nickname_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.nickname_et)).setText("王掌柜");
        shadowOf(edit).clickMenuItem(R.id.menu_complete);
        idle();
        resume(list);
        // Still one row: saving a staff member who already exists updates that row rather than
        // adding another.
        assertEquals(1, mine("customer").size());
        assertEquals("王掌柜", mine("customer").get(0).get("CustomerNickName"));
        tapRow((RecyclerView) list.findViewById(R.id.recycler_view), "王掌柜");

        edit = opened(EditCustomServiceActivity.class);
        edit.findViewById(R.id.delete_btn).performClick();
        // Confirms the delete in the popup; afterwards both the server's rows and the list
        // adapter's data must be empty.
        tapInPopup(R.id.pos_tv);
        resume(list);
        assertEquals(0, mine("customer").size());
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter())
                .getData().isEmpty());
    }
}
