/*
 * Walks the wallpaper entry of a thumbnail's context menu through its storage permission flow.
 * Once WRITE_EXTERNAL_STORAGE is granted, the photo must be copied into a Baseball Wallpapers
 * folder under public Pictures, and a chooser wrapping ACTION_ATTACH_DATA on a MediaStore image
 * URI must start. A rationale dialog must request the permission only on its positive button. When
 * no activity resolves the chooser, the wallpaper picker must start instead.
 */
package com.garvalio.baseball.wallpapers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{

    /**
     * Index of the wallpaper entry in the context menu, its first item.
     */
    private static final int SET_AS_WALLPAPER = 0;

    @Test
    public void grantCopiesPhotoAndOffersSetAs() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        Screens.chooseFromContextMenu(gallery, 0, SET_AS_WALLPAPER);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // The gallery asks with request code 2, which the result call below must repeat.
        assertEquals(2, request.requestCode);

        // Robolectric does not answer the request by itself, so the grant is recorded and the
        // result delivered by hand with the same code and permissions.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Baseball Wallpapers");
        byte[] photo = gallery.getAssets().open("Gallery94954/gallery_0/photo_1.jpg").readAllBytes();
        // Position 0 is photo_1.jpg, and the copy must match it byte for byte.
        assertArrayEquals(photo, Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser's target is the copy's entry in the media store, not the asset's content
        // URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // The folder already holds wallpaper.jpg, and the permission is already granted, so this
        // save must be written as wallpaper1.jpg instead of replacing it.
        Screens.chooseFromContextMenu(gallery, 0, SET_AS_WALLPAPER);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void rationaleDialogRequestsOnlyOnOk() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        // Makes the gallery show its explanation dialog before any request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Screens.chooseFromContextMenu(gallery, 0, SET_AS_WALLPAPER);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button must leave the permission unrequested.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        Screens.chooseFromContextMenu(gallery, 0, SET_AS_WALLPAPER);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void unresolvableChooserFallsBackToWallpaperPicker() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        // Granted up front, so the menu choice goes on to copying and starting the chooser without
        // a request.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no registered activity resolves fails,
        // so the chooser cannot start.
        shadowOf(gallery.getApplication()).checkActivities(true);
        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.PickerActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packageManager = shadowOf(gallery.getPackageManager());
        // Registers a picker that answers only ACTION_SET_WALLPAPER, the one intent here with a
        // handler.
        packageManager.addActivityIfNotPresent(picker);
        packageManager.addIntentFilterForActivity(picker, filter);

        Screens.chooseFromContextMenu(gallery, 0, SET_AS_WALLPAPER);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
