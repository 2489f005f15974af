package com.garvalio.baseball.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app as a user does: starts the launcher activity, waits for the images, and picks
 * entries from a thumbnail's context menu.
 */
final class Screens
{

    static Gallery94954 startGallery() throws ClassNotFoundException
    {
        Intent launchIntent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is read from the manifest; the cast fails unless it is the gallery.
        Class<? extends Activity> launcher = Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class);
        Gallery94954 gallery = (Gallery94954) Robolectric.buildActivity(launcher, launchIntent).setup().get();
        // Runs the main-thread work posted during setup before the gallery is used.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    static ImageView[] thumbnails(Gallery94954 gallery)
    {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        ImageView[] thumbnails = new ImageView[recycler.getAdapter().getItemCount()];
        for (int i = 0; i < thumbnails.length; i++) {
            // findViewHolderForAdapterPosition gives null for an item that is not laid out, so
            // every item must be on screen.
            thumbnails[i] = recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
        }
        return thumbnails;
    }

    /** Lets the main looper run until every view has an image, for five seconds at most. */
    static void awaitImages(ImageView... views) throws InterruptedException
    {
        // After five seconds it simply returns; the caller's own asserts then fail.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            // Delivers onPostExecute of finished load tasks, which are posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (ImageView view : views) {
                loaded &= view.getDrawable() != null;
            }
            if (loaded) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Long-presses the thumbnail and picks the context menu entry at menuIndex. */
    static void chooseFromContextMenu(Gallery94954 gallery, int position, int menuIndex)
    {
        thumbnails(gallery)[position].performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(menuIndex);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
