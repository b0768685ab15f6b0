/*
 * Shows or hides two RelativeLayouts from two Boolean flags: loadMoreVisible drives view 1 and
 * loadingVisible drives view 2. Each setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings then takes and clears the bits under the lock and updates only the views
 * whose masks match, with the full-bind bit 0x4 matching both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalleren.downmack.R;

public class MoreTrendingBindingImpl extends MoreTrendingBinding {
  /**
   * Slots 3 to 5 of the bindings array are filled by ID, while slots 0 to 2 come from binding
   * tags.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.topBar, 3);
    viewsWithIds.put(R.id.more_trending_exit_btn, 4);
    viewsWithIds.put(R.id.more_trending_recycler_view, 5);
  }

  /**
   * The flags start at -1 so every bit is set until the constructor narrows them to the full-bind
   * bit.
   */
  public long mDirtyFlags = -1L;

  public final RelativeLayout mboundView1;

  public final RelativeLayout mboundView2;

  public MoreTrendingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Six slots cover indices 0 to 5, the highest index the constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsWithIds));
  }

  private MoreTrendingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4],
        (androidx.recyclerview.widget.RecyclerView) bindings[5],
        (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
        (android.widget.RelativeLayout) bindings[3]);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
    this.mboundView2.setTag(null);
    coordinatorLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0x4 requests the full bind. Bit 0x1 is loadMoreVisible and 0x2 is loadingVisible.
      this.mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean loadMoreVisible = this.mLoadMoreVisible;
    Boolean loadingVisible = this.mLoadingVisible;

    // Both values start as VISIBLE, but each one is recomputed before it is applied under its own
    // mask.
    int loadMoreVisibility = View.VISIBLE;
    int loadingVisibility = View.VISIBLE;

    // Mask 0x5 covers loadMoreVisible or the full bind.
    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox treats null as false, so a flag that is null or was never set hides its view.
      // For example, setLoadMoreVisible(null) gives flags 0x1, which matches mask 0x5, and view 1
      // becomes GONE.
      boolean isLoadMoreVisible = ViewDataBinding.safeUnbox(loadMoreVisible);
      if ((dirtyFlags & 0x5L) != 0) {
        dirtyFlags |= isLoadMoreVisible ? 0x10L : 0x8L;
      }
      if (!isLoadMoreVisible) {
        loadMoreVisibility = View.GONE;
      }
    }
    // The same rule applies to the loading view under mask 0x6.
    if ((dirtyFlags & 0x6L) != 0) {
      boolean isLoadingVisible = ViewDataBinding.safeUnbox(loadingVisible);
      if ((dirtyFlags & 0x6L) != 0) {
        dirtyFlags |= isLoadingVisible ? 0x40L : 0x20L;
      }
      // On the first pass both fields are still null unless a setter has run, so both views start
      // GONE.
      loadingVisibility = isLoadingVisible ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setVisibility(loadMoreVisibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView2.setVisibility(loadingVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // This returns true until the first pass, because the constructor sets 0x4, and afterwards
    // only while a setter's bit is waiting.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setLoadMoreVisible(Boolean loadMoreVisible) {
    // The field is assigned before its bit, so executeBindings() reads the new value.
    this.mLoadMoreVisible = loadMoreVisible;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public void setLoadingVisible(Boolean loadingVisible) {
    this.mLoadingVisible = loadingVisible;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 alone matches both masks, so replacing the flags drops no pending update.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted by id, so only the typed setters change what is bound.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
