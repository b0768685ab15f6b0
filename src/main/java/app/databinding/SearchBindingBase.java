/*
 * Holds the search layout's root and six nullable visibility flags, one for each container the
 * subclass shows or hides. The constructor receives nine views but keeps only coordinatorLayout.
 * Each abstract setter is implemented to store its flag and raise a dirty bit, so the flag is read
 * on the next binding pass. Only loading, recent and suggestions have getters here, and they
 * return the stored value as is.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchBindingBase extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Each flag starts null; when unboxed for binding, null counts as false and its container
   * becomes GONE.
   */
  public Boolean resultsVisible;

  public Boolean loadMoreVisible;

  public Boolean noResultsVisible;

  public Boolean loadingVisible;

  public Boolean recentVisible;

  public Boolean suggestionsVisible;

  public SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView clearRecent, ImageView clearSearchBox, CoordinatorLayout coordinatorLayout,
      EditText searchEdit, ImageView searchExitBtn, LinearLayout searchHistoryContainer,
      RecyclerView searchRecyclerView, RecyclerView searchSuggestionRecyclerview,
      ConstraintLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
  }

  public Boolean getLoadingVisible() {
    return loadingVisible;
  }

  public Boolean getRecentVisible() {
    return recentVisible;
  }

  public Boolean getSuggestionsVisible() {
    return suggestionsVisible;
  }

  public abstract void setResultsVisible(Boolean resultsVisible);

  public abstract void setLoadMoreVisible(Boolean loadMoreVisible);

  public abstract void setNoResultsVisible(Boolean noResultsVisible);

  public abstract void setLoadingVisible(Boolean loadingVisible);

  public abstract void setRecentVisible(Boolean recentVisible);

  public abstract void setSuggestionsVisible(Boolean suggestionsVisible);
}
