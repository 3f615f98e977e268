/*
 * Joins a name and a value as name=value. Only the value is URL-encoded as UTF-8, and only when
 * encode is true; the name is appended as given.
 */
package com.norrilor.ccb.ui.payment.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QueryParamBuilder {

    public static String buildParam(String name, String value, boolean encode) {
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("=");
        if (encode) {
            try {
                // If encoding fails, value keeps its raw text and is appended unencoded.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // doing nothing
            }
        }
        sb.append(value);
        return sb.toString();
    }
}
