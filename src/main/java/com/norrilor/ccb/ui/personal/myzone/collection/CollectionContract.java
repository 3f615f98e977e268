/*
 * Pairs the collection screen's presenter and view contracts. A view asks the presenter to load
 * favorites or to like, unlike and comment on items, and the presenter answers through the view
 * callbacks. Views are told apart by getCollectionType, so one presenter can serve several views.
 */
package com.norrilor.ccb.ui.personal.myzone.collection;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.FavoritesEntity;
import com.norrilor.ccb.http.ExceptionHandle;

public class CollectionContract {

    interface CollectionPresenterApi extends Presenter {

        /**
         * page and pageSize are passed unchanged into the favorites request for paging.
         */
        void loadFavorites(int type,long page,int pageSize);

        void cancelFabulous(long id, int collectionType);

        void submitComment(long targetId, String content, long replyUserId, long originalId, int collectionType);

        void addFabulous(long id,int collectionType);
    }

    public interface CollectionView extends BaseView<CollectionPresenterApi> {

        /**
         * The presenter checks this before each callback, so results that arrive for an inactive
         * view are dropped.
         */
        boolean isActive();
        void showError(ExceptionHandle.CCBException ccbException);
        /**
         * The presenter picks the view by this value and takes the first match, so each view in
         * its list needs a distinct type.
         */
        int getCollectionType();
        void showFavorites(BasePagerBean<FavoritesEntity> basePagerBean);
        void onCancelFabulousSuccess();
        void onCommentSuccess();
        void onFabulousSuccess();
    }
}
