/*
 * Builds one greenDAO session over a single Database and wires it to the five entity DAOs it
 * serves. The constructor copies each DAO's shared config and gives the copy its own identity
 * scope of the requested type. It then builds each DAO from its copy and registers it under its
 * entity class, so the generic methods of AbstractDaoSession can find the right DAO for an entity.
 * The getters hand out those DAO instances, and clear() empties the cached entities in every
 * scope.
 */
package com.norrilor.ccb.data.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final AdvertisementBeanDao advertisementBeanDao;
    private final CCBNotificationBeanDao cCBNotificationBeanDao;
    private final LContactBeanDao lContactBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final SmsMsgBeanDao smsMsgBeanDao;

    /**
     * Session-local copies of the configs, kept as fields because clear() has to reach each one's
     * identity scope.
     */
    private final DaoConfig advertisementBeanDaoConfig;
    private final DaoConfig cCBNotificationBeanDaoConfig;
    private final DaoConfig lContactBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig smsMsgBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope out of the shared config in daoConfigMap, so two
        // sessions built from the same map do not share cached entities. The map must hold an
        // entry for each of the five DAO classes, since a missing one makes get return null and
        // the clone call throw.
        advertisementBeanDaoConfig = daoConfigMap.get(AdvertisementBeanDao.class).clone();
        advertisementBeanDaoConfig.initIdentityScope(type);

        cCBNotificationBeanDaoConfig = daoConfigMap.get(CCBNotificationBeanDao.class).clone();
        cCBNotificationBeanDaoConfig.initIdentityScope(type);

        lContactBeanDaoConfig = daoConfigMap.get(LContactBeanDao.class).clone();
        lContactBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        smsMsgBeanDaoConfig = daoConfigMap.get(SmsMsgBeanDao.class).clone();
        smsMsgBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives this session; LContactBeanDao, for one, keeps it and hands it to every
        // entity it attaches.
        advertisementBeanDao = new AdvertisementBeanDao(advertisementBeanDaoConfig, this);
        cCBNotificationBeanDao = new CCBNotificationBeanDao(cCBNotificationBeanDaoConfig, this);
        lContactBeanDao = new LContactBeanDao(lContactBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        smsMsgBeanDao = new SmsMsgBeanDao(smsMsgBeanDaoConfig, this);

        // Registration maps each entity class to its DAO, which is how the session's generic
        // methods find the DAO for an entity they are given.
        registerDao(AdvertisementBean.class, advertisementBeanDao);
        registerDao(CCBNotificationBean.class, cCBNotificationBeanDao);
        registerDao(LContactBean.class, lContactBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(SmsMsgBean.class, smsMsgBeanDao);
    }

    /**
     * Only the in-memory caches are emptied and database rows stay; entities loaded afterwards are
     * read from the database rather than taken from a cache.
     */
    public void clear() {
        advertisementBeanDaoConfig.clearIdentityScope();
        cCBNotificationBeanDaoConfig.clearIdentityScope();
        lContactBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
        smsMsgBeanDaoConfig.clearIdentityScope();
    }

    public AdvertisementBeanDao getAdvertisementBeanDao() {
        return advertisementBeanDao;
    }

    public CCBNotificationBeanDao getCCBNotificationBeanDao() {
        return cCBNotificationBeanDao;
    }

    public LContactBeanDao getLContactBeanDao() {
        return lContactBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public SmsMsgBeanDao getSmsMsgBeanDao() {
        return smsMsgBeanDao;
    }

}
