/*
 * Local contact entity keyed by phone number, with a lazily loaded to-many list of SMS messages.
 * The list can be loaded only after __setDaoSession attaches a session; a detached entity throws
 * on first access. Once loaded, the list is cached until resetSmsMsgList clears it, and changes to
 * it are never written back.
 */
package com.norrilor.ccb.data.db;

import org.greenrobot.greendao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * Description:本地联系人（手机号为主键；upload 已上传，invitation 已邀请）
 *
 * </pre>
 */
public class LContactBean implements Serializable {
    private static final long serialVersionUID = 0;

    /**
     * phone is a primitive long, so an unset phone is 0, and a number written with a leading zero
     * or plus sign cannot be restored as written.
     */
    private long phone;
    private String name;
    private boolean upload;
    private boolean invitation;

    /** 与该联系人的短信（SmsMsgBean.phone） */
    private List<SmsMsgBean> smsMsgList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LContactBeanDao myDao;

    public LContactBean() {
    }

    public LContactBean(long phone, String name, boolean upload, boolean invitation) {
        this.phone = phone;
        this.name = name;
        this.upload = upload;
        this.invitation = invitation;
    }

    public long getPhone() {
        return phone;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean getInvitation() {
        return invitation;
    }

    public void setInvitation(boolean invitation) {
        this.invitation = invitation;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SmsMsgBean> getSmsMsgList() {
        // Only the first call queries. Later calls return the cached list even if messages were
        // added since, until it is reset.
        if (smsMsgList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SmsMsgBeanDao targetDao = daoSession.getSmsMsgBeanDao();
            // The query runs outside the lock, so two threads may each run it; the double check
            // below keeps whichever result was stored first and discards the other.
            List<SmsMsgBean> smsMsgListNew = targetDao._queryLContactBean_SmsMsgList(phone);
            synchronized (this) {
                if (smsMsgList == null) {
                    smsMsgList = smsMsgListNew;
                }
            }
        }
        return smsMsgList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSmsMsgList() {
        smsMsgList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity and clears both the session and the DAO.
        myDao = daoSession != null ? daoSession.getLContactBeanDao() : null;
    }
}
