/*
 * Configures Glide's disk and memory caches and its decode format, then routes URL loads through
 * the OkHttp3 integration. Glide calls applyOptions while it builds its instance and
 * registerComponents afterwards, so these choices apply to every request the app makes.
 */
package com.norrilor.ccb.glide;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.norrilor.ccb.config.StoragePaths;

import java.io.InputStream;

public class CCBGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The shared storage path is used only when external storage is mounted; otherwise the
        // cache goes to the app's internal cache directory. Both caches are capped at 500 × 1024 ×
        // 1024 = 524,288,000 bytes, which fits in an int.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide_cache", 500 * 1024 * 1024));  //外部存储不可用时存到内部缓存500mb
        } else {
            builder.setDiskCache(new DiskLruCacheFactory(StoragePaths.packageDir + "/glide_cache", 500 * 1024 * 1024)); //否则存到外部存储
        }
        // 内存缓存
        MemorySizeCalculator sc = new MemorySizeCalculator(context);
        int customMemoryCacheSize = sc.getMemoryCacheSize();
        int bitmapPoolSize = sc.getBitmapPoolSize();
        // Both sizes are the device-computed defaults scaled by 1.2 and truncated by the int cast,
        // so a 20,000,000-byte default becomes 24,000,000.
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * customMemoryCacheSize)));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * bitmapPoolSize)));
        // 默认图片类型
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory());
    }
}
