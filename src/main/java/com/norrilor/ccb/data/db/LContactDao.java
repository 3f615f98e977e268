/*
 * Static helpers that run contact and SMS message reads and writes through the DAOs of the session
 * returned by CCBApplication.getDaoSession(), which each call looks up anew.
 */
package com.norrilor.ccb.data.db;

import com.norrilor.ccb.base.CCBApplication;

import java.util.ArrayList;
import java.util.List;

public class LContactDao {

    /**
     * 获取本地联系人数据库数据
     */
    public static List<LContactBean> queryAllContact() {
        return CCBApplication.getDaoSession().getLContactBeanDao().loadAll();
    }

    /**
     * 获取所有未被邀请联系人数据库数据
     */
    public static List<LContactBean> queryAllNotFriendContact() {
        // Keeps contacts whose invitation flag is not true and lists uploaded ones, stored as 1,
        // before those not uploaded, stored as 0.
        return CCBApplication.getDaoSession().getLContactBeanDao().queryBuilder()
                .where(LContactBeanDao.Properties.Invitation.notEq(true))
                .orderDesc(LContactBeanDao.Properties.Upload)
                .build().list();
    }

    public static void insertContact(LContactBean contactBean) {
        // This is a plain insert, so a phone already in the table breaks the primary key.
        CCBApplication.getDaoSession().getLContactBeanDao().insert(contactBean);
    }

    /**
     * 插入数据，会过滤掉表里已存在的数据
     */
    public static void insertContacts(List<LContactBean> contactBeans) {
        // Runs one lookup per contact by phone and keeps only phones absent from the table, then
        // writes them all in one transaction. With stored phones 1 and 2 and input phones 2, 3 and
        // 3, both copies of 3 pass the check, and insert-or-replace leaves a single row for phone
        // 3.
        List<LContactBean> inserts = new ArrayList<>();
        for (LContactBean contactBean : contactBeans) {
            LContactBean result = CCBApplication.getDaoSession().getLContactBeanDao().queryBuilder()
                    .where(LContactBeanDao.Properties.Phone.eq(contactBean.getPhone()))
                    .build().unique();
            if (result == null)
                inserts.add(contactBean);
        }
        CCBApplication.getDaoSession().getLContactBeanDao().insertOrReplaceInTx(inserts);
    }

    public static void insertSmsMessage(SmsMsgBean smsMsgBean) {
        CCBApplication.getDaoSession().getSmsMsgBeanDao().insert(smsMsgBean);
    }

    public static LContactBean queryContactByPhone(long phone) {
        List<LContactBean> result = CCBApplication.getDaoSession().getLContactBeanDao().queryBuilder()
                .where(LContactBeanDao.Properties.Phone.eq(phone))
                .list();
        // Phone is the key, so the list holds at most one row; an empty list gives null.
        return (result != null && result.size() > 0) ? result.get(0) : null;
    }

    public static void updateContact(LContactBean contactBean) {
        CCBApplication.getDaoSession().getLContactBeanDao().update(contactBean);
    }

    public static void updateContacts(List<LContactBean> contactBeans) {
        CCBApplication.getDaoSession().getLContactBeanDao().updateInTx(contactBeans);
    }

    public static void updateSmsMessage(SmsMsgBean smsMsgBean) {
        CCBApplication.getDaoSession().getSmsMsgBeanDao().update(smsMsgBean);
    }

}
