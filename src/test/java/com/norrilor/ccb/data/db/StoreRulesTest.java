/*
 * Exercises the static query helpers of AdvertisementDao, CCBNotificationDao and SearchHistoryDao
 * on the database the app's own start-up opens under Robolectric. The small factories fill only
 * the fields these queries read.
 */
package com.norrilor.ccb.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrilor.ccb.data.enum_type.OrderStateEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The queries of the app's local stores, on the database CCBApplication opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    private static AdvertisementBean ad(long id, int place) {
        AdvertisementBean bean = new AdvertisementBean();
        bean.setId(id);
        bean.setAdCategoryId(place);
        return bean;
    }

    private static CCBNotificationBean orderNotice(String account, String orderId) {
        CCBNotificationBean bean = new CCBNotificationBean();
        bean.setAccount(account);
        bean.setType(1);
        bean.setOrderType(OrderStateEnum.INVALID.getState());
        bean.setOrderId(orderId);
        return bean;
    }

    @Test
    public void adsTakeTurnsWithinTheirPlace() {
        AdvertisementDao.insertAdvertisement(ad(1, 2));
        AdvertisementDao.insertAdvertisement(ad(2, 2));
        AdvertisementDao.insertAdvertisement(ad(3, 3));
        AdvertisementDao.initAllShowIndex();

        // Place 2 holds ids 1 and 2, so three queries for it yield 1, 2, then 1 again. The query
        // for place 3 in between does not move place 2's turn.
        assertEquals(1L, (long) AdvertisementDao.queryAdvertisementByType(2).getId());
        assertEquals(3L, (long) AdvertisementDao.queryAdvertisementByType(3).getId());
        assertEquals(2L, (long) AdvertisementDao.queryAdvertisementByType(2).getId());
        assertEquals(1L, (long) AdvertisementDao.queryAdvertisementByType(2).getId());
    }

    @Test
    public void anOrderNoticeIsReadForItsAccountOnly() {
        CCBNotificationDao.insert(orderNotice("13800000001", "7"));
        CCBNotificationDao.insert(orderNotice("13800000002", "7"));

        // Only the notice with this account and order id 7 is marked read. The other account's
        // notice with the same order id stays unread, and counting its type-1 unread notices gives
        // 1.
        CCBNotificationDao.setOrderReadByOrderId("13800000001", "7");

        assertFalse(CCBNotificationDao.hasUnreadOrder("13800000001"));
        assertTrue(CCBNotificationDao.hasUnreadOrder("13800000002"));
        assertEquals(1, CCBNotificationDao.queryUnreadCountByTypes("13800000002", 1));
    }

    @Test
    public void searchHistoryListsTheNewestTwelve() {
        for (int i = 1; i <= 13; i++) {
            // Thirteen entries with a rising second argument. The list is expected newest first
            // and capped at twelve, so key13 leads, key2 ends and key1 is dropped.
            SearchHistoryDao.insertSearchHistory(new SearchHistoryBean("key" + i, i));
        }

        List<SearchHistoryBean> list = SearchHistoryDao.querySearchHistoryList();

        assertEquals(12, list.size());
        assertEquals("key13", list.get(0).getSearchStr());
        assertEquals("key2", list.get(11).getSearchStr());
    }
}
