/*
 * Item decoration that pads every RecyclerView cell by the same pixel inset on all four sides, so
 * neighbouring cells end up twice that far apart.
 */
package com.quavalor.imagenesdemotos;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of 1 dp on each side of every grid cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // One dp in pixels, rounded: density 2.0 gives 2 px, 1.5 rounds to 2 and 0.75 to 1.
        spacing = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
