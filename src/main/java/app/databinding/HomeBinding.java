package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalleren.downmack.R;

public class HomeBinding extends HomeBindingBase {
  /**
   * Maps each listed view id to its slot in the bindings array. The private constructor casts by
   * these same indexes, so both must change together. Slots 0 and 1 are not listed.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintLayout, 2);
    sViewsWithIds.put(R.id.home_to_search, 3);
    sViewsWithIds.put(R.id.home_categories, 4);
  }

  public final RelativeLayout loadingLayout;

  /**
   * Bit 0x1 marks setVisible and 0x2 the first pass. The constructor narrows the starting -1 to
   * 0x2.
   */
  public long dirtyFlags = -1;

  public HomeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Takes the views collected from the layout once, so the lookup runs a single time
  private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
        , (RelativeLayout) bindings[2], (RecyclerView) bindings[4], (EditText) bindings[3], (CoordinatorLayout) bindings[0]);
    this.loadingLayout = (RelativeLayout) bindings[1];
    this.loadingLayout.setTag(null);
    this.coordinatorLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Only 0x2 is pending, so the first executeBindings() pass applies visible even if setVisible was never
      // called.
      this.dirtyFlags = 0x2L;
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
  public void setVisible(Boolean visible) {
    this.visible = visible;
    // The value is stored before the flag is raised. An executeBindings() that takes this flag under the same
    // lock therefore also reads the new value.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and cleared under the lock. A setter racing with this pass either lands in this
      // snapshot or leaves its bit for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final Boolean visible = this.visible;

    int loadingLayoutVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // read visible ? View.VISIBLE : View.GONE
      final boolean isVisible = ViewDataBinding.safeUnbox(visible);
      // read visible ? View.VISIBLE : View.GONE
      loadingLayoutVisibility = isVisible ? View.VISIBLE : View.GONE;
      if((dirtyFlags & 0x3L) != 0) {
        if(isVisible) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
    }
    // Mask 0x3 matches after setVisible or on the first pass. Otherwise loadingLayout is left as it
    // is.
    if ((dirtyFlags & 0x3L) != 0) {
      this.loadingLayout.setVisibility(loadingLayoutVisibility);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
