/*
 * Enlarges a search poster while it holds focus and restores it when focus leaves; only the cell's
 * own view changes.
 */
package app.search;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Focus handler of poster cells (kind 0): the focused poster is drawn a tenth larger.
 */
public final class PosterFocusChangeListener implements View.OnFocusChangeListener
{
    public final ConstraintLayout view;
    public final SearchAdapter adapter;
    public final SearchAdapter.PosterViewHolder holder;
    public final int kind;

    public PosterFocusChangeListener(ConstraintLayout view, SearchAdapter adapter, SearchAdapter.PosterViewHolder holder, int kind)
    {
        this.view = view;
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        // The scale is 1.1 on focus and 1 on loss, so a poster that loses focus goes back to its
        // exact size.
        float scale = hasFocus ? 1.1f : 1f;
        // Both axes take the same factor, which keeps the poster's proportions.
        this.view.setScaleX(scale);
        this.view.setScaleY(scale);
    }
}
