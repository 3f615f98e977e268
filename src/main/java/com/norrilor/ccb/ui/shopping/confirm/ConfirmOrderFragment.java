/*
 * Confirm-order view: it shows the delivery address and one row per seller order, and lets the
 * user pick each order's preset time, delivery method and payment method. It keeps the price and
 * item-count totals in step with those picks and submits everything through the presenter.
 * onCreateView binds the views, resets the address area and calls presenter.start(), so
 * setPresenter must have run before the view is created. showOrders fills in each order's freight,
 * builds the adapter and wires every listener, so updateTotals and submission depend on it having
 * run. showSubmitResult sends the user on to payment or a result screen and closes the activity.
 */
package com.norrilor.ccb.ui.shopping.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.data.enum_type.DeliveryMethodEnum;
import com.norrilor.ccb.data.enum_type.PaymentMethodEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.address.display.AddressListActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.payment.result.PayResultActivity;
import com.norrilor.ccb.ui.shopping.confirm.adapter.OrderConfirmAdapter;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConfirmOrderFragment extends BaseFragment implements ConfirmOrderContract.ConfirmOrderView {


    /**
     * Holds the Butter Knife binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.address_member_tv)
    TextView addressMemberTv;
    @BindView(R.id.address_phone_num_tv)
    TextView addressPhoneNumTv;
    @BindView(R.id.address_detailed_tv)
    TextView addressDetailedTv;
    @BindView(R.id.address_display_lay)
    RelativeLayout addressDisplayLay;
    @BindView(R.id.address_empty_tv)
    TextView addressEmptyTv;
    @BindView(R.id.address_more_iv)
    ImageView addressMoreIv;
    @BindView(R.id.address_lay)
    LinearLayout addressLay;
    @BindView(R.id.cart_product_rv)
    RecyclerView cartProductRv;
    @BindView(R.id.confirm_total_tv)
    TextView confirmTotalTv;
    @BindView(R.id.confirm_count_tv)
    TextView confirmCountTv;
    @BindView(R.id.confirm_settlement_tv)
    TextView confirmSettlementTv;

    /**
     * Set through setPresenter/bindPresenter; startPresenter dereferences it without a null check.
     */
    private ConfirmOrderContract.ConfirmOrderPresenter presenter;

    /**
     * Created in showOrders and read by updateTotals, the picker callbacks and the settlement
     * click.
     */
    private OrderConfirmAdapter adapter;
    /**
     * The last non-null address passed to showAddress; null means none was chosen, and the
     * settlement check and showSubmitResult branch on it.
     */
    private AddressEntity address;
    /**
     * Accumulates the negated vertical scroll, so scrolling down 30 px lowers it by 30.
     */
    private int scrollOffset = 0;

    public static ConfirmOrderFragment newInstance() {
        return new ConfirmOrderFragment();
    }

    /**
     * INVISIBLE keeps the address details' space in the layout while the empty hint shows, until
     * showAddress swaps them.
     */
    private void initViews() {
        cartProductRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        addressDisplayLay.setVisibility(View.INVISIBLE);
        addressEmptyTv.setVisibility(View.VISIBLE);
        addressMoreIv.setVisibility(View.VISIBLE);
    }

    private void startPresenter() {
        presenter.start();
    }

    /**
     * Adds each order's goods total and freight, and counts every product unit: orders of 80 + 5
     * freight and 120 + 0 with 2 and 3 units show 205 and 5. Null adapter data shows 0 and 0. Each
     * order must carry a non-null detail and product list.
     */
    private void updateTotals() {
        List<OrderEntity> orders = adapter.getData();
        double totalPrice = 0;
        int totalCount = 0;

        if (orders != null) {
            for (OrderEntity order : orders) {
                totalPrice = totalPrice + order.getOrder().getTotalMoney() + order.getOrder().getFreightMoney();

                for (OrderProductEntity product : order.getProducts()) {
                    totalCount += product.getCount();
                }
            }
        }

        confirmTotalTv.setText(TextFormatUtils.formatCurrency(totalPrice));
        confirmCountTv.setText(getString(R.string.total_count_format, totalCount));
    }

    public void bindPresenter(ConfirmOrderContract.ConfirmOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached, so the presenter can skip view updates after
        // detach.
        return isAdded();
    }

    @Override
    public void showAddress(AddressEntity address) {
        // A null address is ignored and any earlier choice is kept.
        if (address != null) {
            this.address = address;
            addressEmptyTv.setVisibility(View.GONE);
            addressDisplayLay.setVisibility(View.VISIBLE);
            addressMemberTv.setText(getString(R.string.consignee_with_colon) + address.getConsignee());
            addressPhoneNumTv.setText(address.getPhone());

            // CityManager supplies the region names for the province, city and county values, and
            // the street address is appended after them.
            String addrs = CityManager.getInstance(getContext()).getAddress(
                    address.getProvince(), address.getCity(), address.getCounty());
            addressDetailedTv.setText(getString(R.string.delivery_address_with_colon)
                    + addrs + address.getAddress());
        }
    }

    @Override
    public void showOrders(ShoppingOrderEntity shoppingOrderEntity) {
        // Opens the address picker with request code 100; its result reaches the hosting
        // activity's onActivityResult, not this fragment.
        addressLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressListActivity.startForResult(getActivity(), 100);
            }
        });
        List<OrderEntity> orderEntities = shoppingOrderEntity.getOrdersInfo();
        if (orderEntities != null && orderEntities.size() > 0) {
            // Freight is written into each order object in place before the adapter is built, so
            // the rows and updateTotals see it; an entry missing its order or seller keeps its
            // freight unchanged.
            for (OrderEntity orderEntity : orderEntities) {
                OrderDetailEntity order = orderEntity.getOrder();
                SellerEntity seller = orderEntity.getSeller();
                if (order != null && seller != null) {
                    // Freight is charged when the seller offers more than pickup (for a pickup-only
                    // seller the adapter presets pickup), its freight is positive and either it has
                    // no threshold (<= 0) or the order total is below it. With freight 5 and
                    // threshold 100, a total of 80 pays 5 and a total of 100 pays 0.
                    if (seller.getDeliveryMethod() != DeliveryMethodEnum.OWN_DELIVERY.getValue()
                            && seller.getFreightMoney() > 0.0
                            && ((seller.getActivityCondition() > 0
                            && order.getTotalMoney() < seller.getActivityCondition())
                            || seller.getActivityCondition() <= 0)) {
                        order.setFreightMoney(seller.getFreightMoney());
                    } else {
                        order.setFreightMoney(0.0);
                    }
                }
            }
        }
        // The adapter wraps the same order list, so edits made by the pickers below go straight
        // into the data that is later submitted.
        adapter = new OrderConfirmAdapter(shoppingOrderEntity.getOrdersInfo());
        cartProductRv.setAdapter(adapter);
        cartProductRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset -= dy;
            }
        });
        // Dispatches on the clicked child's id; both the row layout and its text view open the
        // same picker.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The order and seller at this position are captured for the picker callbacks,
                // which edit them and redraw only that row.
                final OrderDetailEntity order = ConfirmOrderFragment.this.adapter.getItem(position).getOrder();
                final SellerEntity seller = ConfirmOrderFragment.this.adapter.getItem(position).getSeller();
                if (view.getId() == R.id.pre_set_time_lay || view.getId() == R.id.pre_set_time_tv) {
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.setTime(new Date());

                    TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            //选中事件回调
                            if (com.bigkoo.pickerview.view.WheelTime.dateFormat.format(date).equals("1970-01-01 00:00:00")) {
                                // A picked date that formats as the epoch is stored as 0, meaning
                                // "immediately"; at submit time 0 becomes now plus 30 minutes.
                                order.setPresetTime(0);
                            } else {
                                order.setPresetTime(date.getTime());
                            }
                            // Only the row is redrawn; the time does not affect the totals.
                            ConfirmOrderFragment.this.adapter.notifyItemChanged(position);
                        }
                    })
                            .setCancelText(getString(R.string.cancel))//取消按钮文字
                            .setSubmitText(getString(R.string.ok))//确认按钮文字
                            .setTitleText(getString(R.string.select_pre_set_time_tips))//标题文字
                            .isCyclic(false)
                            .setContentSize(16)
                            .setTitleColor(getResources().getColor(R.color.black_28))//标题文字颜色
                            .setSubmitColor(getResources().getColor(R.color.blue_0063be))//确定按钮文字颜色
                            .setCancelColor(getResources().getColor(R.color.gray_9))//取消按钮文字颜色
                            .setOutSideCancelable(true)
                            .setImmediateText(DeliveryMethodEnum.typeofValue(order.getDeliveryMethod()) == DeliveryMethodEnum.OWN_DELIVERY ? "立即取货" : getString(R.string.immediate_delivery))
                            .build();
                    pvTime.show();
                } else if (view.getId() == R.id.delivery_type_lay || view.getId() == R.id.delivery_type_tv) {
                    final List<String> items = new ArrayList<>();
                    // Seller delivery method 1 offers home delivery only, 2 offers pickup only,
                    // and any other value offers both.
                    if (seller.getDeliveryMethod() == 1) {
                        items.add(getString(DeliveryMethodEnum.DELIVERY_HOME.getNameResId()));
                    } else if (seller.getDeliveryMethod() == 2) {
                        items.add(getString(DeliveryMethodEnum.OWN_DELIVERY.getNameResId()));
                    } else {
                        items.add(getString(DeliveryMethodEnum.DELIVERY_HOME.getNameResId()));
                        items.add(getString(DeliveryMethodEnum.OWN_DELIVERY.getNameResId()));
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // The choice is mapped back by comparing display labels, so the two
                            // enum labels must differ.
                            String selected = items.get(options1);
                            if (selected.equals(getString(DeliveryMethodEnum.DELIVERY_HOME.getNameResId()))) {
                                order.setDeliveryMethod(DeliveryMethodEnum.DELIVERY_HOME.getValue());
                                // Home delivery re-applies the freight rule from showOrders:
                                // freight 5 and threshold 100 with a total of 80 sets 5.
                                if (seller.getFreightMoney() > 0.0
                                        && ((seller.getActivityCondition() > 0
                                        && order.getTotalMoney() < seller.getActivityCondition())
                                        || seller.getActivityCondition() <= 0)) {
                                    order.setFreightMoney(seller.getFreightMoney());
                                }
                            } else if (selected.equals(getString(DeliveryMethodEnum.OWN_DELIVERY.getNameResId()))) {
                                order.setDeliveryMethod(DeliveryMethodEnum.OWN_DELIVERY.getValue());
                                // Pickup never carries freight.
                                order.setFreightMoney(0.0);
                            }
                            ConfirmOrderFragment.this.adapter.notifyItemChanged(position);
                            // Totals are refreshed here because the freight may have changed; the
                            // payment picker below leaves prices alone and skips this.
                            updateTotals();
                        }
                    }).build();
                    pvOptions.setPicker(items);
                    pvOptions.show();
                } else if (view.getId() == R.id.payment_type_lay || view.getId() == R.id.payment_type_tv) {
                    final List<String> items = new ArrayList<>();
                    // Same mapping as delivery: seller pay method 1 is online only, 2 is offline
                    // only, and any other value offers both.
                    if (seller.getPayMethod() == 1) {
                        items.add(getString(PaymentMethodEnum.ONLINE.getNameResId()));
                    } else if (seller.getPayMethod() == 2) {
                        items.add(getString(PaymentMethodEnum.OFFLINE.getNameResId()));
                    } else {
                        items.add(getString(PaymentMethodEnum.ONLINE.getNameResId()));
                        items.add(getString(PaymentMethodEnum.OFFLINE.getNameResId()));
                    }
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            String selected = items.get(options1);
                            if (selected.equals(getString(PaymentMethodEnum.ONLINE.getNameResId()))) {
                                order.setPayMethod(PaymentMethodEnum.ONLINE.getValue());
                            } else if (selected.equals(getString(PaymentMethodEnum.OFFLINE.getNameResId()))) {
                                order.setPayMethod(PaymentMethodEnum.OFFLINE.getValue());
                            }
                            ConfirmOrderFragment.this.adapter.notifyItemChanged(position);
                        }
                    }).build();
                    pvOptions.setPicker(items);
                    pvOptions.show();
                }
            }
        });
        // First totals, taken after the freight above has been set.
        updateTotals();
        confirmSettlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OrderEntity> orders = adapter.getData();
                if (orders != null) {
                    // Each builder collects one "@id_value" segment per order: orders 11 and 12
                    // paying by methods 1 and 2 give "@11_1@12_2".
                    StringBuilder payMethod = new StringBuilder();
                    StringBuilder presetTime = new StringBuilder();
                    StringBuilder deliverMethod = new StringBuilder();
                    StringBuilder message = new StringBuilder();
                    boolean hasHomeDelivery = false;

                    for (OrderEntity orderEntity : orders) {
                        OrderDetailEntity order = orderEntity.getOrder();
                        if (order.getPresetTime() == 0) {
                            // An unset time defaults to now plus 1800 s (30 minutes), written back
                            // into the order before it is formatted.
                            order.setPresetTime(System.currentTimeMillis() + 1800 * 1000);
                        }

                        payMethod.append("@").append(order.getId())
                                .append("_").append(order.getPayMethod());
                        presetTime.append("@").append(order.getId())
                                .append("_").append(TimeUtils.formatDateTimeSeconds(order.getPresetTime()));
                        deliverMethod.append("@").append(order.getId())
                                .append("_").append(order.getDeliveryMethod());
                        message.append("@").append(order.getId())
                                .append("_").append(order.getMessage());

                        // Any single home-delivery order makes an address mandatory for the whole
                        // submission.
                        if (order.getDeliveryMethod() == DeliveryMethodEnum.DELIVERY_HOME.getValue()) {
                            hasHomeDelivery = true;
                        }
                    }

                    if (hasHomeDelivery && address == null) {
                        Toast.makeText(getActivity(), R.string.delivery_home_must_given_address_tips, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // With no address chosen, the id sent is 0; this path is reached only when
                        // no order is home delivery.
                        presenter.submitOrder(address == null ? 0 : address.getId(), payMethod.toString(),
                                presetTime.toString(), deliverMethod.toString(), message.toString());
                    }
                }
            }
        });
    }

    /**
     * Sums the goods totals of the returned orders, without freight, and latches needPayOnline
     * once any order pays online.
     */
    @Override
    public void showSubmitResult(ShoppingOrderEntity shoppingOrderEntity) {
        double totalMoney = 0;
        boolean needPayOnline = false;
        List<OrderEntity> orders = shoppingOrderEntity.getOrdersInfo();
        if (orders != null && orders.size() > 0) {
            for (OrderEntity order : orders) {
                totalMoney += order.getOrder().getTotalMoney();
                if (!needPayOnline) {
                    needPayOnline = order.getOrder().getPayMethod() == PaymentMethodEnum.ONLINE.getValue();
                }
            }
        }
        if (needPayOnline) {
            // If any order pays online, the whole returned order set goes to payment; otherwise
            // the result screen opens directly, with address text when one was chosen.
            PaymentActivity.start(getActivity(), shoppingOrderEntity);
        } else if (address == null) {
            // orders without home delivery may be submitted without an address
            PayResultActivity.startForSuccess(getContext(), totalMoney, false, 0,
                    needPayOnline, "", "", "");
        } else {
            String addrs = CityManager.getInstance(getContext()).getAddress(
                    address.getProvince(), address.getCity(), address.getCounty());
            PayResultActivity.startForSuccess(getContext(), totalMoney, false, 0,
                    needPayOnline, address.getConsignee(),
                    getString(R.string.delivery_address_with_colon)
                            + addrs + address.getAddress(),
                    address.getPhone());
        }
        // All three branches end by closing the hosting activity, so back navigation does not
        // return to this screen.
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(getActivity(), "");
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_confirm_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The views are prepared before the presenter starts, so calls it makes back into the view
        // find them ready.
        initViews();
        startPresenter();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding nulls the view fields, so view callbacks arriving after this would
        // hit null views.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException error) {
        // Errors are shown only as a toast with the exception's message.
        ToastUtils.showToast(error.getMessage());
    }

    @Override
    public void setPresenter(ConfirmOrderContract.ConfirmOrderPresenter presenter) {
        // The contract's setter simply forwards to bindPresenter.
        bindPresenter(presenter);
    }
}
