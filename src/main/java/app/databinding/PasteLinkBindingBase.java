/*
 * Holds the paste-link layout's field and ad frame plus the two bound values, visible and link,
 * which the subclass's setters write before requesting a rebind. Of the three views passed in, the
 * paste button is not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PasteLinkBindingBase extends ViewDataBinding {
  public final EditText linkEditText;

  public final FrameLayout nativeAdFrame;

  public Boolean visible;

  public String link;

  public PasteLinkBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton pasteLinkBtn, EditText linkEditText, FrameLayout nativeAdFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linkEditText = linkEditText;
    this.nativeAdFrame = nativeAdFrame;
  }

  public abstract void setVisible(Boolean visible);

  public abstract void setLink(String link);
}
