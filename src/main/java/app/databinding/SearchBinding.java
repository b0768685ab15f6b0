package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalleren.downmack.R;

public class SearchBinding extends SearchBindingBase {
  /**
   * Indexes 7 to 14 hold the id'd views handed to the base constructor; slots 0 to 6 are
   * coordinatorLayout and the six containers cast below. The 15 passed to mapBindings covers indexes 0
   * through 14.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBar, 7);
    sViewsWithIds.put(R.id.searchEdit, 8);
    sViewsWithIds.put(R.id.clearSearchBox, 9);
    sViewsWithIds.put(R.id.searchExitBtn, 10);
    sViewsWithIds.put(R.id.clearRecent, 11);
    sViewsWithIds.put(R.id.search_history_container, 12);
    sViewsWithIds.put(R.id.search_recycler_view, 13);
    sViewsWithIds.put(R.id.search_suggestion_recyclerview, 14);
  }

  public final LinearLayout loadingContainer;

  public final RelativeLayout recentContainer;

  public final RelativeLayout loadMoreContainer;

  public final RelativeLayout noResultsContainer;

  public final CardView suggestionsCard;

  public final RelativeLayout resultsContainer;

  /**
   * Dirty bits: 0x1 loading, 0x2 suggestions, 0x4 loadMore, 0x8 results, 0x10 noResults, 0x20
   * recent, and 0x40 the first pass.
   */
  public long dirtyFlags = -1;

  public SearchBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  // Takes the views collected from the layout once, so the lookup runs a single time
  private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
        , (TextView) bindings[11], (ImageView) bindings[9], (CoordinatorLayout) bindings[0], (EditText) bindings[8], (ImageView) bindings[10], (LinearLayout) bindings[12], (RecyclerView) bindings[13], (RecyclerView) bindings[14], (ConstraintLayout) bindings[7]);
    this.loadingContainer = (LinearLayout) bindings[1];
    this.loadingContainer.setTag(null);
    this.recentContainer = (RelativeLayout) bindings[2];
    this.recentContainer.setTag(null);
    this.loadMoreContainer = (RelativeLayout) bindings[3];
    this.loadMoreContainer.setTag(null);
    this.noResultsContainer = (RelativeLayout) bindings[4];
    this.noResultsContainer.setTag(null);
    this.suggestionsCard = (CardView) bindings[5];
    this.suggestionsCard.setTag(null);
    this.resultsContainer = (RelativeLayout) bindings[6];
    this.resultsContainer.setTag(null);
    this.coordinatorLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Only the first-pass bit is pending. Every mask in executeBindings() includes 0x40, so the first pass
      // sets all six containers even if no setter ran.
      this.dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void setResultsVisible(Boolean resultsVisible) {
    this.resultsVisible = resultsVisible;
    synchronized(this) {
      // Stored before the bit is raised, so an executeBindings() that takes bit 0x8 also reads this value. Every
      // setter below keeps the same order.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public void setLoadMoreVisible(Boolean loadMoreVisible) {
    this.loadMoreVisible = loadMoreVisible;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public void setNoResultsVisible(Boolean noResultsVisible) {
    this.noResultsVisible = noResultsVisible;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(5);
    requestRebind();
  }

  @Override
  public void setLoadingVisible(Boolean loadingVisible) {
    this.loadingVisible = loadingVisible;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    requestRebind();
  }

  @Override
  public void setRecentVisible(Boolean recentVisible) {
    this.recentVisible = recentVisible;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(8);
    requestRebind();
  }

  @Override
  public void setSuggestionsVisible(Boolean suggestionsVisible) {
    this.suggestionsVisible = suggestionsVisible;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Read and cleared under the lock. A setter racing with this pass either lands in this
      // snapshot or leaves its bit for the next pass.
      this.dirtyFlags = 0;
    }
    final Boolean loadingVisible = this.loadingVisible;
    final Boolean suggestionsVisible = this.suggestionsVisible;
    final Boolean loadMoreVisible = this.loadMoreVisible;
    final Boolean resultsVisible = this.resultsVisible;
    final Boolean noResultsVisible = this.noResultsVisible;
    final Boolean recentVisible = this.recentVisible;

    // Each local starts at 0, the same value as View.VISIBLE. It is only applied when its mask
    // matched and it has been recomputed.
    int loadingContainerVisibility = 0;
    int suggestionsCardVisibility = 0;
    int loadMoreContainerVisibility = 0;
    int resultsContainerVisibility = 0;
    int noResultsContainerVisibility = 0;
    int recentContainerVisibility = 0;

    // Each mask is one setter's bit plus 0x40; for example, 0x41 belongs to loadingVisible. A
    // change to one value recomputes only its own container.
    if ((dirtyFlags & 0x41L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isLoadingVisible = ViewDataBinding.safeUnbox(loadingVisible);
      // read visible ? View.VISIBLE : View.GONE
      loadingContainerVisibility = isLoadingVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x41L) != 0) {
        if(isLoadingVisible) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isSuggestionsVisible = ViewDataBinding.safeUnbox(suggestionsVisible);
      // read visible ? View.VISIBLE : View.GONE
      suggestionsCardVisibility = isSuggestionsVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x42L) != 0) {
        if(isSuggestionsVisible) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isLoadMoreVisible = ViewDataBinding.safeUnbox(loadMoreVisible);
      // read visible ? View.VISIBLE : View.GONE
      loadMoreContainerVisibility = isLoadMoreVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x44L) != 0) {
        if(isLoadMoreVisible) {
            dirtyFlags |= 0x40000L;
        }
        else {
            dirtyFlags |= 0x20000L;
        }
      }
    }
    if ((dirtyFlags & 0x48L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isResultsVisible = ViewDataBinding.safeUnbox(resultsVisible);
      // read visible ? View.VISIBLE : View.GONE
      resultsContainerVisibility = isResultsVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x48L) != 0) {
        if(isResultsVisible) {
            dirtyFlags |= 0x10000L;
        }
        else {
            dirtyFlags |= 0x8000L;
        }
      }
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isNoResultsVisible = ViewDataBinding.safeUnbox(noResultsVisible);
      // read visible ? View.VISIBLE : View.GONE
      noResultsContainerVisibility = isNoResultsVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x50L) != 0) {
        if(isNoResultsVisible) {
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x2000L;
        }
      }
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isRecentVisible = ViewDataBinding.safeUnbox(recentVisible);
      // read visible ? View.VISIBLE : View.GONE
      recentContainerVisibility = isRecentVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x60L) != 0) {
        if(isRecentVisible) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }
    }
    // The apply step repeats the same masks. Without these guards, a container whose value did not
    // change would receive the default 0 and be shown.
    if ((dirtyFlags & 0x41L) != 0) {
      this.loadingContainer.setVisibility(loadingContainerVisibility);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      this.recentContainer.setVisibility(recentContainerVisibility);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      this.loadMoreContainer.setVisibility(loadMoreContainerVisibility);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      this.noResultsContainer.setVisibility(noResultsContainerVisibility);
    }
    // suggestionsVisible drives suggestionsCard; the other five values drive the container with
    // the matching name.
    if ((dirtyFlags & 0x42L) != 0) {
      this.suggestionsCard.setVisibility(suggestionsCardVisibility);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.resultsContainer.setVisibility(resultsContainerVisibility);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
