// Stand-in for the NetEase IM SDK: how a thumbnail of a stored image is cut.
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {
    public enum ThumbType {
        /** Scaled to fill, then cut to the size. */
        Crop
    }
}
