/*
 * Keeps the stored phone-contact table in step with the device address book and then with the IM
 * server, on a background thread. sync returns at once when the user is not logged in. Otherwise
 * it reads the stored contacts, scans the device phone numbers, turns each into an 11-digit number
 * and inserts the ones not yet stored. It then fetches remote user info for every stored number.
 * For each account the server returns, it marks the matching stored contact as uploaded, and as
 * invited when that account is already a friend, in one batch update.
 */
package com.norrilor.ccb.ui.contacts;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.db.LContactBean;
import com.norrilor.ccb.data.db.LContactDao;
import com.norrilor.ccb.ui.im.ImHelper;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactSync {

    /**
     * May be called from the main thread: all database, content-provider and network work runs on
     * a new thread that each call starts.
     */
    public static void sync() {
        if (ImHelper.isNotLoggedIn()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<LContactBean> lContactBeans = new ArrayList<>();
                // A copy of the stored contacts taken before the scan, used only to skip numbers
                // that are already in the table.
                List<LContactBean> contacts = LContactDao.queryAllContact();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
                Cursor phoneCursor = null;
                try {
                    // A null selection returns every phone row of every contact, so a contact with
                    // several numbers gives several rows. Without the contacts permission the
                    // query throws SecurityException, which is caught below.
                    phoneCursor = CCBApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {
                            String num = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (TextUtils.isEmpty(num)) continue;
                            // Removes all whitespace, every '-' and every '+86' anywhere in the
                            // string; e.g. '+86 138-1234-5678' becomes '13812345678', which has
                            // length 11 and passes the next check.
                            String originalNum = num.replaceAll("\\s+", "").replaceAll("-", "").replaceAll("\\+86", "");
                            if (originalNum.length() != 11) continue;

                            // A number with any other non-digit left over fails to parse and stays
                            // 0, so the check below skips it, together with all-zero numbers.
                            long phoneNumber = 0;
                            try {
                                phoneNumber = Long.parseLong(originalNum);
                            } catch (Exception e) {
                            }
                            if (0 >= phoneNumber) {
                                continue;
                            }
                            boolean exist = false;
                            // Matching is on the numeric phone value, so formatting differences in
                            // the address book do not create duplicates of stored rows.
                            for (LContactBean bean : contacts) {
                                if (bean.getPhone() == phoneNumber) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                lContactBeans.add(new LContactBean(phoneNumber, name, false, false));
                            }
                        }
                    }
                } catch (SecurityException e) {
                    // A permission denial is only logged. The new-contact list keeps what was
                    // gathered so far, and the remote step still runs on the contacts already
                    // stored.
                    Log.e("contact", e.getMessage());
                } finally {
                    // The cursor is closed on every path, including the SecurityException path.
                    if (phoneCursor != null) {
                        phoneCursor.close();
                    }
                }
                if (lContactBeans.size() > 0) {
                    LContactDao.insertContacts(lContactBeans);
                }
                List<String> accountList = new ArrayList<>();
                // Read again after the insert, so the remote lookup covers both old and newly
                // added numbers; each phone is sent as its decimal string as the account id.
                contacts = LContactDao.queryAllContact();
                for (LContactBean bean : contacts) {
                    accountList.add(bean.getPhone() + "");
                }

                if (accountList.size() > 0) {
                    // Only onSuccess acts; a failure or an exception leaves every stored flag
                    // unchanged.
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(accountList, new RequestCallback() {

                        @Override
                        public void onSuccess(Object param) {
                            List<NimUserInfo> userInfoList = (List<NimUserInfo>) param;
                            if (userInfoList != null) {
                                List<LContactBean> beans = new ArrayList<>();
                                for (NimUserInfo info : userInfoList) {
                                    if (info != null) {
                                        long phone = 0;
                                        try {
                                            phone = Long.parseLong(info.getAccount());
                                        } catch (NumberFormatException e) {}
                                        // An account that is not a positive number cannot map to a
                                        // stored phone and is skipped.
                                        if (phone <= 0) {
                                            continue;
                                        }
                                        // One lookup by phone for each returned account; an
                                        // account with no stored row is ignored.
                                        LContactBean bean = LContactDao.queryContactByPhone(phone);
                                        if (bean != null) {
                                            bean.setUpload(true);
                                            // The invited flag is only set to true here and is
                                            // never cleared when the account is not a friend.
                                            if (NIMClient.getService(FriendService.class).isMyFriend(info.getAccount()))
                                                bean.setInvitation(true);
                                            beans.add(bean);
                                        }
                                    }
                                }
                                // All changes go to the database in one update call.
                                if (beans.size() > 0) {
                                    LContactDao.updateContacts(beans);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            }
        }).start();
    }
}
