/*
 * Drives the same helpers as the tests but asserts nothing: it counts the thumbnails holding a
 * drawable after the wait and renders the window's decor view into a bitmap saved as PNG.
 */
package com.garvalio.baseball.wallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: mvn -q test -Dtest=AppStart. Starts the
 * launcher activity, prints the title and the loaded thumbnails, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{

    @Test
    public void start() throws Exception
    {
        Gallery94954 gallery = Screens.startGallery();
        ImageView[] thumbnails = Screens.thumbnails(gallery);
        // Waits up to five seconds; thumbnails still empty after that simply count as not loaded.
        Screens.awaitImages(thumbnails);

        int loaded = 0;
        for (ImageView thumbnail : thumbnails) {
            if (thumbnail.getDrawable() != null) {
                loaded++;
            }
        }
        System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
        System.out.println("Thumbnails loaded: " + loaded + " of " + thumbnails.length);

        View decor = gallery.getWindow().getDecorView();
        // Sized to the decor view, which setup() has laid out; the NATIVE graphics mode above
        // makes draw() render real pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative, so the file lands in the target folder under the working
        // directory, which must already exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
