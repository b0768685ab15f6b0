package app.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SongItemBinding2;
import app.search.ui.SearchItemDialogFragment;

import b.c.b.b.a.e_2;
import b.c.b.b.a.f_2;
import b.c.b.b.a.h_2;
import b.c.b.b.e.a.za0;

import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;

import d.b.c.j;
import d.l.d_2;

import e.h.b.c_2;

import java.util.List;

/**
 * Rows whose song type is "song" use the song layout; every other row becomes a banner ad frame.
 */
public final class SearchResultsAdapter extends RecyclerView.e_2<RecyclerView.b0> {
    public SongItemBinding2 itemBinding;

    public final j activity;
    public final List<Song> songs;

    @Override
    public int c() {
        List<Song> songs = this.songs;
        // A null list counts as zero rows.
        return songs != null ? songs.size() : 0;
    }

    @Override
    public int e(int position) {
        List<Song> songs = this.songs;
        if (songs == null) {
            // With no list, 0 is returned, which matches neither view type.
            return 0;
        }
        return c_2.a(songs.get(position).getType(), "song") ? this.viewTypeSong : this.viewTypeAd;
    }

    @Override
    public RecyclerView.b0 h(ViewGroup viewGroup, int viewType) {
        c_2.d(viewGroup, "parent");
        if (viewType == this.viewTypeSong) {
            LayoutInflater from = LayoutInflater.from(this.activity);
            this.itemBinding = (SongItemBinding2) d_2.c(from, R.layout.search_item, viewGroup, false);
            c_2.b(this.itemBinding);

            return new SongViewHolder(this.itemBinding);
        }

        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.search_item_ad_frame, viewGroup, false);
        j act = this.activity;
        c_2.c(inflate, "adFrame");

        return new AdViewHolder(act, inflate);
    }

    public static final class SongViewHolder extends RecyclerView.b0 {
        public SongViewHolder(SongItemBinding2 itemBinder) {
            super(itemBinder.c);
            c_2.d(itemBinder, "itemBinder");
        }
    }

    public SearchResultsAdapter(j act, List<Song> songs) {
        c_2.d(act, "act");

        this.activity = act;
        this.songs = songs;
        // The two view types must differ, because bind and create both branch on them.
        this.viewTypeSong = 1;
        this.viewTypeAd = 2;
    }

    @Override
    public void g(final RecyclerView.b0 holder, final int position) {
        c_2.d(holder, "holder");

        if (this.songs != null) {
            if (holder.f == this.viewTypeSong) {
                holder.s(false);

                SongItemBinding2 binding = this.itemBinding;
                if (binding != null) {
                    binding.setSong(this.songs.get(position));
                }

                SongItemBinding2 currentBinding = this.itemBinding;

                if (currentBinding != null) {
                    currentBinding.c();
                }
                ((ConstraintLayout) holder.a_4.findViewById(R.id.song_item)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The dialog gets the whole list and the position captured when this row
                        // was bound.
                        final SearchItemDialogFragment songPicker = SearchItemDialogFragment.newInstance(SearchResultsAdapter.this.activity, SearchResultsAdapter.this.songs, position);
                        j act = SearchResultsAdapter.this.activity;
                        String dialogTag = "SEARCH_SONG_CLICK_OPTIONS";
                        songPicker.C0(act.n(), dialogTag);
                    }
                });
            } else if (holder.f == this.viewTypeAd) {
                // Every holder for a non-song type is created as an AdViewHolder in h(), so this
                // cast holds.
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                View findViewById = holder.a_4.findViewById(R.id.searchItemAdFrame);
                c_2.c(findViewById, "holder.itemView.findView…d(R.id.searchItemAdFrame)");
                FrameLayout frameLayout = (FrameLayout) findViewById;
                c_2.d(frameLayout, "adFrame");
                j act = adViewHolder.activity;
                // A new banner is built on every bind, including rebinds of a recycled row.
                h_2 bannerAdView = new h_2(act);
                bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                WindowManager windowManager = act.getWindowManager();
                c_2.c(windowManager, "act.windowManager");
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // Before layout the frame width is 0, so the screen width is used instead.
                float width = frameLayout.getWidth();
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                // Converted to dp and truncated: 1080 px at density 2.75 gives 392.
                int adWidth = (int) (width / density);
                f_2 adSize = f_2.i;
                Handler handler = za0.b_4;
                Context context = act;
                // Prefers the application context for resources when one is available.
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                Resources resources = context.getResources();
                DisplayMetrics screenMetrics;
                Configuration configuration;
                // -1 marks that resources, metrics or configuration were unavailable.
                int round = (resources == null || (screenMetrics = resources.getDisplayMetrics()) == null || (configuration = resources.getConfiguration()) == null) ? -1 : Math.round((configuration.orientation == configuration.orientation ? screenMetrics.heightPixels : screenMetrics.widthPixels) / screenMetrics.density);
                if (round == -1) {
                    adSize = f_2.q;
                } else {
                    // Banner height scaled to the ad width, capped by the screen size
                    int min = Math.min(90, Math.round(round * 0.15f));
                    // Example: a 780 dp screen gives a cap of min(90, 117) = 90. Width 392 is not
                    // over 432, so the height is round(50 * 392 / 320) = 61.
                    int scaledHeight = adWidth > 655 ?
                            Math.round(90.0f * (adWidth / 728.0f)) : adWidth > 632 ?
                            81 : adWidth > 526
                            ? Math.round(60.0f * (adWidth / 468.0f)) : adWidth > 432
                            ? 68 : Math.round(50.0f * (adWidth / 320.0f));

                    // The floor of 50 wins over the screen cap, so the height always ends between
                    // 50 and 90. A 200 dp screen gives a cap of 30 but a height of 50.
                    adSize = new f_2(adWidth, Math.max(Math.min(scaledHeight, min), 50));
                }
                adSize.d = true;
                c_2.c(adSize, "AdSize.getCurrentOrienta…annerAdSize(act, adWidth)");
                bannerAdView.setAdSize(adSize);
                bannerAdView.setAdListener(new AdFrameListener(frameLayout));
                // Clearing first keeps a recycled row from holding two banners.
                frameLayout.removeAllViews();
                frameLayout.addView(bannerAdView);

                e_2.a requestBuilder = new e_2.a();
                bannerAdView.a(new e_2(requestBuilder));
            }
        }
    }

    public final int viewTypeAd;
    public final int viewTypeSong;

    public static final class AdViewHolder extends RecyclerView.b0 {
        public final j activity;

        public AdViewHolder(j act, View adFrame) {
            // The inflated frame has no parent yet, so getRootView() returns the frame itself.
            super(adFrame.getRootView());
            c_2.d(act, "act");
            c_2.d(adFrame, "adFrame");
            this.activity = act;
        }
    }
}
