package app.search.ui;

import com.zalleren.downmack.R;

public final class TabLabels {
    /**
     * Two labels, matching the two pages that SearchPagerAdapter.getItemCount() always returns.
     */
    public static final Integer[] TAB_TEXTS = {R.string.tab_text_1, R.string.tab_text_2};
}
