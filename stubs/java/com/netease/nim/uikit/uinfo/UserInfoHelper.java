// Stand-in for NetEase IM UIKit's UserInfoHelper: the place to watch changes of user cards.
package com.netease.nim.uikit.uinfo;

public class UserInfoHelper {

    private static final UserInfoObservable observable = new UserInfoObservable();

    public static void registerObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.registerObserver(observer);
    }

    public static void unregisterObserver(UserInfoObservable.UserInfoObserver observer) {
        observable.unregisterObserver(observer);
    }

    /** Called by NimUserInfoCache when fetched cards differ from those seen before. */
    public static void notifyChanged(java.util.List<String> accounts) {
        observable.notifyObservers(accounts);
    }
}
