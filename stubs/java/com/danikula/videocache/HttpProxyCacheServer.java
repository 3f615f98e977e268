// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache): the video cache's settings.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/** Holds where videos are cached and how much may be kept there. */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        /**
         * Here build only creates the cache folder and returns the settings. AndroidVideoCache's
         * HttpProxyCacheServer starts a local socket server when it is built, and that server
         * proxies and caches the videos.
         */
        public HttpProxyCacheServer build() {
            if (!cacheRoot.exists()) {
                cacheRoot.mkdirs();
            }
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }
}
