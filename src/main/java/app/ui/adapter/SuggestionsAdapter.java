package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchFragment;

import com.zalleren.downmack.R;

import e.h.b.c_2;

import java.util.List;

/**
 * Each suggestion row fills the owning fragment's search query when tapped.
 */
public final class SuggestionsAdapter extends RecyclerView.e_2<RecyclerView.b0> {
    public final List<String> suggestions;
    public final SearchFragment parentFragment;

    public SuggestionsAdapter(List<String> list, SearchFragment fragment) {
        c_2.d(list, "suggestions");
        c_2.d(fragment, "parentClass");
        this.suggestions = list;
        this.parentFragment = fragment;
    }

    @Override
    public final int c() {
        return suggestions.size();
    }

    @Override
    public final void g(RecyclerView.b0 holder, int position) {
        c_2.d(holder, "holder");

        View itemView = holder.a_4;
        TextView textView = itemView.findViewById(R.id.suggestion_text_view);
        c_2.c(textView, "textView");
        textView.setText(this.suggestions.get(position));

        // The click reads the list again at the position captured at bind time, so it uses
        // whatever the list holds at that index when tapped.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SuggestionsAdapter adapter = SuggestionsAdapter.this;
                adapter.parentFragment.setSearchQuery(adapter.suggestions.get(position));
            }
        });
    }

    @Override
    public final RecyclerView.b0 h(ViewGroup viewGroup, int viewType) {
        c_2.d(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_suggestion_item, viewGroup, false);
        c_2.c(v, "LayoutInflater.from(pare…tion_item, parent, false)");

        return new SuggestionViewHolder(v);
    }

    public static final class SuggestionViewHolder extends RecyclerView.b0 {
        public SuggestionViewHolder(View view) {
            // The view was inflated without a parent, so getRootView() returns that same view.
            super(view.getRootView());
            c_2.d(view, "v");
        }
    }
}
