/*
 * Opens one photo at full size. The base onCreate inflates photo_content_main, then the photo's
 * file name is found by position in Gallery94954_photo_files and loaded from assets through the
 * shared ImageCache. Up goes to the first loadable class in activity_000_classes other than this
 * one.
 */
package com.garvalio.baseball.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the full-size photo at the "index_position" extra.
 */
public class Gallery94954_Content extends AndromoActivity
{

    private static AndromoActivity.ParentNavigator navHelper = new AndromoActivity.ParentNavigator();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must run first: it inflates the layout, so findViewById below finds the photo view.
        super.onCreate(savedInstanceState);

        int position = getIntent().getIntExtra("index_position", 0);
        String[] fullsizeFilenames = getResources().getStringArray(R.array.Gallery94954_photo_files);
        String assetPath = "Gallery94954/gallery_0/" + fullsizeFilenames[position];

        ImageView photo = findViewById(R.id.photo);
        // The tag is set before the load starts, so ImageLoadTask accepts its result for this
        // view.
        photo.setTag(assetPath);
        BitmapDrawable bd = ImageCache.getInstance(this).getBitmapDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        // A cache hit is shown at once; on a miss the task has already been started and sets the
        // image itself.
        if (bd != null) {
            photo.setImageDrawable(bd);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery94954_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_content_main);
    }
}
