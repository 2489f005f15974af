/*
 * Checks that a thumbnail's Share entry starts a chooser wrapping ACTION_SEND whose stream URI
 * resolves through FileAssetProvider to the photo's exact bytes. It also checks that an absent
 * asset path fails with FileNotFoundException.
 */
package com.garvalio.baseball.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{

    /**
     * Index of Share in the thumbnail context menu, counted from zero.
     */
    private static final int SHARE = 1;

    @Test
    public void shareStreamsThePhotoAsset() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        // Position 2 is the third thumbnail, whose asset is photo_3.jpg, read below for
        // comparison.
        Screens.chooseFromContextMenu(gallery, 2, SHARE);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ContentResolver resolver = gallery.getContentResolver();
        // The type comes from FileAssetProvider.getType, guessed from the .jpg name.
        assertEquals("image/jpeg", resolver.getType(stream));
        byte[] photo = gallery.getAssets().open("Gallery94954/gallery_0/photo_3.jpg").readAllBytes();
        try (InputStream shared = resolver.openInputStream(stream)) {
            assertArrayEquals(photo, shared.readAllBytes());
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void pathWithoutAssetIsNotFound() throws Exception
    {
        // openFd fails on the absent asset, and the provider rethrows that as the expected
        // FileNotFoundException.
        Screens.startGallery().getContentResolver().openInputStream(
                Uri.parse("content://com.garvalio.baseball.wallpapers.provider.FileAssetProvider/Gallery94954/gallery_0/missing.jpg"));
    }
}
