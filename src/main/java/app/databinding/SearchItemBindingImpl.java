/*
 * Binds a Song into one row's title, duration, artist and thumbnail views, using a bit mask of
 * dirty flags to decide when a pass runs. The constructor maps the layout's views into six slots,
 * marks a full bind and requests a rebind. setSong and invalidateAll set bits and request a rebind
 * again. executeBindings reads and clears the bits under the lock before it writes the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.adapter.ImageBindings;

import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;

public class SearchItemBindingImpl extends SearchItemBinding {
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // Only thumbnail_bg needs an id lookup. Slots 0..4 are the bound views, so the view array has
    // length 6.
    viewsWithIds.put(R.id.thumbnail_bg, 5);
  }

  /**
   * Starts with every bit set until the constructor narrows it to 0x2. Only bits 0x1 and 0x2 are
   * ever tested.
   */
  public long mDirtyFlags = -1L;

  public SearchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsWithIds));
  }

  private SearchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots by index are 0 root layout, 1 thumbnail, 2 artist, 3 title, 4 duration and 5
    // thumbnailBg.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[3],
        (android.widget.TextView) bindings[4],
        (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
        (android.widget.TextView) bindings[2],
        (android.widget.ImageView) bindings[1],
        (android.widget.ImageView) bindings[5]);
    // The tags that the layout put on the bound views are cleared once the views are mapped.
    this.titleText.setTag(null);
    this.durationText.setTag(null);
    this.rootLayout.setTag(null);
    this.artistText.setTag(null);
    this.thumbnail.setTag(null);
    // Lets DataBindingUtil find this binding from the root view.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0x2 requests the full bind, and 0x1 marks the song.
      this.mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared under the lock, so a setSong during this pass is rebound on the
    // next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Song song = this.mSong;
    String artist = null;
    String imageUri = null;
    String title = null;
    String duration = null;

    // Runs when either the full-bind bit or the song bit is set. A null song leaves every text
    // null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (song != null) {
        imageUri = song.getImage();
        title = song.getTitle();
        duration = song.getDuration();
        artist = song.getArtist();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        // The thumbnail size query is appended to getImage(), so that value is expected to carry
        // no query string of its own.
        imageUri += "?height=50&width=50";
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
      // Shows the duration as minutes:seconds, or "n/a" when it is missing
      String durationLabel;
      if (duration != null && duration.length() > 0) {
        // Duration must be whole seconds as decimal digits, or parseInt throws. For example, "125"
        // gives seconds "5", padded to "05", and the label "2:05".
        String seconds = String.valueOf(Integer.parseInt(duration) % 60);
        int padding = 2 - seconds.length();
        // Pads to two digits. One-digit seconds get a leading zero, and two-digit seconds get
        // none.
        for (int count = 1; count <= padding; count++) {
          seconds = "0" + seconds;
        }
        // Minutes are not split into hours. "3725" gives 62 and "05", so the label is "62:05".
        durationLabel = Integer.parseInt(duration) / 60 + ":" + seconds;
      } else {
        durationLabel = "n/a";
      }
      this.durationText.setText(durationLabel);
      TextViewBindingAdapter.setText(this.artistText, artist);
      ImageBindings.loadImage(this.thumbnail, imageUri);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is pending, including the full-bind bit before the first pass.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setSong(Song song) {
    // The field is assigned before bit 0x1 is set, so executeBindings() reads the new song.
    this.mSong = song;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x2 alone passes the 0x3 test and the song bit adds
      // nothing to a full bind.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so the song can only be set through setSong.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because there are no observable fields to watch.
    return false;
  }
}
