/*
 * Shows a list of songs in a RecyclerView, where items of type "song" get a data-bound row and
 * every other item gets a row holding a new adaptive banner ad. getItemViewType picks the type
 * from the item, onCreateViewHolder builds a SongViewHolder or an AdViewHolder to match, and
 * onBindViewHolder fills it in. Tapping a song row opens SearchItemDialogFragment with the whole
 * list and the tapped position. A null list shows no rows at all.
 */
package app.ui.adapter;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SearchItemBinding;
import app.search.ui.SearchItemDialogFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity activity;
    public final List<Song> songs;

    @Override
    public int getItemCount() {
        List<Song> songs = this.songs;
        // A null list counts as zero rows, so the other methods are not called with a position.
        return songs != null ? songs.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        List<Song> songs = this.songs;
        if (songs == null) {
            return 0;
        }
        // Intrinsics.areEqual accepts null, so an item whose type is null or anything other than
        // "song" is shown as an ad row.
        return Intrinsics.areEqual(songs.get(position).getType(), "song") ? this.viewTypeSong : this.viewTypeAd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Only viewTypeSong gets a song row; every other type value is given the ad frame layout.
        if (viewType == this.viewTypeSong) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            SearchItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(this.activity), R.layout.search_item, viewGroup, false);
            Intrinsics.checkNotNull(itemBinding);

            return new SongViewHolder(itemBinding);
        }

        View adFrame = LayoutInflater.from(this.activity).inflate(R.layout.search_item_ad_frame, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(adFrame, "adFrame");

        return new AdViewHolder(this.activity, adFrame);
    }

    public static final class SongViewHolder extends RecyclerView.ViewHolder {
        public final SearchItemBinding itemBinder;

        public SongViewHolder(SearchItemBinding itemBinder) {
            // The binding's root becomes the holder's itemView; super must run first, so the null
            // check follows it.
            super(itemBinder.getRoot());
            Intrinsics.checkNotNullParameter(itemBinder, "itemBinder");
            this.itemBinder = itemBinder;
        }
    }

    public SearchResultsAdapter(AppCompatActivity act, List<Song> songs) {
        Intrinsics.checkNotNullParameter(act, "act");

        this.activity = act;
        this.songs = songs;
        // The two view type codes are fixed here: 1 for songs and 2 for ads.
        this.viewTypeSong = 1;
        this.viewTypeAd = 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // With a null list nothing is bound, which matches getItemCount returning 0.
        if (this.songs != null) {
            if (holder.getItemViewType() == this.viewTypeSong) {
                // This holder is marked not recyclable, so RecyclerView will not reuse it for
                // another position.
                holder.setIsRecyclable(false);

                SearchItemBinding binding = ((SongViewHolder) holder).itemBinder;
                if (binding != null) {
                    // executePendingBindings applies the song to the views now instead of on the
                    // next frame, so the row is correct before it is drawn.
                    binding.setSong(this.songs.get(position));
                    binding.executePendingBindings();
                }
                // The listener captures the position given at bind time and sends that index to
                // the dialog.
                holder.itemView.findViewById(R.id.song_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        final SearchItemDialogFragment songPicker = SearchItemDialogFragment.newInstance(SearchResultsAdapter.this.activity, SearchResultsAdapter.this.songs, position);
                        songPicker.show(SearchResultsAdapter.this.activity.getSupportFragmentManager(), "SEARCH_SONG_CLICK_OPTIONS");
                    }
                });
            } else if (holder.getItemViewType() == this.viewTypeAd) {
                // Every holder for a non-song type is created as an AdViewHolder in onCreateViewHolder(), so this
                // cast holds.
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // A new AdView is built and a new request is loaded on every bind of an ad row.
                FrameLayout frameLayout = holder.itemView.findViewById(R.id.searchItemAdFrame);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "holder.itemView.findView…d(R.id.searchItemAdFrame)");
                Intrinsics.checkNotNullParameter(frameLayout, "adFrame");
                AppCompatActivity act = adViewHolder.activity;
                AdView bannerAdView = new AdView(act);
                bannerAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                WindowManager windowManager = act.getWindowManager();
                Intrinsics.checkNotNullExpressionValue(windowManager, "act.windowManager");
                Display defaultDisplay = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // The frame's width is used in pixels. If the frame has not been laid out yet, its
                // width is 0 and the screen width is used instead.
                float width = frameLayout.getWidth();
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                // Dividing pixels by density gives dp. For example, a screen 1080 px wide with
                // density 2.75 gives (int)392.7 = 392 dp.
                int adWidth = (int) (width / density);
                // Asks for an anchored adaptive banner size that fits that dp width in the current
                // orientation.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth);
                Intrinsics.checkNotNullExpressionValue(adSize, "AdSize.getCurrentOrienta…annerAdSize(act, adWidth)");
                bannerAdView.setAdSize(adSize);
                // If loading fails, AdFrameListener hides this frame.
                bannerAdView.setAdListener(new AdFrameListener(frameLayout));
                // Clearing first keeps a recycled row from holding two banners, and a frame hidden
                // by an earlier failed load is shown again.
                frameLayout.removeAllViews();
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(bannerAdView);

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // An empty request built with default settings is enough to start loading the
                // banner.
                bannerAdView.loadAd(requestBuilder.build());
            }
        }
    }

    public final int viewTypeAd;
    public final int viewTypeSong;

    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatActivity activity;

        public AdViewHolder(AppCompatActivity act, View adFrame) {
            // A freshly inflated view that is not attached is its own root view, so itemView is
            // the ad frame layout.
            super(adFrame.getRootView());
            Intrinsics.checkNotNullParameter(act, "act");
            Intrinsics.checkNotNullParameter(adFrame, "adFrame");
            this.activity = act;
        }
    }
}
