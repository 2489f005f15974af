package com.garvalio.baseball.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{

    @Test
    public void launcherShowsOneLoadedThumbnailPerPhoto() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        assertEquals(gallery.getString(R.string.Gallery94954_activity_title), gallery.getSupportActionBar().getTitle());
        // The gallery is the first screen: its only parent is itself, so it shows no Up arrow.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        int photoCount = gallery.getResources().getStringArray(R.array.Gallery94954_photo_index_files).length;
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        assertEquals(photoCount, recycler.getChildCount());
        ImageView[] thumbnails = Screens.thumbnails(gallery);
        Screens.awaitImages(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertNotNull(thumbnail.getDrawable());
        }
    }
}
