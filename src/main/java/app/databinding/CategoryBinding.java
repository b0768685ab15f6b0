/*
 * Declares a binding for a category card that holds a title and six songs and leaves the work of
 * pushing them into views to a subclass. Callers assign data only through the abstract setters.
 * The public fields keep the last assigned values for the subclass to read when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalleren.downmack.helpers.Song;

public abstract class CategoryBinding extends ViewDataBinding {
  public String mTitle;

  public Song mFirstSong;

  public Song mSecondSong;

  public Song mThirdSong;

  public Song mFourthSong;

  public Song mFifthSong;

  public Song mSixthSong;

  /**
   * This is the only view this class exposes, and it is assigned once in the constructor.
   */
  public final TextView titleView;

  public CategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout bottomCat, LinearLayout cat1, LinearLayout cat2, LinearLayout cat3,
      LinearLayout cat4, LinearLayout cat5, LinearLayout cat6, TextView titleView,
      RelativeLayout categoryNameContainer, TextView gotoMore, GridLayout topCat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setTitle(String title);

  public abstract void setFifthSong(Song fifthSong);

  public abstract void setFourthSong(Song fourthSong);

  public abstract void setFirstSong(Song firstSong);

  public abstract void setSixthSong(Song sixthSong);

  public abstract void setThirdSong(Song thirdSong);

  public abstract void setSecondSong(Song secondSong);
}
