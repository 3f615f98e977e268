/*
 * Singleton helper that turns a string map into a JSON object string and passes it, with an event
 * id and context, to com.b.a.c.a_2.a. Callers get the shared instance from a(), then call
 * a(context, eventId, map). Nothing is sent when b() returns true, which happens whenever f.a() is
 * false.
 */
package com.huawei.hms.support.b;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.b.f;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private static final Object b = new Object();
    private static a_2 a;

    public static a_2 a() {
        a_2 helper;
        // Locking on b makes concurrent first calls create only one instance.
        synchronized (b) {
            if (a == null) {
                a = new a_2();
            }
            helper = a;
        }
        return helper;
    }

    private String a(Map<String, String> map) {
        String str = null;
        if (map != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                // The exception stops the loop, but entries already added stay and are still
                // serialized below.
                com.huawei.hms.support.c.a_2.d("HiAnalyticsUtil", "AnalyticsHelper create json exception" + e.getMessage());
            }
            str = jsonObject.toString();
        }
        return str;
    }

    public void a(Context context, String eventId, Map<String, String> map) {
        if (!b()) {
            String json = a(map);
            // A null map yields null and is dropped, but an empty map yields "{}" and is still
            // reported.
            if (!TextUtils.isEmpty(json)) {
                com.b.a.c.a_2.a(context, eventId, json);
            }
        }
    }

    // Reporting is blocked outside of China ROMs
    public boolean b() {
        if (!f.a()) {
            com.huawei.hms.support.c.a_2.a("HiAnalyticsUtil", "not ChinaROM ");
            return true;
        }
        return false;
    }
}
