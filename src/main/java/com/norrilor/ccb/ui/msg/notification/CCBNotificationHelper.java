/*
 * Turns custom push messages from the NetEase IM SDK into stored notification rows for the current
 * IM account, and lets screens count, list, mark, delete and open those rows. Incoming JSON goes
 * from handleCustomNotification into parseNotification, which classifies it by message type into
 * one of the local type constants and fills the bean. parseNotification may instead post a
 * status-bar notification or reject the message; accepted beans are inserted through
 * CCBNotificationDao. Comment and like rows are then enriched by syncTargetInfo, which fetches the
 * target's image, title and content from the matching service, rewrites the row and fires a
 * callback. Rows stored without being parsed can be reprocessed later with
 * parseUnparsedNotifications.
 */
package com.norrilor.ccb.ui.msg.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.ArticleEntity;
import com.norrilor.ccb.data.bean.ArticleInfoEntity;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.CommentEntity;
import com.norrilor.ccb.data.bean.CommentListEntity;
import com.norrilor.ccb.data.bean.DynamicInfoEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MomentEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.SysMsgEntity;
import com.norrilor.ccb.data.db.CCBNotificationBean;
import com.norrilor.ccb.data.db.CCBNotificationDao;
import com.norrilor.ccb.data.enum_type.CCBSysMsgType;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.data.enum_type.TargetTypeEnum;
import com.norrilor.ccb.http.CCBCode;
import com.norrilor.ccb.ui.ad.detail.AdDetailActivity;
import com.norrilor.ccb.ui.commonweal.detail.display.CommonwealDetailActivity;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.comment_detail.CommentDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.comment.ShopCommentDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.avchat.AvChatNotifier;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.personal.certification.display.CertifyManageActivity;
import com.norrilor.ccb.ui.splash.SplashActivity;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stateless static facade over CCBNotificationDao and the app's network services. Account-scoped
 * helpers pass ImHelper.getAccount(); the mark-all-read calls, the duplicate-content check and the
 * unparsed-row query take no account.
 */
public class CCBNotificationHelper {

    /**
     * Values written into the bean's type field by parseNotification; callers pass the same
     * numbers to the type-filtered queries, deletes and read markers below.
     */
    private static final int NOTIFICATION_TYPE_SYS_MESSAGE = 0;
    private static final int NOTIFICATION_TYPE_ORDER = 1;
    private static final int NOTIFICATION_TYPE_WALLET = 2;
    private static final int NOTIFICATION_TYPE_REFUND = 3;
    /**
     * The two comment-related types are the only ones that trigger a target sync after insertion
     * in handleCustomNotification.
     */
    private static final int NOTIFICATION_TYPE_COMMENT = -1;
    private static final int NOTIFICATION_TYPE_COMMENT_SUPPORT = -2;

    /**
     * Supplies ids for status-bar notifications posted by the popup branch of parseNotification.
     * Ids rise from 0 for each process, so each popup gets a new id instead of replacing the
     * previous one.
     */
    private static AtomicInteger notificationIdCounter = new AtomicInteger(0);

    /**
     * The DAO count is a long and is narrowed to int here.
     */
    public static int getUnreadCount() {
        return (int) CCBNotificationDao.queryUnreadCountBlock(ImHelper.getAccount());
    }

    /**
     * Invoked only after a sync request succeeds and the updated bean has been written back.
     * Failed requests, rejected responses and unhandled target types never call it.
     */
    public interface SyncCallback {
        void onSynced();
    }

    /**
     * Returns the current account's rows whose type is any of the given values, ordered by the DAO
     * according to descending.
     */
    public static List<CCBNotificationBean> getNotificationsByTypes(boolean descending, Integer... types) {
        return CCBNotificationDao.queryAllByTypes(ImHelper.getAccount(), descending, types);
    }

    /**
     * Marks rows of one type as read without passing an account, unlike the scoped helpers.
     */
    public static void markAllReadByType(int type) {
        CCBNotificationDao.setAllReadByType(type);
    }

    /**
     * Opens the detail screen for a target given its numeric target type. PRODUCT and
     * SIMPLE_PRODUCT reach the same activity and differ only in the boolean passed. CERTIFICATE
     * ignores targetId. A type that matches no branch opens nothing.
     */
    public static void openTargetDetail(Context context, int type, long targetId) {
        TargetTypeEnum targetType = TargetTypeEnum.typeOfType(type);
        if (targetType == TargetTypeEnum.SELLER) {//商家
            ShoppingDetailActivity.start(context, targetId);
        } else if (targetType == TargetTypeEnum.PRODUCT) {//商品
            GoodsDetailActivity.start(context, targetId, true);
        } else if (targetType == TargetTypeEnum.SIMPLE_PRODUCT) {//商品
            GoodsDetailActivity.start(context, targetId, false);
        } else if (targetType == TargetTypeEnum.ADVERTISEMENT) {//广告
            AdDetailActivity.start(context, targetId);
        } else if (targetType == TargetTypeEnum.ARTICLE) {//资讯
            InformationDetailActivity.start(context, targetId);
        } else if (targetType == TargetTypeEnum.MOMENTS) {//动态
            DynamicDetailActivity.start(context, targetId);
        } else if (targetType == TargetTypeEnum.HELP_SERVICE) {//服务
            ServiceDetailActivity.start(context, targetId);
        } else if (targetType == TargetTypeEnum.COMMENT) {//评论
            CommentDetailActivity.start(context, targetId);
        } else if (targetType == TargetTypeEnum.CERTIFICATE) {
            CertifyManageActivity.start(context);
        } else if (targetType == TargetTypeEnum.CHARITABLE) { //公益
            CommonwealDetailActivity.start(context, targetId);
        }
    }

    /**
     * Opens the comment screen for a comment's target. Seller targets use the shop comment screen;
     * article, moments, help-service and charitable targets use the general comment screen. Any
     * other type opens nothing.
     */
    public static void openCommentTarget(Context context, int targetType, long targetId, long parentType) {
        TargetTypeEnum targetTypeEnum = TargetTypeEnum.typeOfType(targetType);
        if (targetTypeEnum == TargetTypeEnum.SELLER) {
            ShopCommentDetailActivity.start(context, targetId);
        } else if (targetTypeEnum == TargetTypeEnum.ARTICLE) {
            CommentDetailActivity.start(context, targetId);
        } else if (targetTypeEnum == TargetTypeEnum.MOMENTS) {
            CommentDetailActivity.start(context, targetId);
        } else if (targetTypeEnum == TargetTypeEnum.HELP_SERVICE) {
            CommentDetailActivity.start(context, targetId);
        } else if (targetTypeEnum == TargetTypeEnum.CHARITABLE) {
            CommentDetailActivity.start(context, targetId);
        } else if (targetTypeEnum == TargetTypeEnum.COMMENT) {
            // For a comment on a comment, parentType decides the screen. A seller parent gets the
            // shop comment screen and every other parent gets the general one.
            TargetTypeEnum parentTargetTypeEnum = TargetTypeEnum.typeOfType(parentType);
            if (parentTargetTypeEnum == TargetTypeEnum.SELLER) {//商家
                ShopCommentDetailActivity.start(context, targetId);
            } else {//评论
                CommentDetailActivity.start(context, targetId);
            }
        }
    }

    /**
     * Writes an edited bean back through the DAO.
     */
    public static void updateNotification(CCBNotificationBean notificationBean) {
        CCBNotificationDao.update(notificationBean);
    }

    /**
     * Fills a stored notification with display data for its target, chosen by the bean's target
     * type. Each branch issues one request, walks the response down to the entity, copies image,
     * title and content into the bean, and marks it synced. It then persists the bean and calls
     * syncCallback. Any non-success code or null level returns silently, leaving the row as it
     * was. Target types without a branch make no request.
     */
    public static void syncTargetInfo(final CCBNotificationBean notificationBean, final SyncCallback syncCallback) {
        TargetTypeEnum targetType = TargetTypeEnum.typeOfType(notificationBean.getTargetType());
        if (targetType == TargetTypeEnum.SELLER) {
            // Seller info comes back wrapped in ShoppingListEntity; the seller's logo, name and
            // description become the target image, title and content.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .streetService()
                    .getSellerInfo(ImHelper.getToken(), notificationBean.getTargetId())
                    .subscribeWith(new DisposableObserver<BaseBean<ShoppingListEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<ShoppingListEntity> bean) {
                            // Checks for the success code first, then each nested level in turn. A
                            // failure at any level leaves the bean untouched and skips the
                            // callback.
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            ShoppingListEntity shoppingListEntity = bean.getData();
                            if (shoppingListEntity == null)
                                return;

                            SellerEntity sellerEntity = shoppingListEntity.getSeller();
                            if (sellerEntity == null)
                                return;

                            notificationBean.setTargetImage(sellerEntity.getSellerLogo());
                            notificationBean.setTargetTitle(sellerEntity.getSellerName());
                            notificationBean.setTargetContent(sellerEntity.getSellerDescription());
                            // Once sync succeeds, the bean is flagged synced and its raw content
                            // is cleared. From then on the copied target fields hold what is
                            // shown, and the JSON is gone.
                            notificationBean.setIsSync(true);
                            notificationBean.setContent("");

                            // The bean is persisted before the callback fires, so listeners that
                            // re-query the DAO see the synced values.
                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        // Errors are swallowed. The row stays unsynced and the callback is not
                        // invoked.
                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (targetType == TargetTypeEnum.ARTICLE) {
            // Article responses nest three levels (info, details, article) before the entity whose
            // images, title and content are copied.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .articleService()
                    .getArticleInfo(ImHelper.getToken(), notificationBean.getTargetId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<ArticleInfoEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<ArticleInfoEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            ArticleInfoEntity info = bean.getData();
                            if (info == null)
                                return;

                            ArticleListEntity listEntity = info.getArticleDetails();
                            if (listEntity == null)
                                return;

                            ArticleEntity entity = listEntity.getArticle();
                            if (entity == null)
                                return;

                            notificationBean.setTargetImage(entity.getImages());
                            notificationBean.setTargetTitle(entity.getTitle());
                            notificationBean.setTargetContent(entity.getContent());
                            notificationBean.setContent("");
                            notificationBean.setIsSync(true);

                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (targetType == TargetTypeEnum.MOMENTS) {
            // Moment responses nest info, moments details and moment. The same three fields are
            // copied as for articles.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .momentService()
                    .getMomentInfo(ImHelper.getToken(), notificationBean.getTargetId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<DynamicInfoEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<DynamicInfoEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            DynamicInfoEntity info = bean.getData();
                            if (info == null)
                                return;

                            DynamicListEntity listEntity = info.getMomentsDetails();
                            if (listEntity == null)
                                return;

                            MomentEntity entity = listEntity.getMoment();
                            if (entity == null)
                                return;

                            notificationBean.setTargetImage(entity.getImages());
                            notificationBean.setTargetTitle(entity.getTitle());
                            notificationBean.setTargetContent(entity.getContent());
                            notificationBean.setContent("");
                            notificationBean.setIsSync(true);

                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (targetType == TargetTypeEnum.HELP_SERVICE) {
            // Help-service responses nest only one level below the data. The service's images,
            // title and content are copied.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .helpService()
                    .getHelpServiceInfo(ImHelper.getToken(), notificationBean.getTargetId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<ServiceListEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<ServiceListEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            ServiceListEntity info = bean.getData();
                            if (info == null)
                                return;

                            HelpServiceEntity helpServiceEntity = info.getHelpService();
                            if (helpServiceEntity == null)
                                return;

                            notificationBean.setTargetImage(helpServiceEntity.getImages());
                            notificationBean.setTargetTitle(helpServiceEntity.getTitle());
                            notificationBean.setTargetContent(helpServiceEntity.getContent());
                            notificationBean.setContent("");
                            notificationBean.setIsSync(true);

                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (targetType == TargetTypeEnum.COMMENT) {
            // For a comment target, the result depends on the notification's own type, so the same
            // comment response feeds two different paths.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .commentService()
                    .getInfoById(ImHelper.getToken(), notificationBean.getTargetId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<CommentListEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<CommentListEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            CommentListEntity info = bean.getData();
                            if (info == null)
                                return;

                            CommentEntity commentEntity = info.getComment();
                            if (commentEntity == null)
                                return;

                            // A like on a comment keeps the comment text in commentContent, then
                            // syncs the comment's own target instead. Saving and the callback are
                            // left to syncTargetInfoById, so nothing is written at this point.
                            if (notificationBean.getType() == NOTIFICATION_TYPE_COMMENT_SUPPORT) {
                                notificationBean.setCommentContent(commentEntity.getContent());
                                // Example: a like whose target is comment 42, which itself belongs
                                // to moment 7. This call fetches moment 7 and shows its title and
                                // content, while commentContent keeps the text of comment 42.
                                syncTargetInfoById(notificationBean, syncCallback, commentEntity.getTargetId(), commentEntity.getTargetType());
                            } else if (notificationBean.getType() == NOTIFICATION_TYPE_COMMENT) {
                                // A comment notification shows the comment itself. Its images and
                                // content fill the target fields, and the title is blanked.
                                notificationBean.setTargetImage(commentEntity.getImages());
                                notificationBean.setTargetTitle("");
                                notificationBean.setTargetContent(commentEntity.getContent());
                                notificationBean.setContent("");
                                notificationBean.setIsSync(true);

                                CCBNotificationDao.update(notificationBean);
                                if (syncCallback != null) {
                                    syncCallback.onSynced();
                                }
                            }
                        }

                        // Any notification type other than the two comment types falls through
                        // both branches, so nothing is saved and no callback fires.
                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Second stage of the like-on-comment path. It fetches the comment's underlying target by
     * explicit id and type, not from the bean's own target fields. Only moments, help-service and
     * article types are handled; any other type makes no request and never calls back. On success
     * it overwrites the bean's target fields, saves, and fires syncCallback.
     */
    public static void syncTargetInfoById(final CCBNotificationBean notificationBean, final SyncCallback syncCallback, long targetId, int targetType) {
        // targetType is a raw int here, so it is compared with each enum's getType() rather than
        // resolved through typeOfType.
        if (targetType == TargetTypeEnum.MOMENTS.getType()) {
            // Same response walk and field copy as the moments branch of syncTargetInfo, but keyed
            // by the passed targetId.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .momentService()
                    .getMomentInfo(ImHelper.getToken(), targetId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<DynamicInfoEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<DynamicInfoEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            DynamicInfoEntity info = bean.getData();
                            if (info == null)
                                return;

                            DynamicListEntity listEntity = info.getMomentsDetails();
                            if (listEntity == null)
                                return;

                            MomentEntity entity = listEntity.getMoment();
                            if (entity == null)
                                return;

                            notificationBean.setTargetImage(entity.getImages());
                            notificationBean.setTargetTitle(entity.getTitle());
                            notificationBean.setTargetContent(entity.getContent());
                            notificationBean.setContent("");
                            notificationBean.setIsSync(true);

                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (targetType == TargetTypeEnum.HELP_SERVICE.getType()) {
            // Same help-service walk as in syncTargetInfo, keyed by the passed targetId.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .helpService()
                    .getHelpServiceInfo(ImHelper.getToken(), targetId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<ServiceListEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<ServiceListEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            ServiceListEntity info = bean.getData();
                            if (info == null)
                                return;

                            HelpServiceEntity helpServiceEntity = info.getHelpService();
                            if (helpServiceEntity == null)
                                return;

                            notificationBean.setTargetImage(helpServiceEntity.getImages());
                            notificationBean.setTargetTitle(helpServiceEntity.getTitle());
                            notificationBean.setTargetContent(helpServiceEntity.getContent());
                            notificationBean.setContent("");
                            notificationBean.setIsSync(true);

                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (targetType == TargetTypeEnum.ARTICLE.getType()) {
            // Same article walk as in syncTargetInfo, keyed by the passed targetId.
            CCBApplication.getInstance()
                    .getAppComponent()
                    .articleService()
                    .getArticleInfo(ImHelper.getToken(), targetId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<BaseBean<ArticleInfoEntity>>() {
                        @Override
                        public void onNext(@NonNull BaseBean<ArticleInfoEntity> bean) {
                            if (bean == null || bean.getCode() != CCBCode.CCB_SUCCESS)
                                return;

                            ArticleInfoEntity info = bean.getData();
                            if (info == null)
                                return;

                            ArticleListEntity listEntity = info.getArticleDetails();
                            if (listEntity == null)
                                return;

                            ArticleEntity entity = listEntity.getArticle();
                            if (entity == null)
                                return;

                            notificationBean.setTargetImage(entity.getImages());
                            notificationBean.setTargetTitle(entity.getTitle());
                            notificationBean.setTargetContent(entity.getContent());
                            notificationBean.setContent("");
                            notificationBean.setIsSync(true);

                            CCBNotificationDao.update(notificationBean);
                            if (syncCallback != null) {
                                syncCallback.onSynced();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * 自定义消息通知处理
     */
    public static void handleCustomNotification(CustomNotification data) {
        // Entry point for each custom notification. It needs a logged-in IM account, because every
        // stored row is tagged with that account. A null message or an empty account drops the
        // message without storing anything.
        if (data == null) {
            return;
        }

        String account = ImHelper.getAccount();
        if (TextUtils.isEmpty(account)) {
            return;
        }

        // New rows start unread and carry the raw JSON as content, which parseNotification reads
        // back to classify the message.
        final CCBNotificationBean notificationBean = new CCBNotificationBean();
        notificationBean.setContent(data.getContent());
        notificationBean.setIsRead(false);
        notificationBean.setTime(data.getTime());
        notificationBean.setAccount(account);

        // Live messages may play the new-order sound or post a popup, and are checked against
        // stored content so a repeated message is not inserted twice.
        boolean success = parseNotification(notificationBean, true, true);
        if (!success) {
            return;
        }

        // The row is inserted before any sync. A failed sync therefore still leaves a stored,
        // unsynced comment or like row.
        CCBNotificationDao.insert(notificationBean);
        int type = notificationBean.getType();
        // Order, wallet, refund and system rows need no target lookup and produce no broadcast.
        if (type == NOTIFICATION_TYPE_COMMENT || type == NOTIFICATION_TYPE_COMMENT_SUPPORT) {
            // The broadcast goes out only after the target data has been fetched and saved.
            // Receivers get the fully filled bean, and a failed sync sends no broadcast at all.
            syncTargetInfo(notificationBean, new SyncCallback() {
                @Override
                public void onSynced() {
                    Intent intent = new Intent();
                    intent.setAction("com.norrilor.ccb.ACTION_CUSTOM_NOTIFICATION_RECEIVER");
                    intent.putExtra("extra_custom_notify_data", notificationBean);
                    CCBApplication.getInstance().sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Marks as read the current account's notification rows tied to the given order id.
     */
    public static void markOrderRead(String orderId) {
        CCBNotificationDao.setOrderReadByOrderId(ImHelper.getAccount(), orderId);
    }

    /**
     * Same as markAllReadByType for several types at once, also without an account filter.
     */
    public static void markAllReadByTypes(int... types) {
        CCBNotificationDao.setAllReadByTypes(types);
    }

    /**
     * Deletes only the current account's rows of the given types.
     */
    public static void deleteAllByType(Integer... types) {
        CCBNotificationDao.deleteAllByType(ImHelper.getAccount(), types);
    }

    /**
     * Classifies the JSON in notificationBean.content and fills the bean in place. The return
     * value says whether the bean should be kept: false means do not insert, or delete when
     * reparsing. showNotification allows the new-order sound, and checkDuplicate rejects content
     * already stored.
     */
    private static boolean parseNotification(CCBNotificationBean notificationBean, boolean showNotification, boolean checkDuplicate) {
        String content = notificationBean.getContent();
        // Empty content is always rejected. Stored-duplicate content is rejected only when
        // checkDuplicate is true.
        if (TextUtils.isEmpty(content) || (CCBNotificationDao.hasSameData(content) && checkDuplicate)) {
            return false;
        }

        // Malformed JSON yields null from parseSysMsg and is rejected here rather than throwing.
        SysMsgEntity sysMsgEntity = parseSysMsg(content);
        if (sysMsgEntity == null) {
            return false;
        }

        // A message without a body carries nothing to classify, so it is rejected.
        SysMsgEntity.MsgBody body = sysMsgEntity.getBody();
        if (body == null) {
            return false;
        }
        // Order messages record order id and state. A message type matching none of the branches
        // keeps whatever type the bean already had, and is still accepted with its title and
        // message.
        if (sysMsgEntity.getType() == CCBSysMsgType.CCB_ORDER.getType()) {
            notificationBean.setType(NOTIFICATION_TYPE_ORDER);
            notificationBean.setOrderId(body.getOid());
            notificationBean.setOrderType(body.getOtype());
            // The new-order sound plays only for live messages whose order state equals
            // OrderStateEnum.INVALID's value.
            if (showNotification && body.getOtype() == OrderStateEnum.INVALID.getState()) {
                AvChatNotifier.getInstance().play(AvChatNotifier.AvChatEvent.NEW_ORDER);
            }
        } else if (sysMsgEntity.getType() == CCBSysMsgType.CCB.getType()) {
            // Target id and type are copied for every message of this type, before the sub-kind is
            // known, so sys-message rows keep them too.
            MemberEntity member = body.getMember();
            CommentEntity comment = body.getComment();
            notificationBean.setTargetId(body.getTid());
            notificationBean.setTargetType(body.getTtype());

            // otype picks the sub-kind. With otype 1 plus both comment and member the row is a
            // comment. With otype 2 plus a member it is a like. Anything else, including otype 1
            // with no comment, becomes a plain system message.
            int otype = body.getOtype();
            if (otype == 1 && comment != null && member != null) {//评论
                notificationBean.setType(NOTIFICATION_TYPE_COMMENT);
                notificationBean.setMemberId(member.getId());
                notificationBean.setMemberName(member.getNickName());
                notificationBean.setMemberPic(member.getHeadPortrait());

                notificationBean.setCommentId(comment.getId());
                notificationBean.setCommentParentId(comment.getParentId());
                notificationBean.setCommentTargetId(comment.getTargetId());
                notificationBean.setCommentTargetType(comment.getTargetType());
                notificationBean.setTargetCommentId(comment.getTargetCommentId());
                notificationBean.setCommentContent(comment.getContent());
                notificationBean.setCommentDate(comment.getCreationDate());
            } else if (otype == 2 && member != null) {//点赞
                // A like row keeps only who liked. The liked item's text is fetched later by
                // syncTargetInfo.
                notificationBean.setType(NOTIFICATION_TYPE_COMMENT_SUPPORT);
                notificationBean.setMemberId(member.getId());
                notificationBean.setMemberName(member.getNickName());
                notificationBean.setMemberPic(member.getHeadPortrait());

                // If the same member has already liked the same target for this account, the
                // message is dropped. Repeated likes and unlike/like cycles therefore never add a
                // second row.
                boolean alreadyLiked = CCBNotificationDao.hasSameLikeNotification(ImHelper.getAccount(), notificationBean.getMemberId(), notificationBean.getTargetId(), notificationBean.getTargetType());
                if (alreadyLiked) {
                    return false;
                }
            } else {
                notificationBean.setType(NOTIFICATION_TYPE_SYS_MESSAGE);
            }
        } else if (sysMsgEntity.getType() == CCBSysMsgType.CCB_WALLET.getType()) {
            // Wallet messages record the wallet id; title and message are filled by the common
            // code below.
            notificationBean.setType(NOTIFICATION_TYPE_WALLET);
            notificationBean.setWalletId(body.getWid());
        } else if (sysMsgEntity.getType() == CCBSysMsgType.CCB_NTF.getType()) {//弹窗通知
            // Popup messages are shown as a status-bar notification straight away and never
            // stored. This branch posts regardless of showNotification.
            NotificationManager manager = (NotificationManager) CCBApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(CCBApplication.getInstance());
            builder.setContentTitle(body.getTitle());
            builder.setSmallIcon(CCBApplication.getInstance().getApplicationInfo().icon);
            builder.setContentText(body.getMsg());
            // Tapping opens SplashActivity; when a link is present, the intent also carries
            // ACTION_VIEW and the parsed URL for SplashActivity to read.
            Intent intent = new Intent(CCBApplication.getInstance(), SplashActivity.class);
            String url = body.getLinkurl();
            if (!TextUtils.isEmpty(url)) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
            }
            builder.setAutoCancel(true);
            builder.setContentIntent(PendingIntent.getActivity(CCBApplication.getInstance(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK));
            // getAndIncrement gives each popup a new id, e.g. 0, then 1, so earlier popups stay
            // visible.
            manager.notify(notificationIdCounter.getAndIncrement(), builder.build());
            // Returning false keeps popup messages out of the table. During reparsing,
            // parseUnparsedNotifications deletes any stored row of this kind.
            return false;
        } else if (sysMsgEntity.getType() == CCBSysMsgType.CCB_REFUND.getType()) { //退款
            // Refund messages store the body's aid as the order id, so order-based lookups such as
            // markOrderRead also match refund rows.
            notificationBean.setType(NOTIFICATION_TYPE_REFUND);
            notificationBean.setTitle(body.getTitle());
            notificationBean.setMessage(body.getMsg());
            notificationBean.setOrderId(body.getAid());
            notificationBean.setIsParse(true);
        }
        // Every accepted message gets the body's title and message and is flagged parsed. The flag
        // keeps the row out of queryAllNotParse on later passes.
        notificationBean.setTitle(body.getTitle());
        notificationBean.setMessage(body.getMsg());
        notificationBean.setIsParse(true);

        return true;
    }

    /**
     * Public JSON-to-entity parse. It returns null for empty input and for any fastjson failure
     * instead of throwing, and callers treat null as unparseable.
     */
    public static SysMsgEntity parseSysMsg(String data) {
        if (TextUtils.isEmpty(data))
            return null;

        SysMsgEntity entity = null;
        // Any exception from fastjson is caught, so malformed content is treated the same as an
        // empty string.
        try {
            entity = JSON.parseObject(data, SysMsgEntity.class);
        } catch (Exception e) {
            entity = null;
        }
        return entity;
    }

    /**
     * Returns the current account's most recent row among the given types, as ordered by the DAO.
     */
    public static CCBNotificationBean getLastByTypes(Integer... types) {
        return CCBNotificationDao.queryLastByTypes(ImHelper.getAccount(), types);
    }

    /**
     * Removes a single row; the bean must identify a stored row for the DAO to match.
     */
    public static void deleteNotification(CCBNotificationBean bean) {
        CCBNotificationDao.delete(bean);
    }

    /**
     * Lets badges check for pending order notifications for the current account.
     */
    public static boolean hasUnreadOrder() {
        return CCBNotificationDao.hasUnreadOrder(ImHelper.getAccount());
    }

    /**
     * Same narrowing to int as getUnreadCount, restricted to the given types.
     */
    public static int getUnreadCountByTypes(Integer... types) {
        return (int) CCBNotificationDao.queryUnreadCountByTypes(ImHelper.getAccount(), types);
    }

    /**
     * Reprocesses stored rows that were never parsed. No sound is played, and the duplicate check
     * is skipped. Rows that fail to parse are deleted from the table, and the rest are written
     * back in one batch.
     */
    public static void parseUnparsedNotifications() {
        List<CCBNotificationBean> list = CCBNotificationDao.queryAllNotParse();
        if (list == null || list.size() <= 0) {
            return;
        }

        // An explicit iterator is used so failed rows can be removed from the list while walking
        // it. A for-each loop would throw ConcurrentModificationException on removal.
        Iterator<CCBNotificationBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            CCBNotificationBean data = iterator.next();
            // parseNotification fills each bean in place, so the list ends up holding the updated
            // beans that updateAll persists.
            boolean success = parseNotification(data, false, false);
            if (!success) {
                CCBNotificationDao.delete(data);
                iterator.remove();
            }
        }

        // If every row failed and was deleted, the batch update is skipped.
        if (list.size() > 0) {
            CCBNotificationDao.updateAll(list);
        }
    }
}
