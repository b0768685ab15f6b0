/*
 * Binds two values to the paste-link layout: visible picks which of two rows shows, and link fills
 * the text field. Each setter stores its value, raises its own dirty bit under the lock, notifies
 * listeners and requests a rebind. executeBindings() later takes and clears all bits at once and
 * updates only the views whose mask matches. The constructor leaves only the first-pass bit
 * pending, so the first pass writes every bound view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.zalleren.downmack.R;

public class PasteLinkBinding extends PasteLinkBindingBase {
  /**
   * Only indexes 4 and 5 are listed; slots 0 to 3 are container, linkRow, linkEditText and
   * pasteRow. The 6 passed to mapBindings covers indexes 0 through 5.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.pasteLinkBtn, 4);
    sViewsWithIds.put(R.id.pasteLinkNativeAdFrame, 5);
  }

  public final FrameLayout container;

  public final LinearLayout linkRow;

  public final LinearLayout pasteRow;

  /**
   * Bit 0x1 marks setLink, 0x2 setVisible, and 0x4 the first pass or invalidateAll().
   */
  public long dirtyFlags = -1;

  public PasteLinkBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Takes the views collected from the layout once, so the lookup runs a single time
  private PasteLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots 4, 2 and 5 supply the paste button, the link field and the ad frame.
      super(bindingComponent, root, 0
        , (MaterialButton) bindings[4], (EditText) bindings[2], (FrameLayout) bindings[5]);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    this.linkRow = (LinearLayout) bindings[1];
    this.linkRow.setTag(null);
    this.pasteRow = (LinearLayout) bindings[3];
    this.pasteRow.setTag(null);
    this.linkEditText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      this.dirtyFlags = 0x4L;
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
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  @Override
  public void setLink(String link) {
    // Stored before the flag is raised, so an executeBindings() that takes bit 0x1 also reads this link.
    this.link = link;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final String link = this.link;
    final Boolean visible = this.visible;

    int linkRowVisibility = 0;
    int pasteRowVisibility = 0;

    // Mask 0x6 matches after setVisible or on the first pass. The rows are opposites: visible true
    // gives linkRow GONE and pasteRow VISIBLE, while false or null, unboxed to false, gives
    // linkRow VISIBLE and pasteRow GONE.
    if ((dirtyFlags & 0x6L) != 0) {
      final boolean isVisible = ViewDataBinding.safeUnbox(visible);
      if((dirtyFlags & 0x6L) != 0) {
        if(isVisible) {
            dirtyFlags |= 0x10L | 0x40L;
        }
        else {
            dirtyFlags |= 0x8L | 0x20L;
        }
      }
      // read visible ? View.GONE : View.VISIBLE
      linkRowVisibility = isVisible ? View.GONE : View.VISIBLE;
      // read visible ? View.VISIBLE : View.GONE
      pasteRowVisibility = isVisible ? View.VISIBLE : View.GONE;
    }

    if ((dirtyFlags & 0x6L) != 0) {
      this.linkRow.setVisibility(linkRowVisibility);
      this.pasteRow.setVisibility(pasteRowVisibility);
    }
    // Mask 0x5 matches after setLink or on the first pass, so a setVisible alone leaves the text
    // as it is.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.linkEditText, link);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces every pending bit with 0x4, which both masks in executeBindings() include.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id; values reach this binding only through the typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
