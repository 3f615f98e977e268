package com.norrilor.ccb.ui.personal.shop.union.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.SellerAllianceEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.ui.home_detail.street_detail.alliance.AllianceDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 我加入的联盟: the alliances the current seller belongs to. A tap opens the alliance, where the
 * seller can also leave it; the list is loaded again on every resume.
 */
public class IJoinedUnionFragment extends BaseFragment {

    private StreetService streetService;
    private CompositeDisposable disposables;
    private final List<SellerAllianceEntity> alliances = new ArrayList<>();
    private BaseQuickAdapter<SellerAllianceEntity, BaseViewHolder> adapter;
    private TextView emptyTv;

    public static IJoinedUnionFragment newInstance() {
        return new IJoinedUnionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_i_joined_union, container, false);
        streetService = CCBApplication.getInstance().getAppComponent().streetService();
        disposables = new CompositeDisposable();
        emptyTv = view.findViewById(R.id.empty_msg_tv);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<SellerAllianceEntity, BaseViewHolder>(R.layout.item_listview_joined_union, alliances) {
            @Override
            protected void convert(BaseViewHolder helper, SellerAllianceEntity item) {
                String logo = item.getSellerAlliance().getLogoImg();
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.loadSmallImage(mContext, logo, (ImageView) helper.getView(R.id.union_icon_iv));
                }
                helper.setText(R.id.union_name_tv, item.getSellerAlliance().getAllianceName());
                helper.getView(R.id.select_rdo).setVisibility(View.GONE);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllianceDetailActivity.start(getContext(), alliances.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAlliances();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void loadAlliances() {
        disposables.add(streetService.getSellerAllianceBySellerId(ImHelper.getToken(), ImHelper.getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<List<SellerAllianceEntity>>>() {
                    @Override
                    public void onNext(BaseBean<List<SellerAllianceEntity>> result) {
                        if (!isAdded()) {
                            return;
                        }
                        if (result.getCode() == CCBCode.CCB_SUCCESS) {
                            alliances.clear();
                            if (result.getData() != null) {
                                alliances.addAll(result.getData());
                            }
                            adapter.notifyDataSetChanged();
                            emptyTv.setVisibility(alliances.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            ToastUtils.showBeanError(result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isAdded()) {
                            ToastUtils.showThrowable(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
