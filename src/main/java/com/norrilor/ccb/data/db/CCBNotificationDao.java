/*
 * Provides static helpers over CCBNotificationBeanDao, fetching the DAO from
 * CCBApplication.getDaoSession() on every call instead of keeping a reference. Most queries are
 * scoped to an account, either passed in or taken from ImHelper.getAccount(). When a passed
 * account is empty, they return null, 0 or false, or do nothing, without querying. Marking rows
 * read means loading the matching beans, setting isRead to true in memory and writing them back,
 * one transaction per list. Some helpers build on others: setOrderReadByOrderId uses setRead,
 * queryLastByTypes uses queryTotalByTypes, deleteAllByType uses queryAllByTypes, and
 * clearCustomUnreadCount uses queryAll.
 */
package com.norrilor.ccb.data.db;

import android.text.TextUtils;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.ui.im.ImHelper;

import java.util.List;

/**
 * 消息通知的增删改查
 */

public class CCBNotificationDao {
    /**
     * 保存单个
     * @param bean
     */
    public static void insert(CCBNotificationBean bean) {
        CCBApplication.getDaoSession().getCCBNotificationBeanDao().insert(bean);
    }

    /**
     * 删除数据
     *
     * @param bean
     */
    public static void delete(CCBNotificationBean bean) {
        CCBApplication.getDaoSession().getCCBNotificationBeanDao().delete(bean);
    }

    /**
     * 查询所有
     *
     * @return
     */
    public static List<CCBNotificationBean> queryAll() {
        // Filters only on the current ImHelper account, so it returns every notification of that
        // account in no fixed order.
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(CCBNotificationBeanDao.Properties.Account.eq(ImHelper.getAccount())).list();
    }

    /**
     * 查询所有未解析的消息
     *
     * @return
     */
    public static List<CCBNotificationBean> queryAllNotParse() {
        // notEq(true) matches rows whose IS_PARSE is not 1. There is no account filter, so
        // unparsed rows of every account are returned.
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(CCBNotificationBeanDao.Properties.IsParse.notEq(true)).list();
    }

    /**
     * 查询账号下的未读订单消息
     *
     * @return
     */
    public static boolean hasUnreadOrder(String account) {
        if (TextUtils.isEmpty(account))
            return false;
        // A row counts only when all four conditions hold: it is unread, belongs to the account,
        // has TYPE 1, and has ORDER_TYPE equal to OrderStateEnum.INVALID's state.
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.IsRead.eq(false),
                CCBNotificationBeanDao.Properties.Account.eq(account),
                CCBNotificationBeanDao.Properties.Type.eq(1),
                CCBNotificationBeanDao.Properties.OrderType.eq(OrderStateEnum.INVALID.getState())
        ).count() > 0;
    }

    /**
     * 设置订单为已读
     *
     * @param account
     * @param orderId
     */
    public static void setOrderReadByOrderId(String account, String orderId) {
        if (TextUtils.isEmpty(account))
            return;
        // Applies the four conditions of hasUnreadOrder plus the order id. unique() returns null
        // when nothing matches and throws greenDAO's DaoException when more than one row matches.
        CCBNotificationBean bean = CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.IsRead.eq(false),
                CCBNotificationBeanDao.Properties.Account.eq(account),
                CCBNotificationBeanDao.Properties.Type.eq(1),
                CCBNotificationBeanDao.Properties.OrderType.eq(OrderStateEnum.INVALID.getState()),
                CCBNotificationBeanDao.Properties.OrderId.eq(orderId)
        ).unique();
        if (bean != null)
            setRead(bean);
    }

    /**
     * 获取某个账号下的最后一条消息
     *
     * @return
     */
    public static CCBNotificationBean queryLastByTypes(String account, Integer... types) {
        // Returns null early for an empty account or when no row of the given types exists.
        if (TextUtils.isEmpty(account) || queryTotalByTypes(account, types) <= 0)
            return null;
        // Sorting by TIME descending and limiting to 1 picks the newest row. If several rows share
        // the newest time, the query does not fix which one is returned.
        List<CCBNotificationBean> list = CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.Account.eq(account),
                CCBNotificationBeanDao.Properties.Type.in(types)
        ).orderDesc(CCBNotificationBeanDao.Properties.Time).limit(1).list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 获取某种类型数据个数
     *
     * @param types
     * @return
     */
    public static int queryTotalByTypes(String account, Integer[] types) {
        if (TextUtils.isEmpty(account))
            return 0;
        // count() returns a long, which is narrowed to int here.
        return (int) CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.Account.eq(account),
                CCBNotificationBeanDao.Properties.Type.in(types)
        ).count();
    }

    /**
     * 查询所有未读的数据个数
     * @param account
     * @return
     */
    public static long queryUnreadCountBlock(String account) {
        if (TextUtils.isEmpty(account))
            return 0;
        // Counts unread rows of the account across all types.
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.IsRead.eq(false),
                CCBNotificationBeanDao.Properties.Account.eq(account)
        ).count();
    }

    /**
     * 查询某个账号下指定类型(type)的未读数据
     *
     * @return
     */
    public static long queryUnreadCountByTypes(String account, Integer... types) {
        if (TextUtils.isEmpty(account))
            return 0;
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.IsRead.eq(false),
                CCBNotificationBeanDao.Properties.Account.eq(account),
                CCBNotificationBeanDao.Properties.Type.in(types)
        ).count();
    }

    /**
     * 将所有消息设置为已读
     */
    public static void clearCustomUnreadCount() {
        // Loads every row of the current account, marks each one read and saves the whole list in
        // one transaction. Because each loaded bean already has an id, saveInTx updates the rows
        // rather than inserting new ones.
        List<CCBNotificationBean> tempList = queryAll();
        for (CCBNotificationBean bean : tempList)
            bean.setIsRead(true);
        CCBApplication.getDaoSession().getCCBNotificationBeanDao().saveInTx(tempList);
    }

    /**
     * 修改为已读
     *
     * @param bean
     */
    public static void setRead(CCBNotificationBean bean) {
        // Sets the flag on the caller's own object before updating. The bean must have a non-null
        // id for update to find its row.
        bean.setIsRead(true);
        CCBApplication.getDaoSession().getCCBNotificationBeanDao().update(bean);
    }

    /**
     * 通过各自的Type修改成已读
     *
     * @param types
     */
    public static void setAllReadByTypes(int... types) {
        // Each type gets its own query and its own updateInTx transaction. A failure partway
        // through leaves the earlier types already marked read. Types with no rows are skipped.
        for (int type : types) {
            List<CCBNotificationBean> list = CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                    CCBNotificationBeanDao.Properties.Account.eq(ImHelper.getAccount()),
                    CCBNotificationBeanDao.Properties.Type.eq(type)
            ).list();
            if (list == null || list.size() == 0)
                continue;
            for (CCBNotificationBean bean : list)
                bean.setIsRead(true);
            CCBApplication.getDaoSession().getCCBNotificationBeanDao().updateInTx(list);
        }
    }

    /**
     * 修改为已读
     *
     * @param type type
     */
    public static void setAllReadByType(int type) {
        // Handles a single type the way setAllReadByTypes does. An empty list is still passed to
        // updateInTx.
        List<CCBNotificationBean> list = CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.Account.eq(ImHelper.getAccount()),
                CCBNotificationBeanDao.Properties.Type.eq(type)
        ).list();
        if (list != null) {
            for (CCBNotificationBean entity : list)
                entity.setIsRead(true);
            CCBApplication.getDaoSession().getCCBNotificationBeanDao().updateInTx(list);
        }
    }

    /**
     * 更新单个消息通知
     *
     * @param entity
     */
    public static void update(CCBNotificationBean entity) {
        CCBApplication.getDaoSession().getCCBNotificationBeanDao().update(entity);
    }

    /**
     * 更新消息通知列表
     *
     * @param list
     */
    public static void updateAll(List<CCBNotificationBean> list) {
        CCBApplication.getDaoSession().getCCBNotificationBeanDao().updateInTx(list);
    }

    /**
     * 删除账号下指定类型的消息
     *
     * @param account
     * @param types
     */
    public static void deleteAllByType(String account, Integer... types) {
        if (TextUtils.isEmpty(account))
            return;
        // Loads the matching beans first, then deletes them by key in one transaction. The sort
        // order of the loaded list has no effect on which rows are deleted.
        List<CCBNotificationBean> list = queryAllByTypes(account, true, types);
        if (list != null && list.size() > 0)
            CCBApplication.getDaoSession().getCCBNotificationBeanDao().deleteInTx(list);
    }

    /**
     * 根据类型获取所有变量
     *
     * @param account    用户账号
     * @param isDescOrder true：降序
     * @param types      要查询的类型
     * @return list
     */
    public static List<CCBNotificationBean> queryAllByTypes(String account, boolean isDescOrder, Integer... types) {
        // Returns null, not an empty list, for an empty account, so callers must check for null.
        if (TextUtils.isEmpty(account))
            return null;
        // The two branches differ only in TIME order; descending puts the newest first.
        return isDescOrder ?
                CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                        CCBNotificationBeanDao.Properties.Account.eq(account),
                        CCBNotificationBeanDao.Properties.Type.in(types)
                ).orderDesc(CCBNotificationBeanDao.Properties.Time).list()
                :
                CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                        CCBNotificationBeanDao.Properties.Account.eq(account),
                        CCBNotificationBeanDao.Properties.Type.in(types)
                ).orderAsc(CCBNotificationBeanDao.Properties.Time).list();
    }

    /**
     * 存不存在相同的notification，仅比对content字段
     *
     * @param content
     * @return
     */
    public static boolean hasSameData(String content) {
        // Compares only CONTENT, across all accounts.
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.Content.eq(content)
        ).count() > 0;
    }

    /**
     * 查看是否已经添加过相同的赞数据，不需要重复添加
     *
     * @param memberId memberId
     * @param targetId 被赞对象Id
     * @param targetType 被赞对象类型
     * @return boolean
     */
    public static boolean hasSameLikeNotification(String account, long memberId, long targetId, int targetType) {
        // Matches on account, TYPE -2, the member, the target id and the target type. The result
        // is true if at least one such row exists.
        return CCBApplication.getDaoSession().getCCBNotificationBeanDao().queryBuilder().where(
                CCBNotificationBeanDao.Properties.Account.eq(account),
                CCBNotificationBeanDao.Properties.Type.eq(-2),
                CCBNotificationBeanDao.Properties.MemberId.eq(memberId),
                CCBNotificationBeanDao.Properties.TargetId.eq(targetId),
                CCBNotificationBeanDao.Properties.TargetType.eq(targetType)
        ).count() >= 1;
    }
}
