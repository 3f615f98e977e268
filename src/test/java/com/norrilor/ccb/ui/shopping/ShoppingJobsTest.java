/*
 * Drives the buyer's shopping flow through real activities under Robolectric, with each screen's
 * server calls answered through the main looper. Most tests create a seller member who opens a
 * shop and lists goods, then switch to a fresh member who adds those goods to the cart from their
 * detail screens. From the cart the tests move on to the order confirmation. There they check the
 * totals shown, the intent extras each screen hands to the next, and the records the server ends
 * up storing. The two private helpers open the address book from a confirmation and add an address
 * to it; several tests share them.
 */
package com.norrilor.ccb.ui.shopping;

import static com.norrilor.ccb.Screens.answer;
import static com.norrilor.ccb.Screens.chooseOption;
import static com.norrilor.ccb.Screens.confirmAlert;
import static com.norrilor.ccb.Screens.newMember;
import static com.norrilor.ccb.Screens.opened;
import static com.norrilor.ccb.Screens.popup;
import static com.norrilor.ccb.Screens.resume;
import static com.norrilor.ccb.Screens.row;
import static com.norrilor.ccb.Screens.rows;
import static com.norrilor.ccb.Screens.tap;
import static com.norrilor.ccb.Screens.tapInRow;
import static com.norrilor.ccb.Screens.text;
import static com.norrilor.ccb.Screens.texts;
import static com.norrilor.ccb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.WithServer;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.CategoryTypeEnum;
import com.norrilor.ccb.ui.address.display.AddressListActivity;
import com.norrilor.ccb.ui.address.edit.EditAddressActivity;
import com.norrilor.ccb.ui.home.home_street.ShoppingCategoryTypeActivity;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cart and the order confirmation, from the goods detail screen where the buyer adds goods,
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest extends WithServer {

    public ShoppingJobsTest() {
        super(true); // answers reach the screens through the main looper, as on a phone
    }

    /** The confirmation's address row opens the address book, where the buyer adds one. */
    private static AddressListActivity addressBook(ConfirmOrderActivity confirm) {
        tap(confirm.findViewById(R.id.address_lay));
        return opened(AddressListActivity.class);
    }

    /**
     * Fills in every field of the address editor and saves. It asserts the editor finishes, which
     * shows the save was accepted, then resumes the book so its list reloads and shows the new
     * entry.
     */
    private static void addAddress(AddressListActivity book, String consignee, String address, boolean isDefault) {
        tap(book.findViewById(R.id.add_address_tv));
        EditAddressActivity edit = opened(EditAddressActivity.class);
        ((TextView) edit.findViewById(R.id.consignee_et)).setText(consignee);
        ((TextView) edit.findViewById(R.id.phone_et)).setText("13900000028");
        ((TextView) edit.findViewById(R.id.area_et)).setText("东城区");
        ((TextView) edit.findViewById(R.id.address_et)).setText(address);
        ((android.widget.CheckBox) edit.findViewById(R.id.default_cb)).setChecked(isDefault);
        tap(edit.findViewById(R.id.save_btn));
        assertTrue(edit.isFinishing());
        resume(book);
    }

    @Test
    public void goodsAddedFromTheirDetailAreCountedDeletedAndSettledInTheCart() {
        // The first member owns the shop and its goods. The second newMember call switches to
        // another member, so the cart below belongs to a buyer who is not the seller.
        newMember();
        Market.shop(server, "王记水果", 0, 0, 5);
        long apples = Market.product("苹果", "12.5");
        long pears = Market.product("梨", "8");
        newMember();

        Market.addToCart(apples);
        GoodsDetailActivity detail = Market.addToCart(pears);
        assertEquals(2, mine("shoppingcart").size());

        tap(detail.findViewById(R.id.iv_shopping_car));
        ShoppingCartActivity cart = opened(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.cart_product_rv);
        View shop = row(list, "王记水果");
        assertTrue(texts(shop).containsAll(java.util.Arrays.asList("苹果", "梨")));
        TextView total = cart.findViewById(R.id.confirm_total_tv);
        TextView settle = cart.findViewById(R.id.cart_settlement_tv);
        // The two prices are added as 12.5 + 8 = 20.50, shown with two decimals.
        assertEquals("¥20.50", total.getText().toString());
        assertEquals(cart.getString(R.string.settlement_with_count_format, 2), settle.getText().toString());

        // 编辑: one more apple, the pears deleted, 完成 stores the counts
        tap(shop.findViewById(R.id.shop_operator_tv));
        // The shop row is looked up again after a tap that changes the list, because the adapter
        // may have bound a different view, and an old reference would point at stale widgets.
        shop = row(list, "王记水果");
        // Products sit in the container in the order they were added, so child 0 is the apples and
        // child 1 the pears.
        View applesRow = ((android.view.ViewGroup) shop.findViewById(R.id.product_container)).getChildAt(0);
        View pearsRow = ((android.view.ViewGroup) shop.findViewById(R.id.product_container)).getChildAt(1);
        tap(applesRow.findViewById(R.id.operator_plus_tv));
        // A second apple gives 2 × 12.5 + 8 = 33.00. The total follows the count at once, before
        // anything is stored.
        assertEquals("¥33.00", total.getText().toString());
        tap(pearsRow.findViewById(R.id.operator_delete_tv));
        // Deleting a product removes its cart record on the server right away, while the edit mode
        // is still open.
        assertEquals(1, mine("shoppingcart").size());
        shop = row(list, "王记水果");
        tap(shop.findViewById(R.id.shop_operator_tv));
        // With the pears gone the total is 2 × 12.5 = 25.00.
        assertEquals("¥25.00", total.getText().toString());
        // The count reaches the server only once 完成 ends the edit mode, which is why this check
        // comes after that tap.
        assertEquals("2", String.valueOf(mine("shoppingcart").get(0).get("GoodsNum")));

        tap(settle);
        ConfirmOrderActivity confirm = opened(ConfirmOrderActivity.class);
        // The cart hands the whole order to the confirmation as a serializable extra. Reading it
        // back checks what was settled without going through the screen's widgets.
        ShoppingOrderEntity order = (ShoppingOrderEntity) confirm.getIntent().getSerializableExtra("extra_shopping_order");
        OrderEntity shopOrder = order.getOrdersInfo().get(0);
        assertEquals(25.0, shopOrder.getOrder().getTotalMoney(), 0.001);
        assertEquals("苹果", shopOrder.getProducts().get(0).getProductTitle());
        assertEquals(2, shopOrder.getProducts().get(0).getCount());
        assertTrue(texts(confirm.findViewById(R.id.cart_product_rv)).contains("王记水果"));
    }

    @Test
    public void anOrderIsConfirmedWithAPickedAddressOnlinePaymentHomeDeliveryAndAMessage() {
        ConfirmOrderActivity confirm = Market.confirmScreen(server, 0, 0);
        RecyclerView orders = confirm.findViewById(R.id.cart_product_rv);
        View order = row(orders, "李记面馆");
        assertEquals("¥23.00", ((TextView) confirm.findViewById(R.id.confirm_total_tv)).getText().toString());

        // home delivery needs an address first
        tap(confirm.findViewById(R.id.confirm_settlement_tv));
        // Settling while home delivery is chosen and no address is picked only shows this toast
        // and leaves the confirmation open.
        assertEquals(confirm.getString(R.string.delivery_home_must_given_address_tips), toast());

        // the buyer adds it where he is
        PoiInfo here = new PoiInfo();
        here.setLongitude(113.75);
        here.setLatitude(23.05);
        // The location is set before the address is added, so the stored order later carries
        // latitude 23.05.
        ImHelper.setLocation(here);
        AddressListActivity book = addressBook(confirm);
        addAddress(book, "张三", "幸福路 1 号", false);
        tap(row((RecyclerView) book.findViewById(R.id.address_rv), "张三"));
        assertTrue(book.isFinishing());
        // Delivers the book's finishing result to the confirmation, since Robolectric does not
        // route activity results on its own.
        answer(confirm, book);
        assertEquals(confirm.getString(R.string.consignee_with_colon) + "张三",
                ((TextView) confirm.findViewById(R.id.address_member_tv)).getText().toString());

        // 自提 drops the delivery fee; 送货上门 again and 在线支付
        tap(order.findViewById(R.id.delivery_type_tv));
        // Option 1 in the delivery chooser is pickup, and it removes the delivery fee from ¥23.00,
        // leaving ¥18.00. Option 0 below switches back to home delivery.
        chooseOption(1);
        assertEquals("¥18.00", ((TextView) confirm.findViewById(R.id.confirm_total_tv)).getText().toString());
        // Each choice rebinds the order row, so it is fetched again before the next tap.
        order = row(orders, "李记面馆");
        tap(order.findViewById(R.id.delivery_type_tv));
        chooseOption(0);
        order = row(orders, "李记面馆");
        tap(order.findViewById(R.id.payment_type_tv));
        chooseOption(0);
        order = row(orders, "李记面馆");
        assertEquals(confirm.getString(R.string.pay_online), ((TextView) order.findViewById(R.id.payment_type_tv)).getText().toString());
        ((TextView) order.findViewById(R.id.buyer_message_et)).setText("多放香菜");

        tap(confirm.findViewById(R.id.confirm_settlement_tv));

        PaymentActivity payment = opened(PaymentActivity.class);
        // Submitting replaces the confirmation with the payment screen. The order id comes from
        // the payment screen's extra, which means the order already exists on the server.
        assertTrue(confirm.isFinishing());
        ShoppingOrderEntity paying = (ShoppingOrderEntity) payment.getIntent().getSerializableExtra("extra_shopping_order");
        Map<String, Object> stored = record("order", paying.getOrdersInfo().get(0).getOrder().getId());
        assertEquals("多放香菜", stored.get("Message"));
        // Choosing option 0, pay online, is stored as PayMethod 1. Home delivery is stored as
        // DeliveryMethod 1.
        assertEquals("1", String.valueOf(stored.get("PayMethod")));
        assertEquals("1", String.valueOf(stored.get("DeliveryMethod")));
        assertEquals("张三", stored.get("Consignee"));
        assertEquals(23.0, ((Number) stored.get("TotalMoney")).doubleValue(), 0.001); // ¥18 and the ¥5 delivery fee
        assertEquals(23.05, Double.parseDouble(String.valueOf(stored.get("Latitude"))), 0.001);

        // the order's detail shows the address as picked
        OrderDetailActivity.start(payment, String.valueOf(stored.get("Id")));
        assertEquals("幸福路 1 号", text(opened(OrderDetailActivity.class), R.id.address_detailed_tv));
    }

    @Test
    public void aShopThatOnlyLetsBuyersPickUpAddsNoDeliveryFeeToTheTotal() {
        // Here the total stays at the bare goods price of ¥18.00, with no fee added.
        ConfirmOrderActivity confirm = Market.confirmScreen(server, 2, 1);
        assertEquals("¥18.00", ((TextView) confirm.findViewById(R.id.confirm_total_tv)).getText().toString());
    }

    @Test
    public void ordersFromTwoShopsAreEachSubmittedWithTheirShopsMethods() {
        newMember();
        Market.shop(server, "王记水果", 2, 2, 0);
        long apples = Market.product("苹果", "12");
        newMember();
        Market.shop(server, "李记面馆", 2, 2, 0);
        long noodles = Market.product("牛肉面", "18");
        newMember();
        Market.addToCart(apples);
        tap(Market.addToCart(noodles).findViewById(R.id.iv_shopping_car));
        tap(opened(ShoppingCartActivity.class).findViewById(R.id.cart_settlement_tv));
        ConfirmOrderActivity confirm = opened(ConfirmOrderActivity.class);
        // Goods from two shops give two order rows, one for each shop.
        assertEquals(2, rows((RecyclerView) confirm.findViewById(R.id.cart_product_rv)).size()); // both shown
        tap(confirm.findViewById(R.id.confirm_settlement_tv));
        // A single settlement tap submits one order record for each shop, and each takes its own
        // shop's methods.
        List<Map<String, Object>> orders = mine("order");
        assertEquals(2, orders.size());
        for (Map<String, Object> order : orders) {
            assertEquals("2", String.valueOf(order.get("DeliveryMethod"))); // picked up
            assertEquals("2", String.valueOf(order.get("PayMethod"))); // paid on pickup
        }
    }

    @Test
    public void aSpecPickedForTheCartShowsThereAtItsPriceAndPricesTheOrder() {
        newMember();
        Market.shop(server, "张记油坊", 0, 0, 0);
        String token = com.norrilor.ccb.ui.im.ImHelper.getToken();
        // The goods carry a 容量 spec with two values, each with its own price. The 1升 value costs
        // 45, while the goods' own price is 25.
        String goods = Market.app().goodsService().add(token, 1, "花生油", "25", "0", 100, "桶", "", "", "压榨", "", "", "",
                0, "容量", "[{\"SpecValue\":\"1升\",\"Price\":45},{\"SpecValue\":\"500毫升\",\"Price\":25}]", "")
                .blockingFirst().getData();
        // The goods id returned as a string is registered as a product. The product id is what the
        // detail screen is opened with.
        long oil = Market.app().productService().add(token, 1, Long.parseLong(goods)).blockingFirst().getData();
        newMember();

        GoodsDetailActivity detail = Market.addToCart(oil);
        // Adding to the cart opens a spec popup. The spec is tapped first, so the cart line
        // carries 1升 and its price of 45.
        tap(popup(), "1升");
        tap(popup().findViewById(R.id.tv_add_shopping_car));
        tap(detail.findViewById(R.id.iv_shopping_car));
        ShoppingCartActivity cart = opened(ShoppingCartActivity.class);
        List<String> shown = texts(row((RecyclerView) cart.findViewById(R.id.cart_product_rv), "张记油坊"));
        assertTrue(shown.toString(), shown.contains("1升") && shown.contains("¥45.00"));

        tap(cart.findViewById(R.id.cart_settlement_tv));
        ShoppingOrderEntity order = (ShoppingOrderEntity) opened(ConfirmOrderActivity.class).getIntent().getSerializableExtra("extra_shopping_order");
        // The order is priced at the spec's 45, not at the goods' base price of 25.
        assertEquals(45.0, order.getOrdersInfo().get(0).getOrder().getTotalMoney(), 0.001);
        assertEquals("1升", order.getOrdersInfo().get(0).getProducts().get(0).getSpecText());
    }

    @Test
    public void receiptAddressesAreAddedEditedMadeDefaultAndDeleted() {
        ConfirmOrderActivity confirm = Market.confirmScreen(server, 1, 2);
        AddressListActivity book = addressBook(confirm);
        RecyclerView list = book.findViewById(R.id.address_rv);
        addAddress(book, "张三", "幸福路 1 号", true);
        addAddress(book, "李四", "光明路 2 号", false);
        assertEquals(2, rows(list).size());

        // edit
        tap(row(list, "李四").findViewById(R.id.edit_tv));
        EditAddressActivity edit = opened(EditAddressActivity.class);
        assertEquals("光明路 2 号", ((TextView) edit.findViewById(R.id.address_et)).getText().toString());
        ((TextView) edit.findViewById(R.id.address_et)).setText("光明路 22 号");
        tap(edit.findViewById(R.id.save_btn));
        resume(book);
        // The list shows the area joined to the street address, here 东城区 followed by the edited
        // 光明路 22 号.
        assertTrue(texts(row(list, "李四")).contains("东城区光明路 22 号"));

        // the other one made default: only one default is kept
        tap(row(list, "李四").findViewById(R.id.default_cb));
        resume(book);
        assertTrue(((android.widget.CheckBox) row(list, "李四").findViewById(R.id.default_cb)).isChecked());
        assertFalse(((android.widget.CheckBox) row(list, "张三").findViewById(R.id.default_cb)).isChecked());

        // delete, after a confirmation
        tap(row(list, "张三").findViewById(R.id.delete_tv));
        // Deletion happens only once the alert is confirmed. After that the row and the server
        // record are both gone.
        confirmAlert();
        assertEquals(1, rows(list).size());
        List<Map<String, Object>> kept = mine("receiptaddress");
        assertEquals(1, kept.size());
        assertEquals("光明路 22 号", kept.get(0).get("Address"));

        // the confirmation takes the default address when the book is left without a pick
        book.finish();
        answer(confirm, book);
        assertEquals(confirm.getString(R.string.consignee_with_colon) + "李四",
                ((TextView) confirm.findViewById(R.id.address_member_tv)).getText().toString());
    }

    @Test
    public void aShopCategoryAddedInThePickersEditModeIsHandedBackOnDone() {
        List<Long> chosen = new ArrayList<>();
        for (String name : new String[]{"花艺", "宠物", "茶饮"}) {
            Map<String, Object> category = new HashMap<>();
            category.put("Name", name);
            category.put("Type", CategoryTypeEnum.INDUSTRY.getType());
            category.put("ParentId", 0);
            // The server returns each new record's id, in creation order: 花艺, 宠物, 茶饮.
            chosen.add(server.addRecord("category", category));
        }
        // remove(int) drops by index, so index 2 removes 茶饮's id, not a value equal to 2.
        chosen.remove(2);
        newMember();
        // the street's categories as the backend lists them; the member has chosen 花艺 and 宠物
        List<CategoryEntity> all = CCBApplication.getInstance().getAppComponent().categoryService().getAllByStreet()
                .blockingFirst().getData();
        List<CategoryEntity> mine = new ArrayList<>();
        for (CategoryEntity c : all) {
            // The id is widened to long so that it boxes to a Long. List.contains compares with
            // equals, and an Integer never equals a Long.
            if (chosen.contains((long) c.getId())) {
                mine.add(c);
            }
        }
        List<String> handedBack = new ArrayList<>();
        // The callback records the names in the order the picker hands them back, so the assertion
        // below also checks their order.
        ShoppingCategoryTypeActivity.start(Robolectric.setupActivity(MainActivity.class), (id, list) -> {
            for (CategoryEntity c : list) {
                handedBack.add(c.getName());
            }
        }, new HashMap<>(), all, mine);
        ShoppingCategoryTypeActivity picker = opened(ShoppingCategoryTypeActivity.class);
        RecyclerView categories = picker.findViewById(R.id.rv_category_types);
        // Each tap first finds the row showing the given text, then taps the given view inside it:
        // edit mode, the add icon on 茶饮, then 完成.
        tapInRow(categories, "编辑", R.id.tv_edit);
        tapInRow(categories, "茶饮", R.id.iv_add);
        tapInRow(categories, "完成", R.id.tv_edit);
        // Advancing the main looper by one second runs the posted and delayed work, which lets the
        // callback fire and the picker finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The two categories already chosen keep their order from the backend's list, and 茶饮 is
        // appended after them.
        assertEquals(Arrays.asList(mine.get(0).getName(), mine.get(1).getName(), "茶饮"), handedBack);
        assertTrue(picker.isFinishing());
    }
}
