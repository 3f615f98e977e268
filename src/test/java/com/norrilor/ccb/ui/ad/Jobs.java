package com.norrilor.ccb.ui.ad;

import com.norrilor.ccb.standin.ApiServerStandIn;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the backend's staff do and keep in the ad and charity tests.
 */
public final class Jobs {

    private Jobs() {
    }

    /** The system product as the backend's staff price it. */
    public static void price(ApiServerStandIn server, int productId, String title, double price) {
        if (server.records("systemproduct").stream().noneMatch(p -> String.valueOf(p.get("Id")).equals(String.valueOf(productId)))) {
            Map<String, Object> product = new HashMap<>();
            product.put("Id", productId);
            product.put("Title", title);
            product.put("Price", price);
            server.addRecord("systemproduct", product);
        }
    }

    public static Map<String, Object> last(ApiServerStandIn server, String kind) {
        List<Map<String, Object>> records = server.records(kind);
        return records.get(records.size() - 1);
    }
}
