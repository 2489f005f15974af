package com.garvalio.baseball.wallpapers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class ThemeColors
{

    /**
     * Returns the window background colour of the context's theme, or white where the theme sets
     * none.
     */
    public static int getWindowColor(Context context)
    {
        TypedArray attributes = context.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        int windowColor = attributes.getColor(0, Color.WHITE);
        // Recycled once the colour is read; the array must not be used afterwards.
        attributes.recycle();
        return windowColor;
    }
}
