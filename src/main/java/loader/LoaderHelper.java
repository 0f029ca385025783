package loader;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Skeleton loader: while a request runs, show() covers each attached view (the screen's main
 * layout first, then any single views named with addViews) with a grey placeholder block drawn in
 * the view's overlay, so the content underneath is hidden but the layout keeps its place. hide()
 * takes the blocks away again. Both are harmless when repeated; attach() starts a new set of views.
 */
public final class LoaderHelper implements View.OnLayoutChangeListener {
    private static final int BLOCK_COLOR = 0xFFE0E0E0;

    private final float cornerRadius;
    private final List<View> views = new ArrayList<>();
    private final Map<View, GradientDrawable> blocks = new HashMap<>();

    public LoaderHelper(Context context) {
        // Four density-independent pixels in screen pixels, so corners look the same on every
        // screen: density 2.0 gives 8 px, density 3.0 gives 12 px.
        cornerRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    /** Sets the views to cover, replacing the earlier ones (uncovering them if shown). */
    public void attach(View... targets) {
        // Uncovers every covered view before the list is replaced, so none of the earlier views
        // keeps a block or this listener.
        hide();
        views.clear();
        addViews(targets);
    }

    /** Adds views to cover along with the attached ones. */
    public void addViews(View... targets) {
        // Duplicates and null entries are kept; show() skips nulls and covers a repeated view only
        // once.
        views.addAll(Arrays.asList(targets));
    }

    public void show() {
        for (View view : views) {
            // A view that already has a block is skipped, so calling show() again adds no second
            // block and no second listener.
            if (view == null || blocks.containsKey(view)) {
                continue;
            }
            GradientDrawable block = new GradientDrawable();
            block.setColor(BLOCK_COLOR);
            block.setCornerRadius(cornerRadius);
            // A view that has not been laid out yet is 0 by 0 here; onLayoutChange sets the real
            // size later.
            block.setBounds(0, 0, view.getWidth(), view.getHeight());
            view.getOverlay().add(block);
            // Removed again in hide(), together with the block.
            view.addOnLayoutChangeListener(this);
            blocks.put(view, block);
        }
    }

    public void hide() {
        for (Map.Entry<View, GradientDrawable> entry : blocks.entrySet()) {
            entry.getKey().getOverlay().remove(entry.getValue());
            entry.getKey().removeOnLayoutChangeListener(this);
        }
        blocks.clear();
    }

    /** Keeps a block the size of its view: views are often covered before their first layout. */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        GradientDrawable block = blocks.get(view);
        if (block != null) {
            block.setBounds(0, 0, right - left, bottom - top);
        }
    }
}
