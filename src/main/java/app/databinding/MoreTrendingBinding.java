/*
 * Declares a binding with two Boolean visibility flags, one for loading and one for load more,
 * that a generated subclass applies to views. Only coordinatorLayout is kept as a field, and the
 * other views are passed to the constructor without being stored here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MoreTrendingBinding extends ViewDataBinding {
  public Boolean mLoadingVisible;

  public Boolean mLoadMoreVisible;

  public final CoordinatorLayout coordinatorLayout;

  public MoreTrendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView moreTrendingExitBtn, RecyclerView moreTrendingRecyclerView,
      CoordinatorLayout coordinatorLayout, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
  }

  public abstract void setLoadingVisible(Boolean loadingVisible);

  public abstract void setLoadMoreVisible(Boolean loadMoreVisible);
}
