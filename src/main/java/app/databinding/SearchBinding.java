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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalleren.downmack.R;

public class SearchBinding extends SearchBindingBase {
  /**
   * Indexes 7 to 14 hold the id'd views handed to the base constructor; slots 0 to 6 are
   * coordinatorLayout and the six containers cast below. The 15 passed to g covers indexes 0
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

  public final LinearLayout topBarContainer;

  public final RelativeLayout recentContainer;

  public final RelativeLayout clearSearchContainer;

  public final RelativeLayout historyContainer;

  public final CardView suggestionsCard;

  public final RelativeLayout searchContainer;

  /**
   * Dirty bits: 0x1 topBar, 0x2 suggestions, 0x4 clearSearch, 0x8 search, 0x10 history, 0x20
   * recent, and 0x40 the first pass.
   */
  public long dirtyFlags = -1;

  public SearchBinding(d.l.c_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.g(bindingComponent, root, 15, sViewsWithIds));
  }

  // Takes the views collected from the layout once, so the lookup runs a single time
  private SearchBinding(d.l.c_2 bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
        , (TextView) bindings[11], (ImageView) bindings[9], (CoordinatorLayout) bindings[0], (EditText) bindings[8], (ImageView) bindings[10], (LinearLayout) bindings[12], (RecyclerView) bindings[13], (RecyclerView) bindings[14], (ConstraintLayout) bindings[7]);
    this.topBarContainer = (LinearLayout) bindings[1];
    this.topBarContainer.setTag(null);
    this.recentContainer = (RelativeLayout) bindings[2];
    this.recentContainer.setTag(null);
    this.clearSearchContainer = (RelativeLayout) bindings[3];
    this.clearSearchContainer.setTag(null);
    this.historyContainer = (RelativeLayout) bindings[4];
    this.historyContainer.setTag(null);
    this.suggestionsCard = (CardView) bindings[5];
    this.suggestionsCard.setTag(null);
    this.searchContainer = (RelativeLayout) bindings[6];
    this.searchContainer.setTag(null);
    this.coordinatorLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Only the first-pass bit is pending. Every mask in b() includes 0x40, so the first pass
      // sets all six containers even if no setter ran.
      this.dirtyFlags = 0x40L;
    }
    i();
  }

  @Override
  public boolean d() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void setSearchVisible(Boolean searchVisible) {
    this.searchVisible = searchVisible;
    synchronized(this) {
      // Stored before the bit is raised, so a b() that takes bit 0x8 also reads this value. Every
      // setter below keeps the same order.
      dirtyFlags |= 0x8L;
    }
    a(1);
    i();
  }

  @Override
  public void setClearSearchVisible(Boolean clearSearchVisible) {
    this.clearSearchVisible = clearSearchVisible;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    a(2);
    i();
  }

  @Override
  public void setHistoryVisible(Boolean historyVisible) {
    this.historyVisible = historyVisible;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    a(5);
    i();
  }

  @Override
  public void setTopBarVisible(Boolean topBarVisible) {
    this.topBarVisible = topBarVisible;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    a(7);
    i();
  }

  @Override
  public void setRecentVisible(Boolean recentVisible) {
    this.recentVisible = recentVisible;
    synchronized(this) {
      dirtyFlags |= 0x20L;
    }
    a(8);
    i();
  }

  @Override
  public void setSuggestionsVisible(Boolean suggestionsVisible) {
    this.suggestionsVisible = suggestionsVisible;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    a(9);
    i();
  }

  @Override
  public void b() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Read and cleared under the lock. A setter racing with this pass either lands in this
      // snapshot or leaves its bit for the next pass.
      this.dirtyFlags = 0;
    }
    final Boolean topBarVisible = this.topBarVisible;
    final Boolean suggestionsVisible = this.suggestionsVisible;
    final Boolean clearSearchVisible = this.clearSearchVisible;
    final Boolean searchVisible = this.searchVisible;
    final Boolean historyVisible = this.historyVisible;
    final Boolean recentVisible = this.recentVisible;

    // Each local starts at 0, the same value as View.VISIBLE. It is only applied when its mask
    // matched and it has been recomputed.
    int visibleViewVISIBLEViewGONETopBarContainerCharSequenceVisibleViewVISIBLEViewGONE = 0;
    int visibleViewVISIBLEViewGONESuggestionsCardCharSequenceVisibleViewVISIBLEViewGONE = 0;
    int visibleViewVISIBLEViewGONEClearSearchContainerCharSequenceVisibleViewVISIBLEViewGONE = 0;
    int visibleViewVISIBLEViewGONESearchContainerCharSequenceVisibleViewVISIBLEViewGONE = 0;
    int visibleViewVISIBLEViewGONEHistoryContainerCharSequenceVisibleViewVISIBLEViewGONE = 0;
    int visibleViewVISIBLEViewGONERecentContainerCharSequenceVisibleViewVISIBLEViewGONE = 0;

    // Each mask is one setter's bit plus 0x40; for example, 0x41 belongs to topBarVisible. A
    // change to one value recomputes only its own container.
    if ((dirtyFlags & 0x41L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean visibleViewVISIBLEViewGONETopBarContainerCharSequenceVisibleViewVISIBLEViewGONETopBarVisible1 = ViewDataBinding.j(topBarVisible);
      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONETopBarContainerCharSequenceVisibleViewVISIBLEViewGONE = visibleViewVISIBLEViewGONETopBarContainerCharSequenceVisibleViewVISIBLEViewGONETopBarVisible1 ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x41L) != 0) {
        if(visibleViewVISIBLEViewGONETopBarContainerCharSequenceVisibleViewVISIBLEViewGONETopBarVisible1) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
    }
    if ((dirtyFlags & 0x42L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean visibleViewVISIBLEViewGONESuggestionsCardCharSequenceVisibleViewVISIBLEViewGONESuggestionsVisible1 = ViewDataBinding.j(suggestionsVisible);
      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONESuggestionsCardCharSequenceVisibleViewVISIBLEViewGONE = visibleViewVISIBLEViewGONESuggestionsCardCharSequenceVisibleViewVISIBLEViewGONESuggestionsVisible1 ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x42L) != 0) {
        if(visibleViewVISIBLEViewGONESuggestionsCardCharSequenceVisibleViewVISIBLEViewGONESuggestionsVisible1) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }
    }
    if ((dirtyFlags & 0x44L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean visibleViewVISIBLEViewGONEClearSearchContainerCharSequenceVisibleViewVISIBLEViewGONEClearSearchVisible1 = ViewDataBinding.j(clearSearchVisible);
      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONEClearSearchContainerCharSequenceVisibleViewVISIBLEViewGONE = visibleViewVISIBLEViewGONEClearSearchContainerCharSequenceVisibleViewVISIBLEViewGONEClearSearchVisible1 ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x44L) != 0) {
        if(visibleViewVISIBLEViewGONEClearSearchContainerCharSequenceVisibleViewVISIBLEViewGONEClearSearchVisible1) {
            dirtyFlags |= 0x40000L;
        }
        else {
            dirtyFlags |= 0x20000L;
        }
      }
    }
    if ((dirtyFlags & 0x48L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean visibleViewVISIBLEViewGONESearchContainerCharSequenceVisibleViewVISIBLEViewGONESearchVisible1 = ViewDataBinding.j(searchVisible);
      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONESearchContainerCharSequenceVisibleViewVISIBLEViewGONE = visibleViewVISIBLEViewGONESearchContainerCharSequenceVisibleViewVISIBLEViewGONESearchVisible1 ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x48L) != 0) {
        if(visibleViewVISIBLEViewGONESearchContainerCharSequenceVisibleViewVISIBLEViewGONESearchVisible1) {
            dirtyFlags |= 0x10000L;
        }
        else {
            dirtyFlags |= 0x8000L;
        }
      }
    }
    if ((dirtyFlags & 0x50L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean visibleViewVISIBLEViewGONEHistoryContainerCharSequenceVisibleViewVISIBLEViewGONEHistoryVisible1 = ViewDataBinding.j(historyVisible);
      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONEHistoryContainerCharSequenceVisibleViewVISIBLEViewGONE = visibleViewVISIBLEViewGONEHistoryContainerCharSequenceVisibleViewVISIBLEViewGONEHistoryVisible1 ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x50L) != 0) {
        if(visibleViewVISIBLEViewGONEHistoryContainerCharSequenceVisibleViewVISIBLEViewGONEHistoryVisible1) {
            dirtyFlags |= 0x4000L;
        }
        else {
            dirtyFlags |= 0x2000L;
        }
      }
    }
    if ((dirtyFlags & 0x60L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean visibleViewVISIBLEViewGONERecentContainerCharSequenceVisibleViewVISIBLEViewGONERecentVisible = ViewDataBinding.j(recentVisible);
      // read visible ? View.VISIBLE : View.GONE
      visibleViewVISIBLEViewGONERecentContainerCharSequenceVisibleViewVISIBLEViewGONE = visibleViewVISIBLEViewGONERecentContainerCharSequenceVisibleViewVISIBLEViewGONERecentVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x60L) != 0) {
        if(visibleViewVISIBLEViewGONERecentContainerCharSequenceVisibleViewVISIBLEViewGONERecentVisible) {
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
      this.topBarContainer.setVisibility(visibleViewVISIBLEViewGONETopBarContainerCharSequenceVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x60L) != 0) {
      this.recentContainer.setVisibility(visibleViewVISIBLEViewGONERecentContainerCharSequenceVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x44L) != 0) {
      this.clearSearchContainer.setVisibility(visibleViewVISIBLEViewGONEClearSearchContainerCharSequenceVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x50L) != 0) {
      this.historyContainer.setVisibility(visibleViewVISIBLEViewGONEHistoryContainerCharSequenceVisibleViewVISIBLEViewGONE);
    }
    // suggestionsVisible drives suggestionsCard; the other five values drive the container with
    // the matching name.
    if ((dirtyFlags & 0x42L) != 0) {
      this.suggestionsCard.setVisibility(visibleViewVISIBLEViewGONESuggestionsCardCharSequenceVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x48L) != 0) {
      this.searchContainer.setVisibility(visibleViewVISIBLEViewGONESearchContainerCharSequenceVisibleViewVISIBLEViewGONE);
    }
  }
}
