/*
 * A ViewPager2 adapter for the search screen. FragmentStateAdapter calls createFragment whenever
 * it needs a page and keeps the created fragments' state.
 */
package app.ui.adapter;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.search.ui.HomeFragment;
import app.search.ui.PasteLinkFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SearchPagerAdapter extends FragmentStateAdapter {
    public SearchPagerAdapter(AppCompatActivity fa) {
        super(fa);
        Intrinsics.checkNotNullParameter(fa, "fa");
    }

    @Override
    public final int getItemCount() {
        // The count is fixed at two, which matches the two labels in TabLabels.TAB_TEXTS; any
        // position other than 0 gives the paste-link page.
        return 2;
    }

    /**
     * Page 0 is Home, page 1 the paste-link page.
     */
    @Override
    public final Fragment createFragment(int position) {
        return position == 0 ? new HomeFragment() : new PasteLinkFragment();
    }
}
