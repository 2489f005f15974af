package com.garvalio.baseball.wallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class WallpaperSupport
{

    /**
     * The system "set as" path, Intent.ACTION_ATTACH_DATA, is documented from API level 1.
     */
    public static boolean isSetAsSupported()
    {
        // BASE is API level 1, so this holds on every device.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE;
    }

    /**
     * The wallpaper picker, Intent.ACTION_SET_WALLPAPER, is documented from API level 1.
     */
    public static boolean hasLegacyChooser()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE;
    }

    /**
     * Starts the wallpaper picker directly; it is the fallback for when no chooser can start.
     */
    public static void showLegacyChooser(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // Without NEW_TASK, starting from a context that is not an activity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
