/*
 * Checks the launcher gallery and the way from a thumbnail to its full-size photo and back. It
 * tests the gallery's title, the missing Up arrow, one laid-out row per photo with every thumbnail
 * loaded, and that tapping a cell starts Gallery94954_Content for that position. The content
 * screen must show the right asset and go Up to the gallery.
 */
package com.garvalio.baseball.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

        // The thumbnail file array sets the expected count; all rows must be bound at once, so the
        // recycler must fit every photo on screen.
        int photoCount = gallery.getResources().getStringArray(R.array.Gallery94954_photo_index_files).length;
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(photoCount, recycler.getChildCount());
        ImageView[] thumbnails = Screens.thumbnails(gallery);
        Screens.awaitImages(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertNotNull(thumbnail.getDrawable());
        }
    }

    @Test
    public void tappingThumbnailOpensItsPhotoWithUpToGallery() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        ((View) Screens.thumbnails(gallery)[1].getParent()).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery94954_Content.class.getName(), opened.getComponent().getClassName());
        // Cell 1 must pass position 1 unchanged to the content screen.
        assertEquals(1, opened.getIntExtra("index_position", -1));

        Gallery94954_Content content = Robolectric.buildActivity(Gallery94954_Content.class, opened).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        Screens.awaitImages(photo);
        // Position 1 maps to photo_2.jpg, the second name in the full-size file array; sameAs
        // compares the pixels.
        Bitmap expected = BitmapFactory.decodeStream(content.getAssets().open("Gallery94954/gallery_0/photo_2.jpg"));
        assertTrue(expected.sameAs(((BitmapDrawable) photo.getDrawable()).getBitmap()));

        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Selecting home runs AndromoActivity.onOptionsItemSelected, which starts the parent with
        // CLEAR_TOP; the gallery is the first loadable class in activity_000_classes other than
        // the content screen.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Gallery94954.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }
}
