/*
 * Lists a member's album entries page by page and deletes an entry when a child view in its row is
 * clicked. onCreateView binds the views and, only if newInstance was given a member, creates the
 * service, adapter and empty view and loads page 1. Paging state lives in pageNumber, which
 * refresh resets to 1 and onLoadMoreRequested increments before each loadAlbums call. Results are
 * applied only while the fragment is added, and every failure is shown as a toast.
 */
package com.norrilor.ccb.ui.personal.detail.user.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.AlbumEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.fragment.album.AlbumAdapter;
import com.norrilor.ccb.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *功能：个人相册
 **/

public class PersonalAlbumFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Set only through newInstance, directly on the instance; when null, initViews builds nothing,
     * so disposables, memberService and albums stay null.
     */
    private MemberEntity member;
    private AlbumAdapter albumAdapter;
    /**
     * Passed to albumAdapter at creation; the fragment edits this list and then calls
     * notifyDataSetChanged.
     */
    private List<AlbumEntity> albums;

    private AppComponent appComponent;
    private CompositeDisposable disposables;
    private MemberService memberService;
    /**
     * Page being requested, starting at 1; raised before a load-more request and lowered again if
     * that request fails.
     */
    private long pageNumber = 1;
    /**
     * Only its total is set, from each response, before hasNextPage is asked whether more pages
     * remain.
     */
    private BasePagerBean<AlbumEntity> pagedAlbums;

    /**
     * Row whose delete is in flight; the success callback removes this index from albums.
     */
    private int selectedIndex;

    public static PersonalAlbumFragment newInstance(MemberEntity member) {

        PersonalAlbumFragment fragment = new PersonalAlbumFragment();
        fragment.member = member;
        return fragment;
    }

    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Any child click in a row starts deleting that row's entry, with position used as an
            // index into albums.
            AlbumEntity album = albums.get(position);
            if(album != null){
                selectedIndex = position;
                deleteAlbum(album.getId());
            }
        }
    };

    private void deleteAlbum(long albumId){
        // Sends the token and the entry id; only the response code is read.
        disposables.add(memberService.deleteVideoPhoto(ImHelper.getToken(),albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseBean rs) {
                        if (isFragmentAdded()) {
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                ToastUtils.showToast("删除成功");
                                // Removes the row at the stored index, then redraws the whole
                                // list.
                                albums.remove(selectedIndex);
                                albumAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(new ExceptionHandle.CCBException(code).getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        if (isFragmentAdded()) {
                            ToastUtils.showToast(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 检查Fragment是否已经被添加在Activity
     *
     * @return true表示已经被添加在Activity
     */
    private boolean isFragmentAdded() {
        return isAdded();
    }

    private void initViews() {
        // Without a member no service, adapter or request is set up, and the recycler view stays
        // without an adapter.
        if(member != null){
            appComponent = CCBApplication.getInstance().getAppComponent();
            disposables = new CompositeDisposable();
            memberService = appComponent.memberService();

            pagedAlbums = new BasePagerBean<>();
            albums = new ArrayList<>();
            albumAdapter = new AlbumAdapter(albums);
            // Registers this fragment so the adapter calls onLoadMoreRequested when it wants the
            // next page.
            albumAdapter.setOnLoadMoreListener(this, recyclerView);
            // Shown by the adapter while albums is empty, with the no-album message.
            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.cm_empty, null);
            TextView emptyMsgTv = (TextView) emptyView.findViewById(R.id.empty_msg_tv);
            emptyMsgTv.setText(R.string.have_no_album_now);
            albumAdapter.setEmptyView(emptyView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(albumAdapter);
            albumAdapter.setOnItemChildClickListener(itemChildClickListener);

            // First load, for page 1.
            refresh();
        }
    }

    private void loadAlbums() {
        // Asks for the member's entries with a fixed 1, the current page and a page size of 25.
        disposables.add(memberService.getVideoPhoto(member.getId(), 1, pageNumber, 25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<AlbumEntity>>>() {
                    @Override
                    public void onNext(BaseBean<BasePagerBean<AlbumEntity>> rs) {
                        if (isFragmentAdded()) {
                            int code = rs.getCode();
                            if (code == CCBCode.CCB_SUCCESS) {
                                BasePagerBean<AlbumEntity> pagedAlbum = rs.getData();
                                List<AlbumEntity> newAlbums = pagedAlbum.getData();

                                pagedAlbums.setTotal(pagedAlbum.getTotal());

                                // Page 1 replaces the list, so refresh never duplicates entries;
                                // later pages append, e.g. two full pages leave 50 entries.
                                if (pageNumber == 1) {
                                    albums.clear();
                                }

                                if (newAlbums != null && newAlbums.size() > 0) {
                                    albums.addAll(newAlbums);
                                }

                                // loadMoreComplete readies the adapter for another load-more;
                                // loadMoreEnd marks the end of the data.
                                if (pagedAlbums.hasNextPage()) {
                                    albumAdapter.loadMoreComplete();
                                } else {
                                    albumAdapter.loadMoreEnd(true);
                                }

                                albumAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(new ExceptionHandle.CCBException(code).getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFragmentAdded()) {
                            // A failed load-more rolls pageNumber back, e.g. from 3 to 2, so the
                            // next onLoadMoreRequested retries page 3; a failed page 1 only shows
                            // the toast.
                            if (pageNumber > 1) {
                                pageNumber--;
                                albumAdapter.loadMoreFail();
                            }
                            ToastUtils.showToast(ExceptionHandle.handleException(e).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Needs initViews to have run with a member, since loadAlbums uses the disposables and
     * memberService set up there.
     */
    public void refresh() {
        pageNumber = 1;
        loadAlbums();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, which uses recyclerView.
        View mainView = inflater.inflate(R.layout.frag_common_recycler, container, false);
        unbinder = ButterKnife.bind(this, mainView);
        initViews();

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView to null.
        unbinder.unbind();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before loading; loadAlbums undoes this if the request fails.
        pageNumber++;
        loadAlbums();
    }
}
