/*
 * The constructor receives four views but stores only coordinatorLayout; the constraint layout,
 * category list and search field are passed in and not kept. setVisible is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for HomeBinding. Keeps coordinatorLayout and the visible value, which HomeBinding turns
 * into loadingLayout's visibility.
 */
public abstract class HomeBindingBase extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Null until setVisible runs; it unboxes as false, so the loading layout starts GONE.
   */
  public Boolean visible;

  public HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout constraintLayout, RecyclerView homeCategories, EditText homeToSearch,
      CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
  }

  public abstract void setVisible(Boolean visible);
}
