/*
 * Holds the player layout's views and the Song they show. The constructor receives nine views but
 * keeps only artistText, artwork, adFrame and titleText; setSong is left to the subclass, which
 * stores the song and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.zalleren.downmack.helpers.Song;

public abstract class PlayerBindingBase extends ViewDataBinding {
  public final TextView artistText;

  public final ImageView artwork;

  public final FrameLayout adFrame;

  public final TextView titleText;

  /**
   * Null until setSong runs; a null song leaves artist and title bound as null.
   */
  public Song song;

  public PlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView artistText, ImageView backPlaying, TextView nowDownload, ImageView artwork,
      ConstraintLayout nowPlayingTopBar, PlayerControlView playerControlView, FrameLayout adFrame,
      LinearLayout playerNativeAdFrameContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.artistText = artistText;
    this.artwork = artwork;
    this.adFrame = adFrame;
    this.titleText = titleText;
  }

  public abstract void setSong(Song song);
}
