package com.garvalio.baseball.wallpapers;

/**
 * The app's build-time switches.
 */
public final class FeatureFlags
{

    public static boolean isWallpaperDisabled()
    {
        // Wallpaper features stay on in every build.
        return false;
    }
}
