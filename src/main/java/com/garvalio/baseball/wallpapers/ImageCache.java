package com.garvalio.baseball.wallpapers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * The process-wide cache of decoded images, keyed by asset path and bounded by an eighth of the
 * heap.
 */
public class ImageCache
{

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache()
    {
        // The cache size is counted in kilobytes: a 256 MB heap gives 262144 / 8 = 32768 KB.
        int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        drawables = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable drawable)
            {
                // Same unit as the limit; integer division counts a bitmap under 1 KB as 0.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Returns the cached drawable for the key; on a miss, starts the task that loads it and
     * returns null.
     */
    public BitmapDrawable getBitmapDrawable(String key, ImageLoadTask task)
    {
        BitmapDrawable drawable = drawables.get(key);
        if (drawable == null) {
            // A task can run only once, so each call needs a new one.
            task.execute();
        }
        return drawable;
    }

    void putBitmapDrawable(String key, BitmapDrawable drawable)
    {
        drawables.put(key, drawable);
    }
}
