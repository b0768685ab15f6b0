package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.adapter.ImageBindings;

import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;

public class SongItemBinding extends SongItemBindingBase {
  /**
   * Only play and download are listed, at 4 and 5; slots 0 to 3 are container, artwork, artistText
   * and titleText. The 6 passed to mapBindings covers indexes 0 through 5.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.play, 4);
    sViewsWithIds.put(R.id.download, 5);
  }

  /**
   * Bit 0x1 marks setSong and 0x2 the first pass; mask 0x3 in executeBindings() reacts to either.
   */
  public long dirtyFlags = -1;

  public SongItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Takes the views collected from the layout once, so the lookup runs a single time
  private SongItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
        , (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (LinearLayout) bindings[0], (TextView) bindings[2], (ImageView) bindings[1]);
    this.titleText.setTag(null);
    this.container.setTag(null);
    this.artistText.setTag(null);
    this.artwork.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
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
  public void setSong(Song song) {
    // Stored before the flag is raised, so an executeBindings() that takes bit 0x1 also reads this song.
    this.song = song;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final Song song = this.song;
    String artworkUrl = null;
    String songArtist = null;
    String songTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {
      String songImage = null;
      if (song != null) {
        songArtist = song.getArtist();
        songImage = song.getImage();
        songTitle = song.getTitle();
      }
      // size parameters appended to the image address
      artworkUrl = songImage + "?height=70&width=70";
    }

    // Example: image "a.jpg" gives "a.jpg?height=70&width=70". A null song or null image gives
    // "null?height=70&width=70".
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.artistText, songArtist);
      TextViewBindingAdapter.setText(this.titleText, songTitle);
      ImageBindings.loadImage(this.artwork, artworkUrl);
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
