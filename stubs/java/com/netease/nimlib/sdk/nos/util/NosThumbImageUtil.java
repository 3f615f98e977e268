// Stand-in for the NetEase IM SDK: builds the URL of a thumbnail of a stored image.
package com.netease.nimlib.sdk.nos.util;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

public class NosThumbImageUtil {
    /** The url with the thumbnail size and cut as query parameters. */
    public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "thumbnail=" + width + "x" + height
                + "&type=" + type.name().toLowerCase();
    }
}
