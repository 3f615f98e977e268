// Stand-in for WeChat's sign-in server (WXRetrofit's BASE_URL): the two calls WXService names, sns/oauth2/access_token and sns/userinfo.
package com.norrilor.ccb.standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat's sign-in calls, answered in WeChat's own JSON (errcode and errmsg on a refusal). The
 * WeChat user is the one the code names, which only WeChat's answer to a sign-in request gives the
 * app: his openid and unionid are worked out from the code; the access token made for a code reads
 * the user info of that openid, which holds nothing but the two ids. Served by
 * {@link ApiServerStandIn}, which points {@link #URL} at itself.
 */
public final class WeChatStandIn {

    /** System property holding WeChat's base URL (read by WXRetrofit). */
    public static final String URL = "ccb.wx.url";

    private final SecureRandom random = new SecureRandom();
    /** The code each access token was made for. */
    private final Map<String, String> tokens = new HashMap<>();

    /** The answer to a path under sns/, or null for a path WeChat has not. */
    public synchronized JsonObject answer(String path, Map<String, String> form) {
        JsonObject o = new JsonObject();
        if (path.equals("/sns/oauth2/access_token")) {
            String code = form.get("code");
            // Any non-empty code is accepted any number of times, always giving the same ids, and
            // appid, secret and grant_type are ignored; WeChat takes each code once and checks the
            // app's credentials.
            if (code == null || code.isEmpty()) {
                return error(40029, "invalid code");
            }
            String token = new BigInteger(128, random).toString(16);
            tokens.put(token, code);
            // WeChat's answer also carries expires_in, refresh_token and scope; here a token never
            // expires.
            o.addProperty("access_token", token);
            o.addProperty("openid", id("openid", code));
            o.addProperty("unionid", id("unionid", code));
        } else if (path.equals("/sns/userinfo")) {
            String code = tokens.get(form.get("access_token"));
            if (code == null || !id("openid", code).equals(form.get("openid"))) {
                return error(40001, "invalid credential, access_token is invalid or not latest");
            }
            o.addProperty("openid", id("openid", code));
            o.addProperty("unionid", id("unionid", code));
        } else {
            return null;
        }
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    /** An id of the user the code names: "o" and 27 letters or digits of the code's hash. */
    private static String id(String which, String code) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((which + ":" + code).getBytes(StandardCharsets.UTF_8));
            return "o" + new BigInteger(1, hash).toString(36).substring(0, 27);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
