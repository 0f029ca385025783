/*
 * Supplies the pages of a fragment pager. Each position gets a new SliderItemFragment that is told
 * its own index through its arguments.
 */
package app.recycler;

import androidx.fragment.app.FragmentPagerAdapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.SliderItemFragment;

/**
 * A pager adapter for fragment tabs: the intro slides, one SliderItemFragment a page.
 */
public final class FragmentTabAdapter extends FragmentPagerAdapter {

    public FragmentTabAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        SliderItemFragment fragment = new SliderItemFragment();
        Bundle args = new Bundle();
        // The index goes into the arguments bundle under "slider-position", which is kept when the
        // framework recreates the fragment. Constructor parameters would be lost at that point.
        args.putInt("slider-position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the length of SliderItemFragment.titles, so adding a title there
        // adds a page.
        return SliderItemFragment.titles.length;
    }
}
