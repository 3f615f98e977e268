/*
 * Shows one shop order's detail screen for either its seller or its buyer and turns taps into
 * calls on an OrderDetailContract presenter. The presenter pushes data in through showOrder and
 * showMember and reports results through the on... callbacks, most of which show a toast and
 * finish the host activity. showOrder decides the role and fills the product rows, address, totals
 * and info text. It then shows only the action buttons that fit the order state and role, and
 * onOperator dispatches taps on those buttons. State such as order, member, isSeller,
 * hasUnevaluatedProduct and refundProduct is written by showOrder or by a tap and read later by
 * callbacks such as openApplyRefund. Each onResume resets the evaluation flag and restarts the
 * presenter, so a presenter must be bound before the fragment resumes.
 */
package com.norrilor.ccb.ui.order.detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.LoadingView;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OrderDetailEntity;
import com.norrilor.ccb.data.bean.OrderEntity;
import com.norrilor.ccb.data.bean.OrderProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.enum_type.AfterSalesStatueEnum;
import com.norrilor.ccb.data.enum_type.DeliveryMethodEnum;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.data.enum_type.PaymentMethodEnum;
import com.norrilor.ccb.data.enum_type.SexEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.order.refund.apply.ApplyRefundActivity;
import com.norrilor.ccb.ui.order.shop.evaluate.ShopEvaluateActivity;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.util.CommonUtils;
import com.norrilor.ccb.util.MapNavigator;
import com.norrilor.ccb.util.PopupHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.contact_selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * View side of OrderDetailContract; the layout fields below are bound by ButterKnife in
 * onCreateView and are released again in onDestroyView.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailContract.View {
    /**
     * Keeps the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;

    @BindView(R.id.address_empty_tv)
    TextView addressEmptyTv;
    @BindView(R.id.address_display_lay)
    RelativeLayout addressDisplayLay;
    @BindView(R.id.address_lay)
    LinearLayout addressLay;
    @BindView(R.id.address_member_tv)
    TextView addressMemberTv;
    @BindView(R.id.address_phone_num_tv)
    TextView addressPhoneNumTv;
    @BindView(R.id.address_detailed_tv)
    TextView addressDetailedTv;
    @BindView(R.id.operate_lay)
    LinearLayout operateLay;

    @BindView(R.id.order_state_iv)
    RatioImageView orderStateIv;
    @BindView(R.id.order_state_tv)
    TextView orderStateTv;

    @BindView(R.id.order_logo_civ)
    CircleImageView orderLogoCiv;
    @BindView(R.id.order_title_tv)
    TextView orderTitleTv;
    @BindView(R.id.contact_seller_tv)
    TextView contactSellerTv;
    @BindView(R.id.dial_phone_lay)
    LinearLayout dialPhoneLay;
    @BindView(R.id.order_total_tv)
    TextView orderTotalTv;
    @BindView(R.id.dividing_line_bts)
    View dividingLineBts;
    @BindView(R.id.order_payment_type_tv)
    TextView orderPaymentTypeTv;
    @BindView(R.id.order_delivery_type_tv)
    TextView orderDeliveryTypeTv;
    @BindView(R.id.dividing_line_tv)
    View dividingLineTv;
    @BindView(R.id.contact_lay)
    LinearLayout contactLay;
    @BindView(R.id.immediate_order_tv)
    TextView immediateOrderTv;
    @BindView(R.id.refuse_order_tv)
    TextView refuseOrderTv;
    @BindView(R.id.cancel_order_tv)
    TextView cancelOrderTv;
    @BindView(R.id.immediate_payment_tv)
    TextView immediatePaymentTv;
    @BindView(R.id.immediate_delivery_tv)
    TextView immediateDeliveryTv;
    @BindView(R.id.delay_receipt_tv)
    TextView delayReceiptTv;
    @BindView(R.id.confirm_receipt_tv)
    TextView confirmReceiptTv;
    @BindView(R.id.evaluate_tv)
    TextView evaluateTv;
    @BindView(R.id.contact_buyers_tv)
    TextView contactBuyersTv;
    @BindView(R.id.delete_order_tv)
    TextView deleteOrderTv;

    @BindView(R.id.member_head_civ)
    CircleImageView memberHeadCiv;
    @BindView(R.id.member_name_tv)
    TextView memberNameTv;
    @BindView(R.id.member_im_tv)
    TextView memberImTv;
    @BindView(R.id.member_lay)
    LinearLayout memberLay;
    @BindView(R.id.address_nav_tv)
    TextView addressNavTv;

    @BindView(R.id.product_total_tv)
    TextView productTotalTv;
    @BindView(R.id.product_freight_tv)
    TextView productFreightTv;
    @BindView(R.id.order_detail_info_tv)
    TextView orderDetailInfoTv;
    @BindView(R.id.order_product_lay)
    LinearLayout orderProductLay;
    @BindView(R.id.contact_member_tv)
    TextView contactMemberTv;
    @BindView(R.id.contact_member_lay)
    LinearLayout contactMemberLay;

    @BindView(R.id.header_lay)
    FrameLayout headerLay;
    @BindView(R.id.discount_price_tv)
    TextView discountPriceTv;
    @BindView(R.id.discount_lay)
    FrameLayout discountLay;
    @BindView(R.id.buyer_message_tv)
    TextView buyerMessageTv;
    @BindView(R.id.buyer_message_lay)
    LinearLayout buyerMessageLay;
    @BindView(R.id.discount_title_tv)
    TextView discountTitleTv;
    @BindView(R.id.address_more_iv)
    ImageView addressMoreIv;


    /**
     * Set in onAttach when the host implements LoadingView. showLoading and dismissLoading prefer
     * it to the global loading dialog, and dismissLoading clears it, so only the first load uses
     * the host's loading view.
     */
    private LoadingView loadingHost;
    /**
     * Host callback told whether the user is the seller once showOrder finishes; it stays null
     * when the host does not implement OnLoadCompleteListener.
     */
    private OnLoadCompleteListener listener;

    /**
     * Set through setPresenter or bindPresenter; onResume and every action call it without a null
     * check, so it must be bound before the fragment resumes.
     */
    private OrderDetailContract.Presenter presenter;
    /**
     * Counterpart member delivered by showMember after showOrder requests it; the IM contact
     * buttons read it and show a not-found toast while it is still null.
     */
    private MemberEntity member;
    /**
     * Last order entity given to showOrder; the click handlers, the refund flow, address sharing
     * and onAccepted all read it.
     */
    private OrderEntity order;

    /**
     * Becomes true once any product of a shown order is not evaluated; it is cleared only in
     * onResume, so it gates the buyer's evaluate button for the orders shown since the last
     * resume.
     */
    private boolean hasUnevaluatedProduct = false;
    /**
     * False until the first showOrder, so role-dependent taps made before then take the buyer's
     * path.
     */
    private boolean isSeller = false;
    /**
     * Product whose refund confirmation started the freight check; openApplyRefund reads it when
     * the presenter replies.
     */
    private OrderProductEntity refundProduct;

    /**
     * Map-choice bottom sheet, built on the first navigation tap and reused afterward.
     */
    private BottomDialog bottomDialog;

    /**
     * Shared handler for every button in the map-choice sheet. It dismisses the sheet first, so
     * the cancel button, which matches none of the branches, only closes it.
     */
    private View.OnClickListener mapNavClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomDialog.dismiss();

            // Both the forward path and the map path read the order detail, so a tap before
            // showOrder has run does nothing beyond closing the sheet.
            if (order == null || order.getOrder() == null) return;
            if (v.getId() == R.id.forward_tv) {
                ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                option.title = "选择转发的人";
                option.type = ContactSelectActivity.ContactSelectType.BUDDY;
                option.multi = false;
                option.maxSelectNum = 1;
                // Single-buddy picker; its result comes back to OrderDetailActivity.
                NimUIKit.startContactSelect(getActivity(), option, OrderDetailActivity.REQUEST_CODE_FORWARD_PERSON);
            } else {
                // Each map button id picks the map-name string that MapNavigator expects; these
                // are the same strings the sheet's bindView looks for in getAvailableMapApps.
                String mapName = null;
                if (v.getId() == R.id.baidu_map_tv) {
                    mapName = "百度地图";
                } else if (v.getId() == R.id.gaode_map_tv) {
                    mapName = "高德地图";
                } else if (v.getId() == R.id.qq_map_tv) {
                    mapName = "腾讯地图";
                }
                if (mapName != null) {
                    // Navigation targets the order's stored coordinates and area, not the text
                    // shown in the address fields.
                    MapNavigator.navigateByMapName(getActivity(), mapName, order.getOrder().getLatitude(), order.getOrder().getLongitude(), order.getOrder().getArea());
                }
            }
        }
    };

    /**
     * Takes no arguments; the presenter and the order data arrive afterward through setPresenter
     * and showOrder.
     */
    public static OrderDetailFragment newInstance() {
        return new OrderDetailFragment();
    }

    private void initViews() {

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_shop_order_detail, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife clears the bound view fields, so no view update may run
        // until onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void showLoading() {
        // Because dismissLoading clears loadingHost, every load after the first takes the global
        // dialog path.
        if (loadingHost != null) {
            loadingHost.showLoading();
        } else {
            LoadingDialogManager.show(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingHost != null) {
            loadingHost.dismissLoading();
            // Clearing the host means its loading view serves only the first load; later
            // showLoading and onError calls fall back to the dialog and to toasts.
            loadingHost = null;
        } else {
            LoadingDialogManager.dismiss();
        }
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void onError(ExceptionHandle.CCBException ccbException) {
        // Codes at or below -30000 become the host's network-error state, but only while
        // loadingHost is still set. For example, code -30001 during the first load sets the error
        // state, while -30001 after it, or -29999 at any time, shows the message as a toast.
        if (ccbException.getCode() <= -30000 && loadingHost != null) {
            loadingHost.setNetError();
        } else {
            ToastUtils.showToast(ccbException.getMessage());
        }
    }

    /**
     * One ButterKnife handler serves all action buttons and tells them apart by comparing the
     * clicked view with the bound fields, so any id added to this list also needs its own branch
     * below.
     */
    @OnClick({R.id.delete_order_tv, R.id.refuse_order_tv, R.id.immediate_order_tv, R.id.immediate_delivery_tv,
            R.id.contact_member_lay, R.id.member_im_tv, R.id.dial_phone_lay, R.id.cancel_order_tv, R.id.immediate_payment_tv,
            R.id.confirm_receipt_tv, R.id.evaluate_tv, R.id.address_nav_tv, R.id.order_logo_civ, R.id.order_title_tv,
            R.id.delay_receipt_tv})
    public void onOperator(View v) {
        if (v == deleteOrderTv) {
            // Delete, refuse, cancel and confirm-receipt each ask first in a CcbAlertDialog whose
            // negative button only dismisses; the presenter is called only from the positive
            // button.
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_delete_order_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton(getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The same button deletes through a different presenter call depending on the
                    // role that showOrder decided.
                    if (isSeller) {
                        presenter.sellerDeleteOrder();
                    } else {
                        presenter.deleteOrder();
                    }
                }
            });

            dialog.show();
        } else if (v == refuseOrderTv) {
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_refuse_order_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton(getString(R.string.refuse), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    presenter.refuseOrder();
                }
            });

            dialog.show();
        } else if (v == immediateOrderTv) {
            // Accepting an own-delivery order needs no time, so null is passed; any other delivery
            // method first asks for a delivery time.
            if (order.getOrder().getDeliveryMethod() == DeliveryMethodEnum.OWN_DELIVERY.getValue()) {
                presenter.setAccept(null);
            } else {
                Calendar calendar = Calendar.getInstance();
                // The picker starts at the buyer's preset time when one is set (positive),
                // otherwise at the current time.
                if (order.getOrder().getPresetTime() > 0) {
                    calendar.setTimeInMillis(order.getOrder().getPresetTime());
                } else {
                    calendar.setTimeInMillis(System.currentTimeMillis());
                }
                new com.bigkoo.pickerview.TimePickerView.Builder(getActivity(), new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The accepted time reaches the presenter as a formatted date-time string,
                        // unlike the delivery path below, which passes milliseconds.
                        presenter.setAccept(TimeUtils.formatDateTimeSeconds(date.getTime()));
                    }
                }).setCancelText(getString(R.string.cancel)).setSubmitText(getString(R.string.ok)).setTitleText(getString(R.string.select_delivery_time_tips)).isCyclic(false).setTitleColor(getResources().getColor(R.color.black_28)).setSubmitColor(getResources().getColor(R.color.blue_0063be)).setCancelColor(getResources().getColor(R.color.gray_9)).setDate(calendar).build().show();
            }
        } else if (v == immediateDeliveryTv) {
            // This picker starts at its own default date, and the chosen time goes to setDelivery
            // as epoch milliseconds.
            new com.bigkoo.pickerview.TimePickerView.Builder(getActivity(), new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    presenter.setDelivery(date.getTime());
                }
            }).setCancelText(getString(R.string.cancel)).setSubmitText(getString(R.string.ok)).setTitleText(getString(R.string.select_delivery_time_tips)).isCyclic(false).setTitleColor(getResources().getColor(R.color.black_28)).setSubmitColor(getResources().getColor(R.color.blue_0063be)).setCancelColor(getResources().getColor(R.color.gray_9)).build().show();
        } else if (v == contactMemberLay || v == memberImTv) {
            // The counterpart's phone number, turned into a string by concatenation, serves as the
            // IM account for the P2P session.
            if (member != null) {
                NimUIKit.startP2PSession(getContext(), "" + member.getPhone());
            } else {
                Toast.makeText(getActivity(), R.string.contact_member_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (v == dialPhoneLay) {
            // A seller dials the number in the consignee phone field, which showOrder fills only
            // when the delivery method is not 2. A buyer dials the seller's link phone, and
            // nothing happens when no seller is present.
            if (isSeller) {
                CommonUtils.callPhone(getActivity(), "" + addressPhoneNumTv.getText());
            } else {
                if (order != null && order.getSeller() != null) {
                    CommonUtils.callPhone(getActivity(), "" + order.getSeller().getLinkPhone());
                }
            }
        } else if (v == cancelOrderTv) {
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_cancel_order_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // An order still awaiting payment is closed through closeOrder. Any other
                    // state, such as ACCEPT, where buyers also see this button, goes through
                    // cancelOrder.
                    if (order != null && order.getOrder() != null) {
                        if (order.getOrder().getStatue() == OrderStateEnum.PAYMENT.getState()) {
                            presenter.closeOrder();
                        } else {
                            presenter.cancelOrder();
                        }
                    }
                }
            });

            dialog.show();
        } else if (v == immediatePaymentTv) {
            // The payment and evaluation screens both receive the whole order entity rather than
            // an id.
            PaymentActivity.start(getActivity(), order);
        } else if (v == confirmReceiptTv) {
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.confirm_receipt_tips));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    presenter.setReceipt();
                }
            });

            dialog.show();
        } else if (v == evaluateTv) {
            ShopEvaluateActivity.start(getActivity(), order);
        } else if (v == addressNavTv) {
            // The sheet is offered only when at least one supported map app is installed; with
            // none installed, the tap does nothing.
            if (MapNavigator.getAvailableMapApps(getActivity()).size() > 0) {
                if (bottomDialog == null) {
                    // Built once with the child fragment manager. bindView re-reads the installed
                    // map apps each time the sheet's view is bound and shows only their buttons,
                    // while the forward and cancel buttons are always wired.
                    bottomDialog = BottomDialog.create(getChildFragmentManager()).setLayoutRes(R.layout.cm_navigation_bottom_dialog).setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            v.findViewById(R.id.forward_tv).setOnClickListener(mapNavClickListener);
                            List<String> mapApps = MapNavigator.getAvailableMapApps(getActivity());
                            if (mapApps.contains("百度地图")) {
                                v.findViewById(R.id.baidu_map_tv).setVisibility(View.VISIBLE);
                                v.findViewById(R.id.baidu_map_tv).setOnClickListener(mapNavClickListener);
                            } else {
                                v.findViewById(R.id.baidu_map_tv).setVisibility(View.GONE);
                            }

                            if (mapApps.contains("高德地图")) {
                                v.findViewById(R.id.gaode_map_tv).setVisibility(View.VISIBLE);
                                v.findViewById(R.id.gaode_map_tv).setOnClickListener(mapNavClickListener);
                            } else {
                                v.findViewById(R.id.gaode_map_tv).setVisibility(View.GONE);
                            }

                            if (mapApps.contains("腾讯地图")) {
                                v.findViewById(R.id.qq_map_tv).setVisibility(View.VISIBLE);
                                v.findViewById(R.id.qq_map_tv).setOnClickListener(mapNavClickListener);
                            } else {
                                v.findViewById(R.id.qq_map_tv).setVisibility(View.GONE);
                            }

                            v.findViewById(R.id.cancel_tv).setOnClickListener(mapNavClickListener);
                        }
                    });
                }
                // Keeps the same dialog fragment from being shown twice when the button is tapped
                // while the sheet is already up.
                if (!bottomDialog.isAdded()) {
                    bottomDialog.show();
                }
            }
        } else if (v == orderLogoCiv || v == orderTitleTv) {
            // Only buyers can open the seller's shop from the header, keyed by the seller's member
            // id.
            if (!isSeller && order != null && order.getSeller() != null) {
                ShoppingDetailActivity.start(getActivity(), order.getSeller().getMemberId());
            }
        } else if (v == delayReceiptTv) {
            // Unlike the map sheet, this picker is created anew on every tap and uses this
            // fragment's own fragment manager rather than the child manager.
            final BottomDialog dialog = BottomDialog.create(getFragmentManager());
            dialog.setLayoutRes(R.layout.dialog_delay_receipt_days).setViewListener(new BottomDialog.ViewListener() {
                @Override
                public void bindView(View v) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each day button asks for that many extra days; the cancel button
                            // matches no branch and only dismisses. The presenter answers through
                            // onReceivingDelayed.
                            if (v.getId() == R.id.three_day_tv) {
                                presenter.delayReceiving(3);
                            } else if (v.getId() == R.id.five_day_tv) {
                                presenter.delayReceiving(5);
                            } else if (v.getId() == R.id.seven_day_tv) {
                                presenter.delayReceiving(7);
                            }

                            dialog.dismiss();
                        }
                    };
                    v.findViewById(R.id.three_day_tv).setOnClickListener(listener);
                    v.findViewById(R.id.five_day_tv).setOnClickListener(listener);
                    v.findViewById(R.id.seven_day_tv).setOnClickListener(listener);
                    v.findViewById(R.id.cancel_tv).setOnClickListener(listener);
                }
            });
            dialog.show();
        }
    }

    public void bindPresenter(OrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMember(MemberEntity member) {
        this.member = member;
        com.bumptech.glide.Glide.with(getActivity()).load(this.member.getHeadPortrait()).error(this.member.getSex() == SexEnum.GIRL.getValue() ? R.drawable.def_member_girl : R.drawable.def_member_boy).into(memberHeadCiv);
        memberNameTv.setText(this.member.getNickName());
    }

    @Override
    public void showOrder(OrderEntity o) {
        if (o != null) {
            this.order = o;
            List<OrderProductEntity> products = o.getProducts();
            final OrderDetailEntity order = o.getOrder();
            // The state is looked up before the rows are built because the refund check inside the
            // product loop needs it.
            OrderStateEnum stateEnum = OrderStateEnum.getEnumByState(order.getStatue());
            SellerEntity seller = o.getSeller();
            // Decided per order by comparing the order's seller id with the logged-in member id.
            // It drives every seller/buyer branch below and in onOperator.
            isSeller = order.getSellerId() == ImHelper.getMemberId();

            if (products != null && products.size() > 0) {
                // Clearing first keeps repeated calls, such as the one after each onResume, from
                // stacking duplicate rows; when the list is null or empty, the old rows stay.
                orderProductLay.removeAllViews();
                for (int i = 0; i < products.size(); i++) {
                    final OrderProductEntity product = products.get(i);
                    final AfterSalesStatueEnum salesStatueEnum = AfterSalesStatueEnum.getEnumByState(product.getServiceStatue());
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_shop_order_product, orderProductLay, false);

                    ImageView productPictureIv = (ImageView) itemView.findViewById(R.id.product_picture_iv);
                    TextView productTitleTv = (TextView) itemView.findViewById(R.id.product_title_tv);
                    TextView productPriceTv = (TextView) itemView.findViewById(R.id.product_price_tv);
                    TextView productAmountTv = (TextView) itemView.findViewById(R.id.product_count_tv);
                    TextView productAttrsTv = (TextView) itemView.findViewById(R.id.product_attrs_tv);
                    TextView applyRefundTv = (TextView) itemView.findViewById(R.id.apply_refund_tv);

                    // Only the first item of the product's pipe-separated image field is loaded as
                    // the thumbnail.
                    ImageLoader.loadSmallImage(getActivity(), TextFormatUtils.firstPipeItem(product.getImage()), productPictureIv);
                    productTitleTv.setText(product.getProductTitle());

                    // The span shrinks only the first character of the formatted price to 80
                    // percent and leaves the rest at full size; the order total below gets the
                    // same treatment.
                    SpannableString spanString = new SpannableString(TextFormatUtils.formatCurrency(product.getPrice()));
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                    spanString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    productPriceTv.setText(spanString);
                    productPriceTv.setTextColor(getResources().getColor(R.color.red_fe7070));
                    productAmountTv.setText("x" + product.getCount());
                    productAttrsTv.setText(TextUtils.isEmpty(product.getSpecText()) ? "" : product.getSpecText());

                    // A single unevaluated product is enough to set the flag, which the FINISHED
                    // branch later uses to offer evaluation.
                    if (!hasUnevaluatedProduct && !product.isEvaluation()) {
                        hasUnevaluatedProduct = true;
                    }

                    // refunds are offered only to buyers of online-paid orders within 7 days of payment
                    if (!isSeller && order.getPayMethod() == PaymentMethodEnum.ONLINE.getValue() && System.currentTimeMillis() - order.getPaymentDate() < 7 * 24 * 3600 * 1000
                            && (stateEnum == OrderStateEnum.RECEIPT || stateEnum == OrderStateEnum.FINISHED)) {
                        applyRefundTv.setVisibility(View.VISIBLE);
                        // With no after-sales service, the button reads apply-refund with a gray
                        // border; an applied service gets its own label, and any other status
                        // shows the status name from the enum.
                        if (salesStatueEnum == AfterSalesStatueEnum.None) {
                            applyRefundTv.setText(R.string.apply_refund);
                            applyRefundTv.setBackgroundResource(R.drawable.shape_border_gray);
                        } else if (salesStatueEnum == AfterSalesStatueEnum.ApplySerice) {
                            applyRefundTv.setText(R.string.apply_refunded);
                        } else {
                            applyRefundTv.setText(salesStatueEnum.getTypeName());
                        }
                        // The label is captured once so the click handler can decide by text: only
                        // the apply-refund label opens the confirmation popup, and every other
                        // label opens the product detail.
                        final String buttonText = applyRefundTv.getText().toString();
                        applyRefundTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonText.equals(getString(R.string.apply_refund))) {
                                    // Confirmation popup with a red warning icon and the refund
                                    // title, tip, confirm and cancel strings; only its positive
                                    // action continues the refund flow.
                                    PopupHelper.showPopupWithResIds(getContext(), v, new PopupHelper.PopupActionListener() {
                                        @Override
                                        public void onNavClick() {
                                        }

                                        @Override
                                        public void onPositiveClick() {
                                            // The product is stored before the asynchronous
                                            // freight check, because openApplyRefund reads
                                            // refundProduct rather than receiving it. A second
                                            // refund tap before the reply replaces it.
                                            refundProduct = product;
                                            // The presenter checks freight for this product of
                                            // this order and replies through openApplyRefund with
                                            // whether freight applies.
                                            presenter.checkFreightAmount(order.getId(), product.getProductId(), product.getSpecMappingId(), 1);
                                        }
                                    }, 2, R.drawable.ic_warming_red, new int[]{R.string.order_refund, R.string.pop_refund_order_tip, R.string.sure, R.string.cancel});
                                } else {
                                    // Product ids of zero or less are treated as having no detail
                                    // page.
                                    if (product.getProductId() > 0) {
                                        GoodsDetailActivity.start(getActivity(), product.getProductId(), true);
                                    }
                                }
                            }
                        });
                    }

                    orderProductLay.addView(itemView);
                    // A white 8 dp spacer goes between rows but not after the last one, so three
                    // products give row, spacer, row, spacer, row.
                    if (i != products.size() - 1) {
                        TextView textView = new TextView(getContext());
                        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(8.0f));
                        textView.setLayoutParams(layoutParams);
                        textView.setBackgroundColor(Color.WHITE);
                        orderProductLay.addView(textView);
                    }

                    // Tapping anywhere on a row also opens the product detail, again only for
                    // positive ids.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (product.getProductId() > 0) {
                                GoodsDetailActivity.start(getActivity(), product.getProductId(), true);
                            }
                        }
                    });
                }
            }

            // The seller gets the darker header and loads the buyer as counterpart; the buyer gets
            // the lighter header and loads the seller. The buyer's message shows for both roles
            // when it is not empty.
            if (isSeller) {
                contactMemberTv.setText(R.string.contact_buyers);
                headerLay.setBackgroundColor(getResources().getColor(R.color.blue_0063be));
                if (!TextUtils.isEmpty(order.getMessage())) {
                    buyerMessageLay.setVisibility(View.VISIBLE);
                    buyerMessageTv.setText(order.getMessage());
                } else {
                    buyerMessageLay.setVisibility(View.GONE);
                }

                // The reply comes back later through showMember, which sets member and fills the
                // member row.
                if (o.getOrder() != null) {
                    presenter.loadMember(o.getOrder().getMemberId());
                }
            } else {
                contactMemberTv.setText(R.string.contact_seller);
                headerLay.setBackgroundColor(getResources().getColor(R.color.blue_74b5f1));
                if (!TextUtils.isEmpty(order.getMessage())) {
                    buyerMessageLay.setVisibility(View.VISIBLE);
                    buyerMessageTv.setText(order.getMessage());
                } else {
                    buyerMessageLay.setVisibility(View.GONE);
                }
                if (seller != null) {
                    presenter.loadMember(seller.getMemberId());
                }
            }

            orderStateTv.setText(stateEnum.getNameResId());
            orderTotalTv.setText(getString(R.string.total_money_format, TextFormatUtils.formatCurrency(order.getTotalMoney())));
            // Payment method 1 reads as online and any other value as offline; delivery method 1
            // reads as the home-service label and any other value as door-to-door.
            orderPaymentTypeTv.setText(getString(R.string.payment_type_format, order.getPayMethod() == 1 ? getString(R.string.pay_online) : getString(R.string.pay_offline)));
            orderDeliveryTypeTv.setText(getString(R.string.delivery_type_format, order.getDeliveryMethod() == 1 ? getString(R.string.service_home) : getString(R.string.service_door2door)));

            // Delivery method 2 hides the address, and then the seller sees the buyer's member row
            // while the buyer sees the contact row. Any other method shows the consignee, the
            // address and its navigation button.
            if (order.getDeliveryMethod() == 2) {
                if (isSeller) {
                    memberLay.setVisibility(View.VISIBLE);
                    contactLay.setVisibility(View.GONE);
                } else {
                    memberLay.setVisibility(View.GONE);
                    contactLay.setVisibility(View.VISIBLE);
                }

                addressLay.setVisibility(View.GONE);
            } else {
                discountLay.setVisibility(View.VISIBLE);
                addressLay.setVisibility(View.VISIBLE);
                addressNavTv.setVisibility(View.VISIBLE);
                addressMemberTv.setText(order.getConsignee());
                addressPhoneNumTv.setText(order.getConsigneePhone());

                // Province, city and county are each added with a trailing space only when not
                // empty, and the street address follows; for example, province "A", an empty city,
                // county "C" and address "D" give "A C D".
                StringBuilder sb = new StringBuilder("");

                if (!TextUtils.isEmpty(order.getProvince())) {
                    sb.append(order.getProvince()).append(" ");
                }

                if (!TextUtils.isEmpty(order.getCity())) {
                    sb.append(order.getCity()).append(" ");
                }

                if (!TextUtils.isEmpty(order.getCounty())) {
                    sb.append(order.getCounty()).append(" ");
                }

                addressDetailedTv.setText(sb + order.getAddress());
            }

            // The seller's header shows the order number with no logo; the buyer's shows the
            // seller's name and logo when a seller is present.
            if (isSeller) {
                orderLogoCiv.setVisibility(View.GONE);
                orderTitleTv.setText(getString(R.string.order_num_format, order.getId()));
            } else {
                orderLogoCiv.setVisibility(View.VISIBLE);
                if (seller != null) {
                    orderTitleTv.setText(seller.getSellerName());
                    com.bumptech.glide.Glide.with(getActivity()).load(seller.getSellerLogo()).into(orderLogoCiv);
                }
            }


            // The discount row shows only for a positive discount, with a minus sign, and this
            // check sets its final visibility.
            if (order.getDiscountMoney() > 0) {
                discountLay.setVisibility(View.VISIBLE);
                discountPriceTv.setText("-" + TextFormatUtils.formatCurrency(order.getDiscountMoney()));
            } else {
                discountLay.setVisibility(View.GONE);
            }

            SpannableString spanString = new SpannableString(TextFormatUtils.formatCurrency(order.getTotalMoney()));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            spanString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productTotalTv.setText(spanString);

            productFreightTv.setText(getString(R.string.freight_with_brackets_format, TextFormatUtils.formatCurrency(order.getFreightMoney())));

            // The info text always has the order number and the payment and delivery types. It
            // adds the preset time when positive, the creation time except while awaiting payment,
            // and the arrival time only for orders awaiting receipt that are not own-delivery and
            // have a positive arrival date.
            StringBuilder sb = new StringBuilder();

            sb.append(getString(R.string.order_number_format, order.getId()));
            sb.append("\n").append(getString(R.string.payment_type_format, order.getPayMethod() == 1 ? getString(R.string.pay_online) : getString(R.string.pay_offline)));
            sb.append("\n").append(getString(R.string.delivery_type_format, order.getDeliveryMethod() == 1 ? getString(R.string.service_home) : getString(R.string.service_door2door)));

            if (order.getPresetTime() > 0) {
                sb.append("\n").append(getString(R.string.preset_time_format, TimeUtils.formatDateTimeSeconds(order.getPresetTime())));
            }

            if (stateEnum != OrderStateEnum.PAYMENT && order.getCreationDate() > 0) {
                sb.append("\n").append(getString(R.string.order_time_format, TimeUtils.formatDateTimeSeconds(order.getCreationDate())));
            }

            if (stateEnum == OrderStateEnum.RECEIPT && this.order.getOrder().getDeliveryMethod() != DeliveryMethodEnum.OWN_DELIVERY.getValue() && order.getArrivalDate() > 0) {
                sb.append("\n").append(getString(R.string.receipt_time_format, TimeUtils.formatDateTimeSeconds(order.getArrivalDate())));
            }

            if (stateEnum == OrderStateEnum.RECEIPT || stateEnum == OrderStateEnum.FINISHED) {
                if (order.getDeliveryDate() > 0) {
                }
            }

            orderDetailInfoTv.setText(sb.toString());

            // Every action button is hidden first so that a repeated call keeps no button from an
            // earlier state; the chain below then re-shows only those that fit.
            contactSellerTv.setVisibility(View.GONE);
            cancelOrderTv.setVisibility(View.GONE);
            immediatePaymentTv.setVisibility(View.GONE);
            delayReceiptTv.setVisibility(View.GONE);
            confirmReceiptTv.setVisibility(View.GONE);
            evaluateTv.setVisibility(View.GONE);
            contactBuyersTv.setVisibility(View.GONE);
            deleteOrderTv.setVisibility(View.GONE);
            refuseOrderTv.setVisibility(View.GONE);
            immediateOrderTv.setVisibility(View.GONE);
            immediateDeliveryTv.setVisibility(View.GONE);

            // Invalid and refused orders can only be deleted, and a finished order shows evaluate
            // to a buyer with an unevaluated product, delete otherwise. ACCEPT gives the seller
            // refuse and accept and the buyer cancel; DELIVERY gives the seller delivery; PAYMENT
            // gives the buyer cancel and pay; RECEIPT gives the buyer confirm and maybe delay. Any
            // other state shows no button.
            if (stateEnum == OrderStateEnum.INVALID || stateEnum == OrderStateEnum.REFUSE) {
                deleteOrderTv.setVisibility(View.VISIBLE);
            } else if (stateEnum == OrderStateEnum.FINISHED) {
                if (hasUnevaluatedProduct && !isSeller) {
                    evaluateTv.setVisibility(View.VISIBLE);
                } else {
                    deleteOrderTv.setVisibility(View.VISIBLE);
                }
            } else if (stateEnum == OrderStateEnum.ACCEPT) {
                if (isSeller) {
                    refuseOrderTv.setVisibility(View.VISIBLE);
                    immediateOrderTv.setVisibility(View.VISIBLE);
                } else {
                    cancelOrderTv.setVisibility(View.VISIBLE);
                }
            } else if (stateEnum == OrderStateEnum.DELIVERY) {
                if (isSeller) {
                    immediateDeliveryTv.setVisibility(View.VISIBLE);
                }
            } else if (stateEnum == OrderStateEnum.PAYMENT) {
                if (!isSeller) {
                    cancelOrderTv.setVisibility(View.VISIBLE);
                    immediatePaymentTv.setVisibility(View.VISIBLE);
                }
            } else if (stateEnum == OrderStateEnum.RECEIPT) {
                if (!isSeller) {
                    // delay is offered once, 5 days after delivery, if the order was not modified since
                    if (System.currentTimeMillis() - order.getDeliveryDate() >= 432000000 && order.getLastModify() == order.getDeliveryDate()) {
                        delayReceiptTv.setVisibility(View.VISIBLE);
                    }
                    confirmReceiptTv.setVisibility(View.VISIBLE);
                }
            }

            // The host learns the role only after the screen has been filled.
            if (listener != null) {
                listener.onLoadComplete(isSeller);
            }
        }
    }

    @Override
    public void openApplyRefund(boolean isFreight) {
        ApplyRefundActivity.start(getContext(), order, refundProduct, isFreight);
    }

    @Override
    public void sendAddressTo(String account) {
        StringBuilder sb = new StringBuilder();
        sb.append("联系人: ").append(order.getOrder().getConsignee());
        sb.append("\n联系电话: ").append(order.getOrder().getConsigneePhone());
        sb.append("\n详细地址: ").append(order.getOrder().getAddress());

        IMMessage textMsg = MessageBuilder.createTextMessage(
                account,
                SessionTypeEnum.P2P,
                sb.toString());

        NIMClient.getService(MsgService.class).sendMessage(textMsg, false);

        IMMessage msg = MessageBuilder.createLocationMessage(
                account,
                SessionTypeEnum.P2P,
                order.getOrder().getLatitude(),
                order.getOrder().getLongitude(),
                order.getOrder().getArea());

        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        SessionHelper.startSession(getActivity(), account);
    }


    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDeliverySet() {
        Toast.makeText(getActivity(), R.string.delivery_order_success_tips, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onReceiptSet() {
        Toast.makeText(getActivity(), R.string.receipt_order_success_tips, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onAccepted() {
        Toast.makeText(getActivity(), R.string.accept_order_success_tips, Toast.LENGTH_LONG).show();
        OrderDetailActivity.start(getActivity(), order.getOrder().getId());
        getActivity().finish();
    }

    @Override
    public void onOrderRefused() {
        Toast.makeText(getActivity(), R.string.refuse_order_success_tips, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onOrderClosed() {
        Toast.makeText(getActivity(), R.string.cancel_order_success_tips, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    @Override
    public void onOrderDeleted() {
        Toast.makeText(getActivity(), R.string.delete_order_success_tips, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }

    /**
     * Shows a blocking alert titled for delayed receipt. Confirming it hides the delay button.
     * Outside-touch cancel is turned off after show.
     */
    @Override
    public void onReceivingDelayed(String msg) {
        final CcbAlertDialog dialog = new CcbAlertDialog(getContext());
        dialog.setTitle("延迟收货");
        dialog.setMessage(msg);
        dialog.setMessageGravity(Gravity.CENTER);

        dialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delayReceiptTv.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleIcon(R.drawable.ic_warming_red);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoadingView) {
            loadingHost = ((LoadingView) context);
        }

        if (context instanceof OnLoadCompleteListener) {
            listener = (OnLoadCompleteListener) context;
        }
    }

    @Override
    public void onResume() {
        // The flag is reset before start so the next showOrder counts unevaluated products afresh
        // for the reloaded order.
        super.onResume();
        hasUnevaluatedProduct = false;
        presenter.start();
    }
}
