/*
 * Holds the views of one song row and the Song bound to them. The constructor receives six views
 * but keeps four; the download and play views are passed in and not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalleren.downmack.helpers.Song;

public abstract class SongItemBindingBase extends ViewDataBinding {
  public final TextView titleText;

  public final LinearLayout container;

  public final TextView artistText;

  public final ImageView artwork;

  /**
   * Null until setSong runs; until then, artist and title are bound as null.
   */
  public Song song;

  public SongItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView download, TextView play, LinearLayout container,
      TextView artistText, ImageView artwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
    this.artistText = artistText;
    this.artwork = artwork;
  }

  public abstract void setSong(Song song);
}
