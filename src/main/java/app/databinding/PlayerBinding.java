/*
 * Shows one Song on the player layout: its artist and title go into two text views, and its image
 * address, with size parameters added, is loaded into the artwork view through
 * ImageBindings.loadImage. setSong stores the song, raises bit 0x2 under the lock, notifies
 * listeners and requests a rebind. executeBindings() takes and clears all bits and, when mask 0x6
 * matches, rewrites all three views together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.adapter.ImageBindings;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zalleren.downmack.R;
import com.zalleren.downmack.helpers.Song;

public class PlayerBinding extends PlayerBindingBase {
  /**
   * Only indexes 4 to 9 are listed; slots 0 to 3 are rootLayout, artwork, artistText and
   * titleText. The 10 passed to mapBindings covers indexes 0 through 9.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.now_playing_top_bar, 4);
    sViewsWithIds.put(R.id.back_playing, 5);
    sViewsWithIds.put(R.id.now_download, 6);
    sViewsWithIds.put(R.id.player_native_ad_frame_container, 7);
    sViewsWithIds.put(R.id.player_native_ad_frame, 8);
    sViewsWithIds.put(R.id.player_control_view, 9);
  }

  public final ConstraintLayout rootLayout;

  /**
   * Bit 0x2 marks setSong and 0x4 the first pass; mask 0x6 in executeBindings() reacts to either.
   */
  public long dirtyFlags = -1;

  public PlayerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  // Takes the views collected from the layout once, so the lookup runs a single time
  private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots map to artistText 2, backPlaying 5, nowDownload 6, artwork 1, top bar 4, control
      // view 9, ad frame 8, ad container 7 and titleText 3.
      super(bindingComponent, root, 0
        , (TextView) bindings[2], (ImageView) bindings[5], (TextView) bindings[6], (ImageView) bindings[1], (ConstraintLayout) bindings[4], (PlayerControlView) bindings[9], (FrameLayout) bindings[8], (LinearLayout) bindings[7], (TextView) bindings[3]);
    this.artistText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.artwork.setTag(null);
    this.titleText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Only the first-pass bit is pending, so the first executeBindings() rewrites all three
      // views even if setSong was never called.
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
  public void setSong(Song song) {
    // Stored before the bit is raised, so an executeBindings() that takes bit 0x2 also reads this
    // song.
    this.song = song;
    synchronized(this) {
      dirtyFlags |= 0x2L;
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

    // Mask 0x6 matches after setSong or on the first pass; for example, an image address X becomes
    // the URL X?height=270&width=290.
    if ((dirtyFlags & 0x6L) != 0) {
      String songImage = null;
      // With a null song, artist and title stay null and both text views receive null.
      if (song != null) {
        songArtist = song.getArtist();
        songImage = song.getImage();
        songTitle = song.getTitle();
      }
      // size parameters appended to the image address
      artworkUrl = songImage + "?height=270&width=290";
    }

    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.artistText, songArtist);
      ImageBindings.loadImage(this.artwork, artworkUrl);
      TextViewBindingAdapter.setText(this.titleText, songTitle);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets pending bits to 0x4 alone, which mask 0x6 includes, so the next pass rewrites all
      // three views.
      dirtyFlags = 0x4L;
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
