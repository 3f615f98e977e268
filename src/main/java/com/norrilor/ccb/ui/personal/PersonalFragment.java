/*
 * Builds the personal-center tab: a member header plus two grids of entries, each of which opens
 * another screen. setupRecyclers must run first, because it creates the service and disposable
 * container that loadMemberInfo uses and the item lists that the click listeners index into.
 * Member data reaches the header only through bindMember, coming from the network, from ImHelper
 * after a login, or from the cached field when the view is rebuilt. While the member field is
 * null, clicks are sent to the login screen, and needsRefresh decides in onResume whether to fetch
 * again.
 */
package com.norrilor.ccb.ui.personal;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.enum_type.CollectionTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.ad.library.display.AdLibraryActivity;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.qr.member.QRCodeMemberActivity;
import com.norrilor.ccb.ui.commonweal.my.helps.MyHelpsActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.member.ccb_login.CCBLoginActivity;
import com.norrilor.ccb.ui.order.display.OrdersActivity;
import com.norrilor.ccb.ui.personal.adapter.FunctionAdapter;
import com.norrilor.ccb.ui.personal.certification.display.CertifyManageActivity;
import com.norrilor.ccb.ui.personal.detail.user.user_published_list.UserPublishedListActivity;
import com.norrilor.ccb.ui.personal.edit_data.EditDataActivity;
import com.norrilor.ccb.ui.personal.fans.FansManagementActivity;
import com.norrilor.ccb.ui.personal.myzone.MyZoneActivity;
import com.norrilor.ccb.ui.personal.service.ServiceActivity;
import com.norrilor.ccb.ui.personal.setting.home.SysSettingActivity;
import com.norrilor.ccb.ui.personal.shop.home.MyShopActivity;
import com.norrilor.ccb.ui.personal.wallet.home.WalletActivity;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.util.ZodiacHelper;
import com.norrilor.ccb.view.recycle_layout_manager.ScrollGridLayoutManager;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseFragment {


    @BindView(R.id.avatar_hiv)
    CircleImageView avatarHiv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.avatar_fl)
    FrameLayout avatarFl;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.signature_tv)
    TextView signatureTv;
    @BindView(R.id.constellation_tv)
    TextView constellationTv;
    @BindView(R.id.function_rv)
    RecyclerView functionRv;
    @BindView(R.id.manage_rv)
    RecyclerView manageRv;
    @BindView(R.id.member_rl)
    RelativeLayout memberRl;

    Unbinder unbinder;

    private FunctionAdapter functionAdapter;
    private FunctionAdapter manageAdapter;
    private List<FunctionItem> functionItems;
    private List<FunctionItem> manageItems;
    private AppComponent appComponent;
    private CompositeDisposable disposables;
    private MemberService memberService;
    /**
     * Last member bound. It stays null until a successful bind, and while it is null every click
     * goes to the login screen.
     */
    private MemberEntity member;
    /**
     * Starts true so the first onResume loads from the network. It is set again before the edit
     * screen opens, so the header reloads on return.
     */
    private boolean needsRefresh = true;

    /**
     * Dispatches by comparing the tapped item's label with the same string resources used to build
     * functionItems in setupRecyclers, so a label change must be made in both places. The position
     * indexes functionItems, the list given to the adapter.
     */
    private BaseQuickAdapter.OnItemClickListener functionItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (member == null) {
                ToastUtils.showToast("用户信息过时，请重新登录");
                CCBLoginActivity.start(getContext(), false);
            } else {
                String name = functionItems.get(position).getName();
                if (name.equals(getString(R.string.shop))) {
                    MyShopActivity.start(getContext());
                } else if (name.equals(getString(CollectionTypeEnum.HELPSERVICE.getTypeNameId()))) {
                    ServiceActivity.start(getContext());
                } else if (name.equals(getString(R.string.my_zone))) {
                    MyZoneActivity.start(getContext());
                } else if (name.equals(getString(R.string.my_order))) {
                    OrdersActivity.start(getContext(), false);
                } else if (name.equals(getString(R.string.wallet))) {
                    WalletActivity.start(getContext());
                } else if (name.equals(getString(R.string.setting))) {
                    SysSettingActivity.start(getContext());
                }
            }
        }
    };

    /**
     * Same label-matching dispatch over manageItems. Unlike the function grid, a missing member
     * goes straight to the login screen without a toast.
     */
    private BaseQuickAdapter.OnItemClickListener manageItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (member == null) {
                CCBLoginActivity.start(getContext(), false);
            } else {
                String name = manageItems.get(position).getName();
                if (name.equals(getString(R.string.ad_management))) {
                    AdLibraryActivity.start(getActivity());
                } else if (name.equals(getString(R.string.fans_management))) {
                    FansManagementActivity.start(getContext());
                } else if (name.equals(getString(R.string.certify_management))) {
                    CertifyManageActivity.start(getContext());
                } else if (name.equals(getString(R.string.qr_code))) {
                    QRCodeMemberActivity.start(getActivity(), member);
                } else if (name.equals(getString(R.string.heart_strings))) {
                    MyHelpsActivity.start(getContext());
                } else if (name.equals(getString(R.string.help_center))) {

                    //加载客服信息
                    NimUserInfoCache.getInstance().getUserInfoFromRemote("13000000000", new RequestCallback() {
                        public void onUserInfoLoaded(NimUserInfo nimUserInfo) {
                            if (nimUserInfo.getExtensionMap() != null && nimUserInfo.getExtensionMap().containsKey("Id")) {
                                // Stays 0 when the Id is not numeric, so the check below skips
                                // navigation. For example, an Id of "42" opens the list for 42,
                                // while "abc" does nothing.
                                long customServiceId = 0;
                                try {
                                    customServiceId = Long.parseLong(nimUserInfo.getExtensionMap().get("Id").toString());
                                } catch (NumberFormatException e) {

                                }
                                if (customServiceId > 0)
                                    UserPublishedListActivity.startForHelpCenter(getContext(), customServiceId);
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // The untyped RequestCallback hands back an Object, so the result is
                            // cast to NimUserInfo before use.
                            NimUserInfo nimUserInfo = (NimUserInfo) o;
                            onUserInfoLoaded(nimUserInfo);
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });

                }
            }
        }
    };

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    /**
     * Returns early on null without clearing the header, so the last shown member stays visible.
     * Otherwise it records the member and fills in the avatar, name, signature, constellation and
     * age.
     */
    private void bindMember(MemberEntity member) {
        if (member == null) return;
        this.member = member;
        ImageUtils.loadAvatarThumbnail(getContext(), member.getHeadPortrait(), avatarHiv, member.getSex());    //加载头像
        nameTv.setText(member.getNickName());   //显示昵称

        String signature = member.getSignature();
        // The literal text "null" is treated like an empty signature, so both cases show the
        // placeholder inside the refresh_signature format.
        if (TextUtils.isEmpty(signature) || signature.equals("null")) {
            signature = String.format(getString(R.string.refresh_signature), getString(R.string.lasy_man_with_nothing));
            signatureTv.setText(signature);
        } else {
            signature = String.format(getString(R.string.refresh_signature), member.getSignature());
            signatureTv.setText(signature);   //显示签名
        }

        // The returned array holds two resource ids, the first used as a drawable and the second
        // as text, and both are applied to constellationTv.
        int[] res = ZodiacHelper.getConstellation(member.getBirthday());  //显示星座
        Drawable drawableStart = getResources().getDrawable(res[0]);
        CharSequence startCharSequence = getText(res[1]);
        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // drawable's minimum size.
        drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
        constellationTv.setVisibility(View.VISIBLE);
        constellationTv.setCompoundDrawables(drawableStart, null, null, null);
        constellationTv.setCompoundDrawablePadding(ScreenUtil.dip2px(4.0F));
        constellationTv.setText(startCharSequence);

        ageTv.setVisibility(View.VISIBLE);   //显示年龄
        ageTv.setText(TimeUtils.getYearsSince(member.getBirthday()));
        // Only a sex value of 1 leaves ageTv enabled; any other value disables it.
        if (member.getSex() == 1) {
            ageTv.setEnabled(true);
        } else {
            ageTv.setEnabled(false);
        }

    }

    private boolean isFragmentAdded() {
        return isAdded();
    }

    private void setupRecyclers() {
        // On API 21 and above the header gets top padding equal to the status bar height, so its
        // content starts below the status bar.
        int statusBarHeight = ScreenUtil.getStatusBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            memberRl.setPadding(0, statusBarHeight, 0, 0);
        }

        // The service and disposable container are created here, so loadMemberInfo depends on this
        // method having run. onCreateView calls it, and that always happens before onResume.
        appComponent = CCBApplication.getInstance().getAppComponent();
        disposables = new CompositeDisposable();
        memberService = appComponent.memberService();

        functionItems = new ArrayList<>();

        functionItems.add(new FunctionItem(R.drawable.gv_ic_shop, getString(R.string.shop)));
        functionItems.add(new FunctionItem(R.drawable.gv_ic_service, getString(CollectionTypeEnum.HELPSERVICE.getTypeNameId())));
        functionItems.add(new FunctionItem(R.drawable.gv_ic_zone, getString(R.string.my_zone)));
        functionItems.add(new FunctionItem(R.drawable.gv_ic_order, getString(R.string.my_order)));
        functionItems.add(new FunctionItem(R.drawable.gv_ic_wallet, getString(R.string.wallet)));
        functionItems.add(new FunctionItem(R.drawable.gv_ic_setting, getString(R.string.setting)));

        functionAdapter = new FunctionAdapter(functionItems);
        // Both grids use three columns, so the six function items fill two rows and the five
        // manage items fill two rows with one gap.
        functionRv.setLayoutManager(new ScrollGridLayoutManager(getContext(), 3));
        functionRv.setAdapter(functionAdapter);
        functionAdapter.setOnItemClickListener(functionItemClickListener);

        manageItems = new ArrayList<>();

        manageItems.add(new FunctionItem(R.drawable.gv_ic_ads, getString(R.string.ad_management)));
        manageItems.add(new FunctionItem(R.drawable.gv_ic_fans, getString(R.string.fans_management)));
        manageItems.add(new FunctionItem(R.drawable.gv_ic_certification, getString(R.string.certify_management)));
        manageItems.add(new FunctionItem(R.drawable.gv_ic_qrcode, getString(R.string.qr_code)));
        manageItems.add(new FunctionItem(R.drawable.gv_ic_help, getString(R.string.help_center)));

        manageAdapter = new FunctionAdapter(manageItems);

        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getContext(), 3);
        // Scrolling is turned off for the manage grid only.
        gridLayoutManager.setScrollEnabled(false);
        manageRv.setLayoutManager(gridLayoutManager);
        manageRv.setAdapter(manageAdapter);
        manageAdapter.setOnItemClickListener(manageItemClickListener);
    }

    private void loadMemberInfo() {
        // The request runs on the io scheduler and delivers on the main thread, so bindMember
        // touches views on the UI thread.
        disposables.add(memberService.getInfo(ImHelper.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<MemberEntity>>() {
                    @Override
                    public void onNext(BaseBean<MemberEntity> baseResponse) {
                        // A response that arrives after the fragment is detached is dropped,
                        // because bindMember needs the context and the views.
                        if (isFragmentAdded()) {
                            if (baseResponse.getCode() == CCBCode.CCB_SUCCESS) {
                                MemberEntity member = baseResponse.getData();
                                if (member != null) {
                                    // A valid member is stored both in ImHelper and as Gson JSON
                                    // in UserPrefs before the header is bound.
                                    ImHelper.saveMember(member);
                                    UserPrefs.setMemberInfo(new Gson().toJson(member));
                                    bindMember(member);  //通过网络或本地数据加载个人信息
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @OnClick({R.id.member_rl, R.id.avatar_hiv})
    void onClick(View view) {
        if (member == null) {
            ToastUtils.showToast("用户信息过时，请重新登录");
            CCBLoginActivity.start(getContext(), false);
        } else {
            switch (view.getId()) {

                case R.id.member_rl:
                    // Marks a reload, so returning from the edit screen fetches the updated
                    // profile in onResume.
                    needsRefresh = true;
                    EditDataActivity.start(getActivity(), member);
                    break;

                case R.id.avatar_hiv:
                    PictureBrowserActivity.start(getContext(), member.getHeadPortrait());
                    break;

                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_personal, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclers();
        // Rebinds the cached member when the view is recreated. On first creation member is null,
        // so this returns at once.
        bindMember(member);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings. The member field survives, so the next onCreateView can
        // rebind it.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same key as the onPageStart call in onResume.
        MobclickAgent.onPageEnd("MAIN_PERSONAL_PAGE");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending refresh is consumed here and fetched. Otherwise, a login flag in UserPrefs
        // makes the header bind ImHelper's current member once, and the flag is then cleared.
        if (needsRefresh) {
            needsRefresh = false;
            loadMemberInfo();
        } else {
            if (UserPrefs.isFromLogin()) {
                bindMember(ImHelper.getCurrentMember());
                UserPrefs.setFromLogin(false);
            }
            // The page-start event is sent only on this branch, not on resumes that trigger a
            // reload.
            MobclickAgent.onPageStart("MAIN_PERSONAL_PAGE");
        }
    }
}
