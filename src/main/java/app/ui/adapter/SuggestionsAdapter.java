/*
 * Lists search suggestion strings in a RecyclerView, one text row per string. Tapping a row passes
 * that string to the owning SearchFragment's setSearchQuery. The adapter holds the list it was
 * given, so the row count and texts follow that list's current contents.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchFragment;

import com.zalleren.downmack.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<String> suggestions;
    public final SearchFragment parentFragment;

    public SuggestionsAdapter(List<String> list, SearchFragment fragment) {
        Intrinsics.checkNotNullParameter(list, "suggestions");
        Intrinsics.checkNotNullParameter(fragment, "parentClass");
        this.suggestions = list;
        this.parentFragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The list was checked as non-null in the constructor, so the count is just its size.
        return suggestions.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        View itemView = holder.itemView;
        // Each row is expected to contain suggestion_text_view; if it is missing, the check below
        // throws before setText runs.
        TextView textView = itemView.findViewById(R.id.suggestion_text_view);
        Intrinsics.checkNotNullExpressionValue(textView, "textView");
        textView.setText(this.suggestions.get(position));

        // The listener captures the bind-time position and reads the list at that index when
        // tapped.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                parentFragment.setSearchQuery(suggestions.get(position));
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_suggestion_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(v, "LayoutInflater.from(pare…tion_item, parent, false)");

        return new SuggestionViewHolder(v);
    }

    public static final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public SuggestionViewHolder(View view) {
            // The inflated view is not yet attached, so its root view is the view itself.
            super(view.getRootView());
            Intrinsics.checkNotNullParameter(view, "v");
        }
    }
}
