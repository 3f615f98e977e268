/*
 * Pairs the view and presenter interfaces of the article detail screen. The presenter has one
 * command per user action or load, each keyed by a long id. The view has a callback for each
 * action, which reports a success flag together with the server response. The view also answers
 * state queries such as shielded, collected and deleted, and it supplies the article id.
 */
package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.http.ExceptionHandle;

public class InformationDetailContract {
  /**
   * Parameterising BaseView with InformationDetailPresenter links this view type to the presenter
   * declared below.
   */
  interface InformationDetailView extends BaseView<InformationDetailPresenter> {
    /**
     * Reports whether the share was recorded.
     */
    void onAddShareResult(boolean isSuccess);

    long getArticleId();

    void showSubComments(HasSubCommentEntity subComments);

    void showError(ExceptionHandle.CCBException e);

    void showArticle(ArticleListEntity article);

    boolean isActive();

    boolean isShielded();

    boolean isCollected();

    boolean isDeleted();

    void showRecommendList(BasePagerBean<ArticleListEntity> page);

    /**
     * Takes the same three arguments that Activity.onActivityResult supplies.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Each result callback receives isSuccess together with the server response.
     */
    void onDeleteResult(boolean isSuccess,BaseBean<Void> result);

    void onLikeResult(boolean isSuccess,BaseBean result);

    void onUnlikeResult(boolean isSuccess,BaseBean result);

    void onLikeCommentResult(boolean isSuccess,BaseBean result);

    void onFollowResult(boolean isSuccess,BaseBean result);

    void onCollectResult(boolean isSuccess,BaseBean result);

    void onCancelCollectResult(boolean isSuccess,BaseBean result);

    void onShieldUserResult(boolean isSuccess,BaseBean result);

    void onUnfollowResult(boolean isSuccess,BaseBean result);

    void onUnlikeCommentResult(boolean isSuccess,BaseBean result);

    void onAddViewCountResult(boolean isSuccess,BaseBean result);

    void onDislikeResult(boolean isSuccess,BaseBean result);

    void onCommentResult(boolean isSuccess,BaseBean result);

    void onDeleteCommentResult(boolean isSuccess,BaseBean result);
  }

  /**
   * Every method returns void, so any outcome can reach the screen only through the view interface
   * above.
   */
  interface InformationDetailPresenter extends Presenter {
    void addViewCount(long id);

    void loadRecommendList(int categoryId);

    /**
     * page is a long and size an int; nothing here fixes whether page counting starts at 0 or 1.
     */
    void loadComments(long articleId, long page, int size);

    void sendComment(long articleId, String content, long parentId, long targetCommentId);

    void deleteComment(long id);
    void addShareCount(long id);

    void collectArticle(long id);

    void cancelCollection(long id);

    void shieldUser(long id);

    void deleteArticle(long id);

    void followAuthor(long id);

    /**
     * Undoes followAuthor for the same id.
     */
    void unfollowAuthor(long id);

    void dislikeArticle(long id);

    //评论
    // TODO 为毛 评论id参数都是 long
    void likeArticle(long id);
    void unlikeArticle(long id);
    void likeComment(long id);
    void unlikeComment(long id);
  }
}
