/*
 * Declares the views and the song variable of one song row. SearchItemBindingImpl fills the fields
 * from its view slots and binds mSong into them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalleren.downmack.helpers.Song;

/**
 * Binding for one song row. thumbnailBg is accepted by the constructor but not stored.
 */
public abstract class SearchItemBinding extends ViewDataBinding {
  /**
   * The implementation's setSong writes this before it marks the song dirty, and executeBindings
   * reads it.
   */
  public Song mSong;
  public final TextView titleText;
  public final ConstraintLayout rootLayout;
  public final TextView artistText;
  public final ImageView thumbnail;
  public final TextView durationText;

  /**
   * Parameter order is title, duration, root, artist, thumbnail, thumbnailBg. The implementation
   * passes view slots in this same order.
   */
  public SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView durationText, ConstraintLayout rootLayout, TextView artistText,
      ImageView thumbnail, ImageView thumbnailBg) {
    // The implementation passes 0 local fields, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.artistText = artistText;
    this.durationText = durationText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
  }

  /**
   * The implementation stores the song, sets the song bit and schedules a rebind.
   */
  public abstract void setSong(Song song);
}
