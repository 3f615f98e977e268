// Stand-in for NetEase IM UIKit's FriendDataCache: the current account's friends, with change observers.
package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK stand-in reports no friend events, so each call here compares the friends and the black
 * list with what it saw last and tells the observers what changed.
 */
public class FriendDataCache {

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    private static final FriendDataCache INSTANCE = new FriendDataCache();

    public static FriendDataCache getInstance() {
        return INSTANCE;
    }

    private final List<FriendDataChangedObserver> observers = new CopyOnWriteArrayList<>();
    private Set<String> friends;
    private Set<String> blackList;

    private static FriendService service() {
        return NIMClient.getService(FriendService.class);
    }

    public Friend getFriendByAccount(String account) {
        checkChanges();
        return service().getFriendByAccount(account);
    }

    public boolean isMyFriend(String account) {
        checkChanges();
        return service().isMyFriend(account);
    }

    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        checkChanges();
        if (!register) {
            observers.remove(observer);
        } else if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    private void checkChanges() {
        Set<String> nowFriends = new HashSet<>(service().getFriendAccounts());
        Set<String> nowBlack = new HashSet<>(service().getBlackList());
        Set<String> oldFriends = friends;
        Set<String> oldBlack = blackList;
        friends = nowFriends;
        blackList = nowBlack;
        // The first call only records the friend and black lists, so observers hear nothing until
        // a later call to a public method here finds a change; the UIKit's cache instead passes on
        // the SDK's friend events as they arrive, with no call needed.
        if (oldFriends == null || observers.isEmpty()) {
            return;
        }
        List<String> added = minus(nowFriends, oldFriends);
        List<String> deleted = minus(oldFriends, nowFriends);
        List<String> blocked = minus(nowBlack, oldBlack);
        List<String> unblocked = minus(oldBlack, nowBlack);
        for (FriendDataChangedObserver observer : observers) {
            if (!added.isEmpty()) {
                observer.onAddedOrUpdatedFriends(added);
            }
            if (!deleted.isEmpty()) {
                observer.onDeletedFriends(deleted);
            }
            if (!blocked.isEmpty()) {
                observer.onAddUserToBlackList(blocked);
            }
            if (!unblocked.isEmpty()) {
                observer.onRemoveUserFromBlackList(unblocked);
            }
        }
    }

    private static List<String> minus(Set<String> a, Set<String> b) {
        List<String> rest = new ArrayList<>(a);
        rest.removeAll(b);
        return rest;
    }
}
