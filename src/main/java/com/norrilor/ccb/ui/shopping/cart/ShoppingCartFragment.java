/*
 * Shows the cart as a list of shops and their products, keeps a running total and checked count,
 * and turns user actions into presenter calls. The adapter's data list is the shared state. Header
 * clicks, the select-all box, product deletion and clear confirmation change it in place, then
 * updateSummary recomputes the totals and the select-all state. Products count toward the totals,
 * and follow select-all, only when they are not deleted and their shop is open, meaning its switch
 * is on and the current time falls within its hours. setPresenter must run before onResume, which
 * calls start to reload the cart.
 */
package com.norrilor.ccb.ui.shopping.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.bean.ShoppingProductEntity;
import com.norrilor.ccb.data.enum_type.DiscountStateEnum;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.shopping.cart.adapter.CartAdapter;
import com.norrilor.ccb.ui.shopping.confirm.ConfirmOrderActivity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;

import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements CartAdapter.OnCartActionListener, ShoppingCartContract.ShoppingCartView {

    /**
     * These view fields are filled by the binding during onCreateView and nulled in onDestroyView,
     * so they are only usable between those two calls.
     */
    @BindView(R.id.cart_product_rv)
    RecyclerView cartProductRv;
    @BindView(R.id.cart_all_cb)
    CheckBox cartAllCb;
    @BindView(R.id.confirm_total_tv)
    TextView cartTotalTv;
    @BindView(R.id.cart_settlement_tv)
    TextView cartSettlementTv;
    /**
     * Kept so onDestroyView can release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_operation)
    View llOperation;
    private CartAdapter adapter;

    /**
     * Set through setPresenter; every action that changes the server cart goes through it.
     */
    private ShoppingCartContract.ShoppingCartPresenter presenter;

    public ShoppingCartFragment() {
    }

    public static ShoppingCartFragment newInstance() {
        return new ShoppingCartFragment();
    }

    private void initView() {
        // The adapter starts with no data; showCartItems replaces it later with setNewData.
        adapter = new CartAdapter(null);
        // The adapter shows this empty-state view when the list is empty; its action opens
        // MainActivity with an extra and finishes the current activity.
        View noStreetsView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
        ImageView iv = (ImageView) noStreetsView.findViewById(R.id.empty_iv);
        iv.setImageResource(R.drawable.shopping_car_empty);
        TextView messageTv = (TextView) noStreetsView.findViewById(R.id.empty_msg_tv);
        messageTv.setTextColor(getResources().getColor(R.color.black_3));
        messageTv.setText("您的购物车还没有商品");
        TextView operTxt = (TextView) noStreetsView.findViewById(R.id.empty_operator_tv);
        operTxt.setTextColor(getResources().getColor(R.color.gray_b));
        operTxt.setText("去逛逛吧");
        operTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("extra_target_nav", "target_nav_home");
                MainActivity.start(getActivity(), intent);
                getActivity().finish();
            }
        });
        adapter.setEmptyView(noStreetsView);

        adapter.setListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The shop header button toggles edit mode. Leaving edit mode sends the shop's
                // current quantities to the server, while entering it only flips the flag.
                if (view.getId() == R.id.shop_operator_tv) {
                    ShoppingEntity shop = (ShoppingEntity) ShoppingCartFragment.this.adapter.getItem(position);
                    boolean isEdit = shop.isEdit();
                    if (isEdit) { // submit
                        List<ShoppingProductEntity> items = shop.getCartList();
                        if (items != null) {
                            // Builds three parallel comma-joined lists in product order. For
                            // example, products (goods 5, qty 2, spec 9) and (goods 7, qty 1, spec
                            // 3) give "5,7", "2,1" and "9,3" once trailing commas are cut.
                            StringBuilder goodsId = new StringBuilder();
                            StringBuilder goodsNum = new StringBuilder();
                            StringBuilder specMappingId = new StringBuilder();
                            for (ShoppingProductEntity product : items) {
                                goodsId.append(product.getGoodsId()).append(",");
                                goodsNum.append(product.getGoodsNum()).append(",");
                                specMappingId.append(product.getSpecMappingId()).append(",");
                            }
                            // A shop with no products appends nothing, so no call is made;
                            // otherwise one trailing comma is removed from each list, and all
                            // three hold the same number of entries.
                            if (!TextUtils.isEmpty(goodsId)) {
                                goodsId.deleteCharAt(goodsId.length() - 1);
                                goodsNum.deleteCharAt(goodsNum.length() - 1);
                                specMappingId.deleteCharAt(specMappingId.length() - 1);
                                presenter.updateCart(goodsId.toString(), goodsNum.toString(), specMappingId.toString());
                            }
                        }
                    }
                    // The flag flips whether or not an update was sent and without waiting for the
                    // server, and only this row is redrawn.
                    shop.setEdit(!isEdit);
                    ShoppingCartFragment.this.adapter.notifyItemChanged(position);
                } else if (view.getId() == R.id.shop_activity_condition_lay) {
                    SellerEntity seller = ((ShoppingEntity) ShoppingCartFragment.this.adapter.getItem(position)).getSeller();
                    if (seller != null) {
                        ShoppingDetailActivity.start(getContext(), seller.getMemberId());
                    }
                } else if (view.getId() == R.id.shop_name_tv || view.getId() == R.id.shop_logo_iv) {
                    ShoppingEntity shop = (ShoppingEntity) ShoppingCartFragment.this.adapter.getItem(position);
                    if (shop != null && shop.getSeller() != null) {
                        ShoppingDetailActivity.start(getActivity(), shop.getSeller().getMemberId());
                    }
                }
            }
        });
        cartProductRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartProductRv.setAdapter(adapter);

        cartAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggled state when the click arrives. Every shop
                // takes that state, but products follow only in open shops and only if not
                // deleted, so items in closed shops keep their previous check.
                boolean checked = cartAllCb.isChecked();
                List<ShoppingEntity> shops = adapter.getData();
                for (ShoppingEntity shop : shops) {
                    shop.setChecked(checked);
                    List<ShoppingProductEntity> products = shop.getCartList();
                    boolean isShopBeOpen = false;
                    SellerEntity seller = shop.getSeller();
                    if (seller != null && seller.isShopBtn() && TimeUtils.isInTimeRange(seller.getShopHours())) {
                        isShopBeOpen = true;
                    }
                    if (isShopBeOpen && products != null) {
                        for (ShoppingProductEntity product : products) {
                            if (!product.getIsDelete()) {
                                product.setChecked(checked);
                            }
                        }
                    }
                }
                // The whole list redraws because any row may have changed, then the totals are
                // recomputed from the new checks.
                adapter.notifyDataSetChanged();
                updateSummary();
            }
        });

        cartSettlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects only checked, non-deleted products across all shops into the same three
                // comma-joined lists used for updates. An empty cart, or no selection, shows a
                // toast instead of calling the presenter.
                List<ShoppingEntity> shops = adapter.getData();
                if (shops.size() == 0) {
                    Toast.makeText(getActivity(), R.string.shopping_cart_empty_tips, Toast.LENGTH_SHORT).show();
                } else {
                    StringBuilder goodsId = new StringBuilder();
                    StringBuilder goodsNum = new StringBuilder();
                    StringBuilder specMappingId = new StringBuilder();
                    for (ShoppingEntity shop : shops) {
                        List<ShoppingProductEntity> items = shop.getCartList();
                        if (items != null) {
                            for (ShoppingProductEntity product : items) {
                                if (!product.getIsDelete()) {
                                    if (product.isChecked()) {
                                        goodsId.append(product.getGoodsId()).append(",");
                                        goodsNum.append(product.getGoodsNum()).append(",");
                                        specMappingId.append(product.getSpecMappingId()).append(",");
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(goodsId)) {
                        goodsId.deleteCharAt(goodsId.length() - 1);
                        goodsNum.deleteCharAt(goodsNum.length() - 1);
                        specMappingId.deleteCharAt(specMappingId.length() - 1);
                        presenter.submitOrder(goodsId.toString(), goodsNum.toString(), specMappingId.toString());
                    } else {
                        Toast.makeText(getActivity(), R.string.choose_settlement_products_tips, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Shows zero totals until cart data arrives.
        cartTotalTv.setText(TextFormatUtils.formatCurrency(0.0));
        cartSettlementTv.setText(getString(R.string.settlement_with_count_format, 0));
    }

    /**
     * Sums price times quantity over checked, non-deleted products in open shops, using the
     * discount price when the discount state is at or above DISCOUNT. For example, a discounted
     * item at 8.0 × 2 plus a regular item at 5.0 × 1 gives 21.0 with a count of 2.
     */
    private void updateSummary() {
        // update summary
        double amount = 0.0;
        int checkedCount = 0;
        // Starts true and only drops when an eligible product is unchecked, so a cart with no
        // eligible products, such as an empty cart or one with all shops closed, leaves select-all
        // checked.
        boolean isAllChecked = true;
        List<ShoppingEntity> sellerList = adapter.getData();
        for (ShoppingEntity seller : sellerList) {
            List<ShoppingProductEntity> goodsList = seller.getCartList();
            boolean isSellerBeOpen = false;
            SellerEntity sellerInfo = seller.getSeller();
            // A shop counts as open only when its seller exists, its shop switch is on and the
            // current time is within its hours; otherwise its products are left out of the total,
            // the count and the select-all check.
            if (sellerInfo != null && sellerInfo.isShopBtn() && TimeUtils.isInTimeRange(sellerInfo.getShopHours())) {
                isSellerBeOpen = true;
            }
            if (isSellerBeOpen && goodsList != null) {
                for (ShoppingProductEntity goods : goodsList) {
                    if (!goods.getIsDelete()) { // 正常购物车商品
                        if (goods.isChecked()) {
                            if (goods.getDiscountState() >= DiscountStateEnum.DISCOUNT.getValue()) {        // 折扣商品，选取折扣价格
                                amount = amount + (goods.getDiscountPrice() * goods.getGoodsNum());
                            } else {
                                amount = amount + (goods.getGoodsPrice() * goods.getGoodsNum());
                            }
                            checkedCount++;
                        } else {
                            isAllChecked = false;   // 至少有一件商品状态为“不选中”，说明购物车没有全选中
                        }
                    }
                }
            }
        }
        cartAllCb.setChecked(isAllChecked);
        cartTotalTv.setText(TextFormatUtils.formatCurrency(amount));
        cartSettlementTv.setText(getString(R.string.settlement_with_count_format, checkedCount));
    }

    /**
     * Sends quantity "0" for this one product to remove it on the server, then removes it locally
     * without waiting for the result. A shop left with no products is removed from the list as
     * well.
     */
    @Override
    public void onDeleteProduct(ShoppingEntity shop, ShoppingProductEntity product) {
        presenter.updateCart("" + product.getGoodsId(), "0", "" + product.getSpecMappingId());
        shop.getCartList().remove(product);
        if (shop.getCartList().size() == 0) {
            adapter.getData().remove(shop);
        }
        adapter.notifyDataSetChanged();
        // update summary
        updateSummary();
        // The operation bar is hidden once no shops remain and shown otherwise; the same check
        // repeats after every cart change.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            llOperation.setVisibility(View.GONE);
        } else {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOrderConfirm(ShoppingOrderEntity order) {
        ConfirmOrderActivity.start(getActivity(), order);
    }

    @Override
    public void setPresenter(ShoppingCartContract.ShoppingCartPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * updateSummary first sets select-all from the loaded checks, then performClick flips that
     * state and runs the select-all listener. The listener pushes the flipped state to all
     * eligible products and recomputes the summary, so a load with every eligible item unchecked
     * ends with all of them checked.
     */
    @Override
    public void showCartItems(List<ShoppingEntity> data) {
        adapter.setNewData(data);
        updateSummary();
        cartAllCb.performClick();
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            llOperation.setVisibility(View.GONE);
        } else {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Reports whether the fragment is attached; the presenter checks this before touching the view
     * after any async result.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Asks for confirmation only when there is something to clear. On confirm, the local list is
     * emptied first and then the server clear is requested, so the list stays empty whatever the
     * request returns.
     */
    @Override
    public void confirmClearCart() {
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_clear_shopping_cart_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    presenter.clearCart();
                    updateSummary();
                }
            });
            dialog.show();
        } else {
            Toast.makeText(getActivity(), R.string.shopping_cart_empty_tips, Toast.LENGTH_SHORT).show();
        }
        // Visibility here reflects the list when the dialog opens, not after confirmation; after a
        // successful clear, onCartDeleted hides the bar.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            llOperation.setVisibility(View.GONE);
        } else {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter listener callback; it only recomputes the totals and the select-all state.
     */
    @Override
    public void onCartChanged() {
        updateSummary();
    }

    /**
     * Runs after the server accepts an update; the list is not reloaded, only the bar visibility
     * is refreshed.
     */
    @Override
    public void onCartUpdated() {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            llOperation.setVisibility(View.GONE);
        } else {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after the server confirms a clear, by which time the confirm handler has already
     * emptied the list.
     */
    @Override
    public void onCartDeleted() {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            llOperation.setVisibility(View.GONE);
        } else {
            llOperation.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must precede initView, because initView uses the bound views.
        View root = inflater.inflate(R.layout.frag_shopping_cart, container, false);
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind would throw from the binding class.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException error) {
        ToastUtils.showToast(error.getMessage());
    }


    /**
     * Reloads the cart from the server every time the fragment resumes, including on return from
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }
}
