package com.garvalio.baseball.wallpapers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread and stores it in the ImageCache. The image is set on the
 * view only while the view's tag still equals the asset path, so a recycled view keeps its newer
 * image.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{

    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath)
    {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params)
    {
        Resources resources = imageView.getResources();
        try {
            InputStream in = resources.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Data that does not decode yields null: nothing is cached and the view keeps its
                // image.
                if (bitmap == null) {
                    return null;
                }
                BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                // Stored from the background thread; the next request for this path then hits the
                // cache.
                ImageCache.getInstance(imageView.getContext()).putBitmapDrawable(assetPath, drawable);
                return drawable;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing asset is logged and leaves nothing cached, so a later request tries again.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable)
    {
        if (drawable != null && assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
