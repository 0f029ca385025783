package app.recycler;

import androidx.fragment.app.a0_2;

/**
 * A pager adapter for fragment tabs that adds nothing to its base class.
 */
public final class FragmentTabAdapter extends a0_2 {

    public FragmentTabAdapter(androidx.fragment.app.v_2 fragmentManager) {
        super(fragmentManager);
    }
}
