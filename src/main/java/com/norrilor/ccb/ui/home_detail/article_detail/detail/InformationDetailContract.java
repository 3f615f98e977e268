package com.norrilor.ccb.ui.home_detail.article_detail.detail;

import android.content.Intent;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.base.Presenter;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.HasSubCommentEntity;
import com.norrilor.ccb.http.ExceptionHandle;

/**
 * Contract between the article detail view and its presenter. The activity reaches the presenter
 * only through ArticleDetailPresenter.
 */
public class InformationDetailContract {
  interface InformationDetailView extends BaseView<InformationDetailPresenter> {
    /**
     * Toggles the loading state while the presenter waits on a request.
     */
    void setLoading(boolean loading);

    long getArticleId();

    void showSubComments(HasSubCommentEntity subComments);

    void showError(ExceptionHandle.CCBException e);

    void showArticle(ArticleListEntity article);

    boolean isShielded();

    boolean isCollected();

    boolean isLiked();

    boolean isDeleted();

    void showRecommendList(BasePagerBean<ArticleListEntity> page);

    /**
     * The activity forwards its results to the presenter, not straight to this method.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Each result callback receives isCancel together with the server response.
     */
    void onVoidResult(boolean isCancel,BaseBean<Void> result);

    void onFollowResult(boolean isCancel,BaseBean result);

    void onUnfollowResult(boolean isCancel,BaseBean result);

    void onReportResult(boolean isCancel,BaseBean result);

    void onCollectResult(boolean isCancel,BaseBean result);

    void onLikeResult(boolean isCancel,BaseBean result);

    void onDeleteResult(boolean isCancel,BaseBean result);

    void onReplyResult(boolean isCancel,BaseBean result);

    void onShieldUserResult(boolean isCancel,BaseBean result);

    void onDeleteCommentResult(boolean isCancel,BaseBean result);

    void onLikeCommentResult(boolean isCancel,BaseBean result);

    void onUnlikeCommentResult(boolean isCancel,BaseBean result);

    void onShieldCommentResult(boolean isCancel,BaseBean result);

    void onCommentSent(boolean isCancel,BaseBean result);
  }

  interface InformationDetailPresenter extends Presenter {
    void loadArticle(long id);

    void loadCommentPage(int page);

    /**
     * Unlike replyComment, this takes no content.
     */
    void sendComment(long parentCommentId, long articleId, int type);

    void replyComment(long parentCommentId, String content, long replyUserId, long articleId);

    /**
     * follow and unfollow take the author's id, not the article's.
     */
    void followAuthor(long id);
    void unfollowAuthor(long id);

    void deleteArticle(long id);

    void likeArticle(long id);

    void unlikeArticle(long id);

    void reportArticle(long id);

    void collectArticle(long id);

    /**
     * Undoes collectArticle for the same id.
     */
    void cancelCollection(long id);

    void shieldUser(long id);

    //评论
    // TODO 为毛 评论id参数都是 long
    void deleteComment(long id);
    void likeComment(long id);
    void unlikeComment(long id);
    void shieldComment(long id);
  }
}
