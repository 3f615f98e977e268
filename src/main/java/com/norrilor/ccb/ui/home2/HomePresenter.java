/*
 * Drives the home screen: start() fires three independent loads, for up to three banners, a short
 * article list and a page of nearby sellers. Each load runs its request on an IO thread and
 * reports to the view on the main thread. Banners are read from the local advertisement table
 * first. If that table yields nothing, the server list is fetched, cached and read back, and three
 * or more cached rows are sent to the server, which decides which of them to keep. Each callback
 * that changes state or touches the view first checks view.isActive(), so answers that arrive
 * after the view is gone are dropped.
 */
package com.norrilor.ccb.ui.home2;

import android.text.TextUtils;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.ShowAdvertisementType;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.db.AdvertisementDao;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.ui.im.ImHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

  private HomeContract.HomeView view;
  /**
   * Collects the subscriptions made by loadPage and loadArticles; the banner requests are
   * subscribed without being added here.
   */
  private CompositeDisposable disposables;

  /**
   * These three services are taken from the application component in the constructor, so
   * CCBApplication must be set up before a presenter is created.
   */
  private RecommendService recommendService;
  private AdvertisementService advertisementService;
  private ArticleService articleService;

  // 列表请求所带的时间戳
  private long lastSellerTime;
  /**
   * Zero means not yet set. Each first-page request stamps lastSellerTime anew, while
   * lastArticleTime moves forward after each successful article response.
   */
  private long lastArticleTime;

  // 当前已用于显示的广告条
  private List<AdvertisementBean> shownAdvertisements = new ArrayList<>();
  // 从数据库加载的广告条
  private List<AdvertisementBean> pendingAdvertisements = new ArrayList<>();


  /**
   * Fetches the services and registers itself with the view, so the view needs no other wiring
   * before calling start().
   */
  public HomePresenter(HomeContract.HomeView view) {
    this.view = view;
    disposables = new CompositeDisposable();
    recommendService = CCBApplication.getInstance().getAppComponent().recommendService();
    advertisementService = CCBApplication.getInstance().getAppComponent().advertisementService();
    articleService = CCBApplication.getInstance().getAppComponent().articleService();
    // The presenter hands itself to the view here, so the view has it before start() is called.
    view.setPresenter(this);
  }


  /**
   * pendingAdvertisements 满 3 条时,向服务端筛选应该显示的广告
   */
  private void filterAdvertisements() {
    // Joins the pending ids with commas, for example ids 4, 7 and 9 give "4,7,9," before the
    // trailing comma is removed below.
    StringBuilder builder = new StringBuilder();
    for (AdvertisementBean bean : pendingAdvertisements) {
      builder.append(bean.getId()).append(",");
    }
    // With no pending rows the builder stays empty, so no request is sent and the view is not
    // updated.
    if (!TextUtils.isEmpty(builder)) {
      builder.deleteCharAt(builder.length() - 1);
      advertisementService.showAdvertisement(ImHelper.getToken(), ImHelper.getLongitude(), ImHelper.getLatitude(),
          builder.toString())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new DisposableObserver<BaseBean<List<ShowAdvertisementType>>>() {
            @Override
            public void onNext(BaseBean<List<ShowAdvertisementType>> result) {
              if (view.isActive()) {
                if (result != null && result.isSuccess()) {
                  List<ShowAdvertisementType> data = result.getData();
                  if (data != null) {
                    // The answer is matched to the pending list by position: entry i decides the
                    // fate of pendingAdvertisements.get(i).
                    for (int i = 0; i < data.size(); i++) {
                      if (data.get(i).isShowType()) {
                        shownAdvertisements.add(pendingAdvertisements.get(i));
                      } else {
                        // A rejected banner is removed from the table, so the next database query
                        // cannot offer it again.
                        AdvertisementDao.deleteAdvertisement(pendingAdvertisements.get(i));
                      }
                    }
                    // If too few were kept, loadBanners asks the table for the rest; for example,
                    // 2 accepted out of 3 leaves room for 1 more, which then goes through the same
                    // path.
                    if (shownAdvertisements.size() < 3) {
                      loadBanners();
                    } else {
                      view.showBanners(shownAdvertisements);
                    }
                  }
                } else {
                  // A failed or null result shows every pending banner unfiltered; the onError
                  // branch does the same.
                  shownAdvertisements.addAll(pendingAdvertisements);
                  view.showBanners(shownAdvertisements);
                }
              }
            }

            @Override
            public void onError(Throwable e) {
              if (view.isActive()) {
                shownAdvertisements.addAll(pendingAdvertisements);
                view.showBanners(shownAdvertisements);
              }
            }

            @Override
            public void onComplete() {

            }
          });
    }
  }

  @Override
  public void start() {
    // The three calls only start their work; their results may reach the view in any order.
    loadBanners();
    loadArticles();
    loadPage(1);
  }

  @Override
  public void loadPage(final long page) {
    // The timestamp is taken anew at the first page, so every later page is requested with the same
    // value.
    if (page == 1) {
      // A value of zero is never sent here, since page 1 is always requested first through
      // start().
      lastSellerTime = System.currentTimeMillis();
    }
    disposables.add(recommendService.getSellerListV2(ImHelper.getToken(), lastSellerTime + "", ImHelper.getLongitude(),
        ImHelper.getLatitude(), 0, ImHelper.getLocation().getProvinceCodeInt(), "", page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ShoppingListEntity>>>() {
          @Override
          public void onNext(@NonNull BaseBean<BasePagerBean<ShoppingListEntity>> result) {
            if (view.isActive()) {
              // Both a failed answer and a missing payload reach the view as null, so
              // showShoppingList must accept null.
              if (result != null && result.isSuccess() && result.getData() != null) {
                view.showShoppingList(result.getData());
              } else {
                view.showShoppingList(null);
              }
            }
          }

          @Override
          public void onError(@NonNull Throwable e) {
            if (view.isActive()) {
              view.showShoppingList(null);
            }
          }

          // RxJava calls either onError or onComplete, never both, so the loading dialog is
          // dismissed here only after a stream that ends without error.
          @Override
          public void onComplete() {
            if (view.isActive()) {
              view.dismissLoading();
            }
          }
        }));
  }

  /**
   * 加载广告
   */
  public void loadBanners() {
    // Requests up to 3 minus the count already shown, passing the shown list along; for example, 1
    // banner shown asks for at most 2 more.
    pendingAdvertisements = AdvertisementDao.queryBannerAdvertisementList(3 - shownAdvertisements.size(), shownAdvertisements);
    // The server is only asked when nothing is cached and nothing is shown yet; otherwise the
    // cached rows are used as they are.
    if (pendingAdvertisements.size() == 0 && shownAdvertisements.size() == 0) {
      advertisementService.getListByCategoryId(1, ImHelper.getLongitude(),
          ImHelper.getLatitude())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new DisposableObserver<BaseBean<List<AdvertisementBean>>>() {
            @Override
            public void onNext(BaseBean<List<AdvertisementBean>> result) {
              if (view.isActive()) {
                if (result != null && result.isSuccess()) {
                  List<AdvertisementBean> data = result.getData();
                  if (data != null && data.size() > 0) {
                    // Replaces the cached rows of type 1 with the server list, then runs
                    // loadBanners again, so the fresh rows follow the database path like any
                    // cached ones.
                    AdvertisementDao.deleteAllByType(1);
                    AdvertisementDao.insertAdvertisement(data);
                    loadBanners();
                  } else {
                    // An empty server list, a failed answer or an error all show whatever is
                    // already kept, which may be an empty list.
                    view.showBanners(shownAdvertisements);
                  }
                } else {
                  view.showBanners(shownAdvertisements);
                }
              }
            }

            @Override
            public void onError(Throwable t) {
              if (view.isActive()) {
                view.showBanners(shownAdvertisements);
              }
            }

            @Override
            public void onComplete() {

            }
          });
    } else {
      // Fewer than three cached rows skip the server filter, and pendingAdvertisements is passed
      // to the view after the banners already shown.
      if (pendingAdvertisements.size() < 3) {
        shownAdvertisements.addAll(pendingAdvertisements);
        view.showBanners(shownAdvertisements);
      } else {
        // Three or more pending rows go to the server to decide which of them to show.
        filterAdvertisements();
      }
    }
  }


  public void loadArticles() {
    if (lastArticleTime == 0) {
      lastArticleTime = System.currentTimeMillis();
    }
    // The stored timestamp is sent as a string, so later calls reuse the time of the last
    // successful answer rather than the current time.
    disposables.add(articleService.getList(ImHelper.getToken(), lastArticleTime + "",
        68278L, null, 0,
        ImHelper.getLocation().getProvinceCodeInt(), ImHelper.getLocation().getCityCodeInt(),
        ImHelper.getLocation().getDistrictCodeInt(), "", 1L, 3)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new DisposableObserver<BaseBean<BasePagerBean<ArticleListEntity>>>() {
          @Override
          public void onNext(BaseBean<BasePagerBean<ArticleListEntity>> result) {
            if (view.isActive()) {
              if (result != null && result.isSuccess()) {
                // The stamp advances on any successful answer, even when its payload or list turns
                // out to be null.
                lastArticleTime = System.currentTimeMillis();
                BasePagerBean<ArticleListEntity> data = result.getData();
                if (data != null) {
                  List<ArticleListEntity> list = data.getData();
                  if (list != null) {
                    // A null list leaves the notices on the view as they were.
                    view.showNotices(list);
                  }
                }
              }
            }
          }

          // Errors are ignored here: the view is not told and lastArticleTime keeps its old value.
          @Override
          public void onError(Throwable t) {

          }

          @Override
          public void onComplete() {

          }
        }));
  }


}
