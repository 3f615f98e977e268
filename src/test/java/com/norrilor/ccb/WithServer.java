/*
 * Base for tests that run the app against the ApiServerStandIn server. Before each test it takes
 * the server from ApiServerStandIn.start and makes Rx IO work run inline through the trampoline
 * scheduler. Main-thread work runs inline too, unless the subclass passed answersOnTheLooper; then
 * answers wait in the main looper until a test idles it. It also sets a PoiInfo location on
 * ImHelper and calls Screens.freshTaps, and after each test it resets the Rx hooks and LocalCloud.
 * The static helpers read the records the server keeps by kind, comparing fields through
 * String.valueOf.
 */
package com.norrilor.ccb;

import com.netease.nimlib.LocalCloud;
import com.norrilor.ccb.standin.ApiServerStandIn;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A test of the app against the API stand-in (started once): requests run inline, and their
 * answers too unless the test keeps them on the main looper as on a phone; the app has a location
 * (the splash screen always leaves one) and takes taps. Afterwards the schedulers and the IM
 * stand-in are as they were. What the backend keeps is looked up here.
 */
public abstract class WithServer {

    protected static ApiServerStandIn server;
    private final boolean answersOnTheLooper;

    protected WithServer() {
        this(false);
    }

    /** @param answersOnTheLooper the requests' answers reach the screens through the main looper */
    protected WithServer(boolean answersOnTheLooper) {
        this.answersOnTheLooper = answersOnTheLooper;
    }

    @Before
    public void startTheServer() {
        server = ApiServerStandIn.start();
        // Every scheduler obtained as Schedulers.io() becomes trampoline, so a subscribeOn(io)
        // chain does its work in the caller's thread before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        if (!answersOnTheLooper) {
            // Skipped for looper tests: then observeOn(mainThread) posts to the main looper, and
            // nothing arrives until that looper is idled.
            RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        }
        ImHelper.setLocation(new PoiInfo());
        Screens.freshTaps();
    }

    @After
    public void resetTheApp() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        LocalCloud.reset();
    }

    /** The record of a kind that the backend keeps under the id, or null. */
    protected static Map<String, Object> record(String kind, Object id) {
        for (Map<String, Object> r : server.records(kind)) {
            // Both sides go through String.valueOf, so an id passed as 7, 7L or "7" matches a
            // stored Id of 7 whatever its boxed type.
            if (String.valueOf(id).equals(String.valueOf(r.get("Id")))) {
                return r;
            }
        }
        return null;
    }

    /** The record of a kind that the backend stored last. */
    protected static Map<String, Object> last(String kind) {
        List<Map<String, Object>> records = server.records(kind);
        // Takes the final element of the list server.records returns, and throws
        // IndexOutOfBoundsException when the kind has no records.
        return records.get(records.size() - 1);
    }

    /** The records of a kind that the backend keeps for the signed-in member. */
    protected static List<Map<String, Object>> mine(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.records(kind)) {
            if (String.valueOf(ImHelper.getMemberId()).equals(String.valueOf(r.get("MemberId")))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The operations of a type (OperationTypeEnum: 2 like, 3 share, ...) that members recorded against a target. */
    protected static List<Map<String, Object>> operations(long target, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.records("useroperation")) {
            if (String.valueOf(target).equals(String.valueOf(r.get("TargetId")))
                    && String.valueOf(type).equals(String.valueOf(r.get("OperationType")))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The member the backend keeps for the phone. */
    protected static Map<String, Object> member(String phone) {
        for (Map<String, Object> m : server.records("member")) {
            if (phone.equals(String.valueOf(m.get("Phone")))) {
                return m;
            }
        }
        // Unlike record, a missing member fails the test at once instead of returning null.
        throw new AssertionError("no member " + phone);
    }

    /** The system product as the backend's staff price it (once). */
    protected static void price(int productId, String title, double price) {
        // Adds the product only when no record has this Id yet, so a second call with another
        // title or price leaves the first one in place.
        if (record("systemproduct", productId) == null) {
            Map<String, Object> product = new HashMap<>();
            product.put("Id", productId);
            product.put("Title", title);
            product.put("Price", price);
            server.addRecord("systemproduct", product);
        }
    }
}
