package com.norrilor.ccb.ui.shopping;

import static com.norrilor.ccb.ui.shopping.Market.opened;
import static com.norrilor.ccb.ui.shopping.Market.row;
import static com.norrilor.ccb.ui.shopping.Market.tap;
import static com.norrilor.ccb.ui.shopping.Market.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.shopping.cart.ShoppingCartActivity;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;
import com.netease.nimlib.LocalCloud;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * The cart and the order confirmation, from the goods detail screen where the buyer adds goods,
 * against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingJobsTest {

    private ApiServerStandIn server;

    @Before
    public void startServer() {
        server = Market.start();
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        LocalCloud.reset();
    }

    /** The goods detail screen, as the shop page opens it, where the buyer taps 加入购物车. */
    private static GoodsDetailActivity addToCart(long product) {
        Activity shopPage = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsDetailActivity.start(shopPage, product, true);
        GoodsDetailActivity detail = opened(shopPage, GoodsDetailActivity.class);
        tap(detail.findViewById(R.id.tv_add_shopping_car));
        return detail;
    }

    private List<Map<String, Object>> cartOf(long memberId) {
        List<Map<String, Object>> rows = server.records("shoppingcart");
        rows.removeIf(r -> !String.valueOf(r.get("MemberId")).equals(String.valueOf(memberId)));
        return rows;
    }

    @Test
    public void goodsAddedFromTheirDetailAreCountedDeletedAndSettledInTheCart() {
        Market.member();
        Market.shop(server, "王记水果", 0, 0, 5);
        long apples = Market.product("苹果", "12.5");
        long pears = Market.product("梨", "8");
        Market.member();
        long buyer = com.norrilor.ccb.ui.im.ImHelper.getMemberId();

        addToCart(apples);
        GoodsDetailActivity detail = addToCart(pears);
        assertEquals(2, cartOf(buyer).size());

        tap(detail.findViewById(R.id.iv_shopping_car));
        ShoppingCartActivity cart = opened(detail, ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.cart_product_rv);
        View shop = row(list, "王记水果");
        assertTrue(texts(shop).containsAll(java.util.Arrays.asList("苹果", "梨")));
        TextView total = cart.findViewById(R.id.confirm_total_tv);
        TextView settle = cart.findViewById(R.id.cart_settlement_tv);
        assertEquals("¥20.50", total.getText().toString());
        assertEquals(cart.getString(R.string.settlement_with_count_format, 2), settle.getText().toString());

        // 编辑: one more apple, the pears deleted, 完成 stores the counts
        tap(shop.findViewById(R.id.shop_operator_tv));
        shop = row(list, "王记水果");
        View applesRow = ((android.view.ViewGroup) shop.findViewById(R.id.product_container)).getChildAt(0);
        View pearsRow = ((android.view.ViewGroup) shop.findViewById(R.id.product_container)).getChildAt(1);
        tap(applesRow.findViewById(R.id.operator_plus_tv));
        assertEquals("¥33.00", total.getText().toString());
        tap(pearsRow.findViewById(R.id.operator_delete_tv));
        assertEquals(1, cartOf(buyer).size());
        shop = row(list, "王记水果");
        tap(shop.findViewById(R.id.shop_operator_tv));
        assertEquals("¥25.00", total.getText().toString());
        assertEquals("2", String.valueOf(cartOf(buyer).get(0).get("GoodsNum")));

        tap(settle);
        ConfirmOrderActivity confirm = opened(cart, ConfirmOrderActivity.class);
        ShoppingOrderEntity order = (ShoppingOrderEntity) confirm.getIntent().getSerializableExtra("extra_shopping_order");
        OrderEntity shopOrder = order.getOrdersInfo().get(0);
        assertEquals(25.0, shopOrder.getOrder().getTotalMoney(), 0.001);
        assertEquals("苹果", shopOrder.getProducts().get(0).getProductTitle());
        assertEquals(2, shopOrder.getProducts().get(0).getCount());
        assertTrue(texts(confirm.findViewById(R.id.cart_product_rv)).contains("王记水果"));
    }
}
