package com.garvalio.baseball.wallpapers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the cells of a grid by the given number of dp: each cell gets half of it on every side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{

    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        // For 8 dp at density 2.0 each side gets 8 px, so neighbours sit 16 px apart and outer
        // edges 8 px.
        halfSpacing = Math.round(spacingDp * density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
