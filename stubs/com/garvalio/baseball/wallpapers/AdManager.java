/*
 * Stand-in for the app's ad service, which is not rebuilt here: no ad is requested or shown. The
 * ad layout is left empty and hidden.
 */
package com.garvalio.baseball.wallpapers;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager
{

    public static void loadContentAd(Activity activity, LinearLayout adLayout)
    {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
