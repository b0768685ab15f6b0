package app.ui.adapter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import d.b.c.j;

import e.h.b.c_2;

public final class SearchPagerAdapter extends FragmentStateAdapter {
    public SearchPagerAdapter(j fa) {
        super(fa);
        c_2.d(fa, "fa");
    }

    /**
     * Always 2, the same count as TabLabels.TAB_TEXTS has entries.
     */
    @Override
    public final int c() {
        return 2;
    }
}
