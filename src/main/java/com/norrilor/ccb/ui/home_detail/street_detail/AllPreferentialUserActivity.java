/*
 * Lists the members who get a discount at one shop, loading them page by page from the street
 * service into a RecyclerView. start passes the shop's member id as an extra. onCreate reads it,
 * builds an empty pager whose list is handed to the adapter, and fires the first request. Each
 * later page is requested by the adapter's load-more callback, and each reply is appended to the
 * pager's list before the adapter is refreshed. A failed request moves the page counter back, so
 * the next load-more asks for the same page again.
 */
package com.norrilor.ccb.ui.home_detail.street_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺的全部优惠会员
 */
public class AllPreferentialUserActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Member id of the shop from the intent; 0 when the extra is missing, and it is still sent to
     * the server as "0".
     */
    private long sellerMemberId;
    /**
     * Holds the page counter, the server's total and the rows collected so far; the adapter is
     * built over this pager's list.
     */
    private BasePagerBean<MemberEntity> pager;
    private BaseQuickAdapter<MemberEntity, BaseViewHolder> adapter;
    /**
     * Collects in-flight requests so onDestroy can drop their callbacks once the screen is gone.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, SellerEntity seller) {
        Intent intent = new Intent(context, AllPreferentialUserActivity.class);
        // The key must match the one read by getLongExtra in onCreate.
        intent.putExtra("sellerMemberId", seller.getMemberId());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_all_preferential_user);
        setToolBar(R.id.toolbar, R.string.all_preferential_user, 0);
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        sellerMemberId = getIntent().getLongExtra("sellerMemberId", 0);

        pager = new BasePagerBean<>();
        // getNextPage advances the page before returning it, so the first request asks for page 1.
        pager.setCurrentPage(0);
        // Must run before the adapter is created, because the adapter is given pager.getData() and
        // later pages are appended to that list.
        pager.setData(new ArrayList<MemberEntity>());
        adapter = new BaseQuickAdapter<MemberEntity, BaseViewHolder>(R.layout.holder_preferential_user, pager.getData()) {
            @Override
            protected void convert(BaseViewHolder helper, MemberEntity item) {
                ImageUtils.loadCircleImage(AllPreferentialUserActivity.this, item.getHeadPortrait(), (ImageView) helper.getView(R.id.iv_head), item.getSex());
                helper.setText(R.id.tv_nick_name, item.getNickName());
            }
        };
        RecyclerView rvMembers = (RecyclerView) findViewById(R.id.rv_members);
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        // Tying the listener to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the user scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, rvMembers);
        rvMembers.setAdapter(adapter);
        // Only the first page is requested here; every later page comes through
        // onLoadMoreRequested.
        loadMembers();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMembers();
    }

    private void loadMembers() {
        // getNextPage moves the counter forward while the request is built, so every outcome below
        // must either keep that step or undo it. The call runs on the io scheduler and answers on
        // the main thread, where the adapter may be touched.
        disposables.add(CCBApplication.getInstance().getAppComponent().streetService()
                .getDiscountMemberListBySellerId(sellerMemberId + "", pager.getNextPage(), pager.getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<MemberEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<MemberEntity>> bean) {
                        // Anything other than a non-null bean with the success code and non-null
                        // data is handled as a failed page.
                        if (bean != null && bean.getCode() == CCBCode.CCB_SUCCESS && bean.getData() != null) {
                            // The total is stored before hasNextPage is asked, so the decision
                            // below uses this reply's total.
                            pager.setTotal(bean.getData().getTotal());
                            List<MemberEntity> members = bean.getData().getData();
                            // A null member list adds no rows but still updates the total and the
                            // load-more state.
                            if (members != null) {
                                pager.getData().addAll(members);
                            }
                            adapter.notifyDataSetChanged();
                            // loadMoreComplete leaves the footer ready for another request;
                            // loadMoreEnd stops further load-more calls.
                            if (pager.hasNextPage()) {
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            ToastUtils.showBeanError(bean, false);
                            // Example: a request for page 2 sets the counter to 2; on failure it
                            // goes back to 1, so the retry asks for page 2 again.
                            pager.setCurrentPage(pager.getCurrentPage() - 1);
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showThrowable(e);
                        // Network or parse errors roll the counter back the same way as a failed
                        // bean.
                        pager.setCurrentPage(pager.getCurrentPage() - 1);
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending request so its callbacks never touch the destroyed views.
        disposables.clear();
    }
}
