/*
 * Shows the orders of one state as a paged list with pull-to-refresh and load-more, and turns the
 * buttons on each row into presenter calls. The host must hand over an OrderPresenterContract
 * through setPresenter before loading starts; only loadFirstPage checks for a null presenter.
 * Replies come back through the OrderView methods: showOrders merges each page into orderPage,
 * whose list the adapter wraps, and onError rolls back a failed later page. When a delete, cancel,
 * accept, delivery or receipt succeeds, the fragment shows a toast and notifies the host through
 * OrderStateListener. Each presenter call passes orderState, the tab this fragment shows.
 */
package com.norrilor.ccb.ui.order.display;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.enum_type.DeliveryMethodEnum;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.order.detail.OrderDetailActivity;
import com.norrilor.ccb.ui.order.display.adapter.OrderListAdapter;
import com.norrilor.ccb.ui.order.shop.evaluate.ShopEvaluateActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.netease.nim.uikit.NimUIKit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import me.shaohui.bottomdialog.BottomDialog;

public class OrdersFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OrderDisplayContract.OrderView {

    /**
     * Set only through setPresenter or attachPresenter; every use except loadFirstPage
     * dereferences it without a null check.
     */
    OrderDisplayContract.OrderPresenterContract presenter;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView ordersRv;
    Unbinder unbinder;

    /**
     * Accumulates the pages loaded so far; its data list is the very list the adapter shows, so
     * changes to it appear after notifyDataSetChanged.
     */
    BasePagerBean<OrderEntity> orderPage;
    private OrderListAdapter ordersAdapter;
    private OrderStateEnum orderState;
    private OrderStateListener listener;

    /**
     * When true, the empty view gets no link back to the home screen; set through setSellerMode.
     */
    private boolean hideOperator;

    public static OrdersFragment newInstance(OrderStateEnum state) {
        OrdersFragment fragment = new OrdersFragment();
        // The tab state is kept in this field and in arguments, so a restored fragment gets it
        // back in onCreate. getState and every presenter call use it.
        fragment.orderState = state;
        Bundle args = new Bundle();
        args.putSerializable("orderState", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderState = (OrderStateEnum) getArguments().getSerializable("orderState");
        }
    }

    /**
     * Runs each time the view is created, and starts orderPage over with an empty list.
     */
    private void initViews() {
        swipeRefresh.setOnRefreshListener(this);
        ordersRv.setLayoutManager(new LinearLayoutManager(getContext()));
        orderPage = new BasePagerBean<>();
        orderPage.setData(new ArrayList<OrderEntity>());
    }

    /**
     * The spinner is shown even when no presenter is attached yet; in that case nothing is
     * requested.
     */
    private void loadFirstPage() {
        showLoading();
        if (presenter != null) {
            presenter.loadOrders(orderState, 1);
        }
    }

    /**
     * The phone number becomes the chat account as a decimal string, e.g. 12345 becomes "12345".
     */
    @Override
    public void openChat(long phone) {
        NimUIKit.startP2PSession(getContext(), phone + "");
    }

    /**
     * Merges the reply into orderPage, builds the adapter on the first call, then updates the
     * load-more footer.
     */
    @Override
    public void showOrders(BasePagerBean<OrderEntity> newOrderPage) {
        dismissLoading();
        
        // A null page leaves the list alone; a page with null data still updates the total.
        if(newOrderPage != null) {
            orderPage.setTotal(newOrderPage.getTotal());
            if (newOrderPage.getData() != null) {
                // Page 1 replaces the list and later pages append: with 10 rows shown, a refresh
                // returning 8 leaves 8, while a page 2 with 10 more leaves 20.
                if (orderPage.getCurrentPage() == 1) {
                    orderPage.getData().clear();
                }
                orderPage.getData().addAll(newOrderPage.getData());
            }
        }

        // The adapter is made once, on the first reply, and wraps orderPage's list directly rather
        // than a copy of it.
        if (ordersAdapter == null) {
            ordersAdapter = new OrderListAdapter(orderPage.getData());

            View emptyView = getActivity().getLayoutInflater().inflate(R.layout.cm_empty, null);
            ImageView emptyIv = (ImageView) findView(emptyView, R.id.empty_iv);
            emptyIv.setImageResource(R.drawable.def_empty_order_list);
            TextView emptyMsg = (TextView) findView(emptyView, R.id.empty_msg_tv);
            emptyMsg.setText(R.string.order_empty_msg);

            // In seller mode the operator text is left unset; otherwise it opens MainActivity with
            // an extra naming the home tab.
            if (!hideOperator) {
                TextView emptyOperator = (TextView) findView(emptyView, R.id.empty_operator_tv);
                emptyOperator.setTextColor(getResources().getColor(R.color.gray_9));
                emptyOperator.setText(R.string.order_empty_operator);
                emptyOperator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_target_nav", "target_nav_home");
                        MainActivity.start(getActivity(), intent);
                    }
                });
            }

            ordersAdapter.setEmptyView(emptyView);
            ordersAdapter.setEnableLoadMore(true);
            ordersAdapter.setOnLoadMoreListener(this, ordersRv);
            ordersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rows whose order is null do not open the detail screen.
                    OrderEntity orderEntity = (OrderEntity) ordersAdapter.getItem(position);
                    if (orderEntity.getOrder() != null) {
                        OrderDetailActivity.start(getActivity(), orderEntity.getOrder().getId());
                    }
                }
            });
            ordersAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    final OrderEntity orderEntity = (OrderEntity) ordersAdapter.getItem(position);
                    // Every button handler below needs the order id, so button clicks on a row
                    // with a null order do nothing.
                    if (orderEntity.getOrder() != null) {
                        final String orderId = orderEntity.getOrder().getId();
                        // Compares the seller id with the logged-in member id. A match means
                        // this user is the seller, which selects seller-side removal over buyer
                        // deletion.
                        final boolean isSeller = orderEntity.getOrder().getSellerId() == ImHelper.getMemberId();

                        // Delete, refuse, cancel and confirm-receipt each ask first in a dialog;
                        // only the positive button calls the presenter, and the negative one just
                        // dismisses.
                        if (view.getId() == R.id.delete_order_tv) {
                            final CcbAlertDialog deleteDialog = new CcbAlertDialog(getActivity());
                            deleteDialog.setMessage(getString(R.string.confirm_delete_order_tips));
                            deleteDialog.setMessageGravity(Gravity.CENTER);
                            deleteDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                }
                            });
                            deleteDialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                    if (isSeller) {
                                        presenter.removeSellerOrder(orderState, orderId);
                                    } else {
                                        presenter.deleteOrder(orderState, orderId);
                                    }
                                }
                            });
                            deleteDialog.show();

                        } else if (view.getId() == R.id.refuse_order_tv) {
                            final CcbAlertDialog refuseDialog = new CcbAlertDialog(getActivity());
                            refuseDialog.setMessage(getString(R.string.confirm_refuse_order_tips));
                            refuseDialog.setMessageGravity(Gravity.CENTER);
                            refuseDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refuseDialog.dismiss();
                                }
                            });
                            refuseDialog.setPositiveButton(getString(R.string.refuse), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refuseDialog.dismiss();
                                    presenter.refuseOrder(orderState, orderId);
                                }
                            });
                            refuseDialog.show();
                        } else if (view.getId() == R.id.immediate_order_tv) {
                            // Own delivery is accepted at once with no time. Any other method asks
                            // for a delivery time first: the picker starts at the order's preset
                            // time when it is above zero, otherwise at the current time, and the
                            // choice is sent as a formatted string.
                            if (orderEntity.getOrder().getDeliveryMethod() == DeliveryMethodEnum.OWN_DELIVERY.getValue()) {
                                presenter.acceptOrder(orderState, orderId, null);
                            } else {
                                Calendar nowInstance = Calendar.getInstance();
                                if (orderEntity.getOrder().getPresetTime() > 0) {
                                    nowInstance.setTimeInMillis(orderEntity.getOrder().getPresetTime());
                                } else {
                                    nowInstance.setTimeInMillis(System.currentTimeMillis());
                                }

                                TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                                    @Override
                                    public void onTimeSelect(Date date, View v) {
                                        presenter.acceptOrder(orderState, orderId, TimeUtils.formatDateTimeSeconds(date.getTime()));
                                    }
                                }).setCancelText(getString(R.string.cancel))
                                        .setSubmitText(getString(R.string.ok))
                                        .setTitleText(getString(R.string.select_delivery_time_tips))
                                        .isCyclic(false)
                                        .setTitleColor(getResources().getColor(R.color.black_28))
                                        .setSubmitColor(getResources().getColor(R.color.blue_0063be))
                                        .setCancelColor(getResources().getColor(R.color.gray_9))
                                        .setDate(nowInstance)
                                        .build();

                                pvTime.show();
                            }
                        } else if (view.getId() == R.id.immediate_delivery_tv) {
                            // Unlike accepting, this picker gets no start date, and the chosen
                            // time is sent as epoch milliseconds rather than a string.
                            new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {
                                    presenter.deliverOrder(orderState, orderId, date.getTime());
                                }
                            }).setCancelText(getString(R.string.cancel))
                                    .setSubmitText(getString(R.string.ok))
                                    .setTitleText(getString(R.string.select_delivery_time_tips))
                                    .isCyclic(false)
                                    .setTitleColor(getResources().getColor(R.color.black_28))
                                    .setSubmitColor(getResources().getColor(R.color.blue_0063be))
                                    .setCancelColor(getResources().getColor(R.color.gray_9))
                                    .build()
                                    .show();
                        } else if (view.getId() == R.id.contact_buyers_tv) {
                            // Looks up the buyer's phone; the presenter answers through openChat
                            // or showNoPhone.
                            presenter.queryMemberPhone(orderState, orderEntity.getOrder().getMemberId());
                        } else if (view.getId() == R.id.contact_seller_tv) {
                            // Same lookup for the seller, taken from the seller object rather than
                            // the order's member id.
                            presenter.queryMemberPhone(orderState, orderEntity.getSeller().getMemberId());
                        } else if (view.getId() == R.id.cancel_order_tv) {

                            final CcbAlertDialog cancelDialog = new CcbAlertDialog(getActivity());
                            cancelDialog.setMessage(getString(R.string.confirm_cancel_order_tips));
                            cancelDialog.setMessageGravity(Gravity.CENTER);
                            cancelDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelDialog.dismiss();
                                }
                            });
                            cancelDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelDialog.dismiss();
                                    // An order still waiting for payment is closed; an order in
                                    // any other state is cancelled.
                                    if (orderEntity.getOrder().getStatue() == OrderStateEnum.PAYMENT.getState()) {
                                        presenter.closeOrder(orderState, orderId);
                                    } else {
                                        presenter.cancelOrder(orderState, orderId);
                                    }
                                }
                            });
                            cancelDialog.show();
                        } else if (view.getId() == R.id.immediate_payment_tv) {
                            PaymentActivity.start(getActivity(), orderEntity);
                        } else if (view.getId() == R.id.confirm_receipt_tv) {
                            final CcbAlertDialog receiptDialog = new CcbAlertDialog(getActivity());
                            receiptDialog.setMessage(getString(R.string.confirm_receipt_tips));
                            receiptDialog.setMessageGravity(Gravity.CENTER);
                            receiptDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    receiptDialog.dismiss();
                                }
                            });
                            receiptDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    receiptDialog.dismiss();
                                    presenter.confirmReceipt(orderState, orderId);
                                }
                            });
                            receiptDialog.show();
                        } else if (view.getId() == R.id.evaluate_tv) {
                            ShopEvaluateActivity.start(getActivity(), orderEntity);
                        } else if (view.getId() == R.id.delay_receipt_tv) {
                            // Bottom sheet offering three, five or seven extra days before
                            // receipt.
                            final BottomDialog bottomDialog = BottomDialog.create(getFragmentManager());
                            bottomDialog.setLayoutRes(R.layout.dialog_delay_receipt_days)
                                    .setViewListener(new BottomDialog.ViewListener() {
                                        @Override
                                        public void bindView(View v) {
                                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The cancel button shares this listener but matches
                                                    // no day id, so it only dismisses the sheet.
                                                    if (v.getId() == R.id.three_day_tv) {
                                                        presenter.delayReceiving(orderState, 3, orderId);
                                                    } else if (v.getId() == R.id.five_day_tv) {
                                                        presenter.delayReceiving(orderState, 5, orderId);
                                                    } else if (v.getId() == R.id.seven_day_tv) {
                                                        presenter.delayReceiving(orderState, 7, orderId);
                                                    }
                                                    bottomDialog.dismiss();
                                                }
                                            };

                                            View threeDaysTv = v.findViewById(R.id.three_day_tv);
                                            View fiveDaysTv = v.findViewById(R.id.five_day_tv);
                                            View sevenDaysTv = v.findViewById(R.id.seven_day_tv);
                                            View cancelTv = v.findViewById(R.id.cancel_tv);

                                            threeDaysTv.setOnClickListener(onClickListener);
                                            fiveDaysTv.setOnClickListener(onClickListener);
                                            sevenDaysTv.setOnClickListener(onClickListener);
                                            cancelTv.setOnClickListener(onClickListener);
                                        }
                                    });
                            bottomDialog.show();

                        }
                    }
                }
            });
            ordersRv.setAdapter(ordersAdapter);
        }
        // Runs on every reply, the first one included, because the adapter wraps the list that was
        // just changed.
        ordersAdapter.notifyDataSetChanged();

        // While more pages remain, the footer is reset for the next load-more; on the last page
        // load-more is ended so no further requests fire.
        if (orderPage.hasNextPage()) {
            ordersAdapter.loadMoreComplete();
        } else {
            ordersAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Only stores the presenter; no load is started here.
     */
    public void attachPresenter(OrderDisplayContract.OrderPresenterContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Like the other success callbacks, this shows a toast and then lets the host reload its tabs;
     * a host that is not an OrderStateListener gets no call.
     */
    @Override
    public void onOrderDeleted(String orderId) {
        Toast.makeText(getActivity(), R.string.delete_order_success_tips, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onOrderStateChanged();
        }
    }

    /**
     * Only stored here. It takes effect when showOrders first builds the empty view, so a later
     * change does not alter a view already built.
     */
    @Override
    public void setSellerMode(boolean hideOperator) {
        this.hideOperator = hideOperator;
    }

    /**
     * Lets the presenter tell whether this fragment is still added to its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public OrderStateEnum getState() {
        return orderState;
    }

    @Override
    public void onOrderCancelled(String orderId) {
        Toast.makeText(getActivity(), R.string.cancel_order_success_tips, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onOrderStateChanged();
        }
    }

    /**
     * Answer to a phone lookup that found no number.
     */
    @Override
    public void showNoPhone() {
        Toast.makeText(getActivity(), R.string.contact_member_not_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSellerOrderDeleted(String orderId) {
        Toast.makeText(getActivity(), R.string.delete_order_success_tips, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onOrderStateChanged();
        }
    }

    @Override
    public void onOrderAccepted(String orderId) {
        Toast.makeText(getActivity(), R.string.accept_order_success_tips, Toast.LENGTH_LONG).show();

        if (listener != null) {
            listener.onOrderStateChanged();
        }
    }

    /**
     * Stops the swipe spinner. swipeRefresh is null after onDestroyView, so this needs a live
     * view.
     */
    @Override
    public void dismissLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onOrderDelivered(String orderId) {
        Toast.makeText(getActivity(), R.string.delivery_order_success_tips, Toast.LENGTH_LONG).show();

        if (listener != null) {
            listener.onOrderStateChanged();
        }
    }

    @Override
    public void onOrderReceived(String orderId) {
        Toast.makeText(getActivity(), R.string.receipt_order_success_tips, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.onOrderStateChanged();
        }
    }

    /**
     * The listener comes from the host activity only if it implements OrderStateListener;
     * otherwise the success callbacks notify nobody.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderStateListener) {
            listener = (OrderStateListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_common_swip_recycler, container, false);
        // Views are bound before initViews and loadFirstPage, because both use swipeRefresh.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        loadFirstPage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; ordersAdapter and orderPage stay on the fragment.
        unbinder.unbind();

    }

    @Override
    public void onError(ExceptionHandle.CCBException mCCBException) {
        // A failed later page goes back to the last loaded one, so the footer's retry asks again.
        if (ordersAdapter != null && ordersAdapter.isLoading()) {
            // Example: a current page of 3 becomes 2. A failed refresh skips this block because
            // the adapter is not loading, and only shows the message.
            orderPage.setCurrentPage(orderPage.getCurrentPage() - 1);
            ordersAdapter.loadMoreFail();
        }
        ToastUtils.showToast(mCCBException.getMessage());
    }

    /**
     * Asks for orderPage.getNextPage() while the total says more remain; otherwise it ends
     * load-more without a request.
     */
    @Override
    public void onLoadMoreRequested() {
        if (orderPage.hasNextPage()) {
            presenter.loadOrders(orderState, orderPage.getNextPage());
        } else {
            ordersAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Resetting to page 1 first makes showOrders clear the list when the reply arrives.
     */
    @Override
    public void onRefresh() {
        orderPage.setCurrentPage(1);
        presenter.loadOrders(orderState, 1);
    }

    /**
     * Reloads page 1 each time the fragment resumes, so returning from the detail, payment or
     * evaluation screens shows fresh data. On first display this follows the request from
     * onCreateView, so page 1 is asked for twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        onRefresh();
    }

    @Override
    public void setPresenter(OrderDisplayContract.OrderPresenterContract presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
    }

}
