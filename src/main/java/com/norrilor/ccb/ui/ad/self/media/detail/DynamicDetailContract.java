/*
 * Pairs a presenter that runs the actions of the self-media detail screen with a view that
 * receives their results. The presenter's calls cover ordering the publish product, favoriting,
 * loading the publisher's articles, following and looking up his chat account. View carries the
 * callbacks for results and failures. It also has queries (isOwner, isFollowing, isFavorited,
 * isAttached) that return the view's state, and click handlers for follow, favorite and report.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;

import java.util.List;

/**
 * 自媒体详情: what SelfMediaDetailFragment asks of SelfMediaDetailPresenter and what the presenter
 * shows through the fragment. Unrelated to the moment detail's contract of the same name.
 */
public class DynamicDetailContract {

    interface Presenter extends com.norrilor.ccb.base.Presenter {
        /**
         * 续费: orders the publish product for the self-media post targetId.
         */
        void publishOrder(long targetId);

        void favorite();

        void unfavorite();

        /**
         * The publisher's newest articles.
         */
        void loadArticles(long memberId);

        void followMember(long memberId);

        void unfollowMember(long memberId);

        /**
         * Looks the publisher up to chat with him.
         */
        void loadMemberPhone(long memberId);
    }

    interface View extends BaseView<Presenter> {
        /**
         * Answers whether the view is still attached and so can take a result.
         */
        boolean isAttached();

        void showMediaDetail(SelfMediaEntity selfMedia);

        void showHistoryArticles(List<ArticleListEntity> articles);

        void showHistoryLoadFailed();

        void openOrderConfirm(ShoppingOrderEntity entity);

        void showAdOrderFailed();

        void onFavoriteSuccess();

        void onUnfavoriteSuccess();

        void onFollowSuccess();

        void onUnfollowSuccess();

        /**
         * Read the state the view currently shows, so callers can choose between the follow and
         * unfollow or the favorite and unfavorite calls.
         */
        boolean isOwner();

        boolean isFollowing();

        boolean isFavorited();

        void onFollowClick();

        void onFavoriteClick();

        void onReportClick();

        /**
         * Opens the chat with the member whose IM account is the given phone.
         */
        void startP2PChat(long account);

        void showMemberNotFound();

        void onDeleteSuccess();

        void onDeleteFailed();
    }

    /**
     * The fragment's side; the module and the presenter use View.
     */
    interface View2 extends View {
    }
}
