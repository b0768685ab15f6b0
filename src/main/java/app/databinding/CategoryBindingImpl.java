/*
 * Binds a category card made of a title text and six song slots, each slot being an image, an
 * artist text and a title text. Every setter stores its value, sets one dirty bit and requests a
 * rebind. executeBindings later takes and clears those bits under the object lock and updates only
 * the slots whose own bit, or the full-bind bit 0x80, is set. The constructor maps the inflated
 * views into an array by index, keeps them in fields, and leaves a full bind pending so the first
 * pass fills every view.
 */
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

public class CategoryBindingImpl extends CategoryBinding {
  /**
   * Places views that are found by layout ID, rather than by binding tag, into slots 20 to 29 of
   * the bindings array. mapBindings reads this map when it builds that array.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.category_name_container, 20);
    viewsWithIds.put(R.id.goto_more, 21);
    viewsWithIds.put(R.id.top_cat, 22);
    viewsWithIds.put(R.id.cat_1, 23);
    viewsWithIds.put(R.id.cat_2, 24);
    viewsWithIds.put(R.id.cat_3, 25);
    viewsWithIds.put(R.id.bottom_cat, 26);
    viewsWithIds.put(R.id.cat_4, 27);
    viewsWithIds.put(R.id.cat_5, 28);
    viewsWithIds.put(R.id.cat_6, 29);
  }

  /**
   * Slot 0 is the root layout. Slots 2 to 19 form six groups of three, and in each group the first
   * view is the image, the second the artist and the third the song title.
   */
  public final LinearLayout mboundView0;

  public final TextView mboundView10;

  public final ImageView mboundView11;

  public final TextView mboundView12;

  public final TextView mboundView13;

  public final ImageView mboundView14;

  public final TextView mboundView15;

  public final TextView mboundView16;

  public final ImageView mboundView17;

  public final TextView mboundView18;

  public final TextView mboundView19;

  public final ImageView mboundView2;

  public final TextView mboundView3;

  public final TextView mboundView4;

  public final ImageView mboundView5;

  public final TextView mboundView6;

  public final TextView mboundView7;

  public final ImageView mboundView8;

  public final TextView mboundView9;

  // One bit per variable; 0x80 requests the initial full bind
  public long mDirtyFlags = -1L;

  /**
   * The array length of 30 has to exceed the highest index used, 29 from viewsWithIds. mapBindings
   * fills slots 0 to 19 from the layout's binding tags and slots 20 to 29 by ID.
   */
  public CategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, viewsWithIds));
  }

  private CategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable objects are tracked, which is why onFieldChange
    // never has anything to handle. Index 1 is the title text.
    super(bindingComponent, root, 0, (android.widget.GridLayout) bindings[26],
        (android.widget.LinearLayout) bindings[23], (android.widget.LinearLayout) bindings[24],
        (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[27],
        (android.widget.LinearLayout) bindings[28], (android.widget.LinearLayout) bindings[29],
        (android.widget.TextView) bindings[1],
        (android.widget.RelativeLayout) bindings[20],
        (android.widget.TextView) bindings[21],
        (android.widget.GridLayout) bindings[22]);
    // Each view's binding tag is cleared once the view is stored, because mapBindings needed the
    // tags only to locate the views.
    this.titleView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView10 = (android.widget.TextView) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView11 = (android.widget.ImageView) bindings[11];
    this.mboundView11.setTag(null);
    this.mboundView12 = (android.widget.TextView) bindings[12];
    this.mboundView12.setTag(null);
    this.mboundView13 = (android.widget.TextView) bindings[13];
    this.mboundView13.setTag(null);
    this.mboundView14 = (android.widget.ImageView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView15 = (android.widget.TextView) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView16 = (android.widget.TextView) bindings[16];
    this.mboundView16.setTag(null);
    this.mboundView17 = (android.widget.ImageView) bindings[17];
    this.mboundView17.setTag(null);
    this.mboundView18 = (android.widget.TextView) bindings[18];
    this.mboundView18.setTag(null);
    this.mboundView19 = (android.widget.TextView) bindings[19];
    this.mboundView19.setTag(null);
    this.mboundView2 = (android.widget.ImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.ImageView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    // This lets DataBindingUtil.getBinding(root) return this instance later.
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Only the full-bind bit is set, so the first pass of executeBindings() refreshes every view whichever
      // setters have run.
      this.mDirtyFlags = 0x80L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so setters called
    // before that pass runs are served by the same pass.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed under the lock. A setter that runs during this pass
    // therefore sets fresh bits and schedules another pass instead of being lost. For example,
    // after only setSecondSong the flags are 0x4, which matches mask 0x84 and no other mask, so
    // only views 5 to 7 are updated.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The variables are read after the lock is released. Every setter writes its field before it
    // sets its bit, so any bit seen here comes with its new value.
    Song thirdSong = this.mThirdSong;
    String title = this.mTitle;
    Song secondSong = this.mSecondSong;
    Song fourthSong = this.mFourthSong;
    Song fifthSong = this.mFifthSong;
    Song sixthSong = this.mSixthSong;
    Song firstSong = this.mFirstSong;

    // These locals stay null unless their bit is set, but they are used only under that same mask,
    // so a value that was skipped is never applied to a view.
    String thirdSongImage = null;
    String thirdSongTitle = null;
    String thirdSongArtist = null;
    // The third song is bit 0x1. Every mask also includes 0x80, so the initial bind covers it.
    if ((dirtyFlags & 0x81L) != 0) {
      if (thirdSong != null) {
        thirdSongImage = thirdSong.getImage();
        thirdSongArtist = thirdSong.getArtist();
        thirdSongTitle = thirdSong.getTitle();
      }
      // A fixed height and width query of 100 by 100 is appended to the image string before
      // ImageBindings.loadImage receives it.
      thirdSongImage += "?height=100&width=100";
    }

    String secondSongImage = null;
    String secondSongArtist = null;
    String secondSongTitle = null;
    // The second song is bit 0x4, so this block runs for setSecondSong or for the full bind.
    if ((dirtyFlags & 0x84L) != 0) {
      if (secondSong != null) {
        secondSongTitle = secondSong.getTitle();
        secondSongArtist = secondSong.getArtist();
        secondSongImage = secondSong.getImage();
      }
      secondSongImage += "?height=100&width=100";
    }

    String fourthSongImage = null;
    String fourthSongArtist = null;
    String fourthSongTitle = null;
    // The fourth song is bit 0x8.
    if ((dirtyFlags & 0x88L) != 0) {
      if (fourthSong != null) {
        fourthSongImage = fourthSong.getImage();
        fourthSongArtist = fourthSong.getArtist();
        fourthSongTitle = fourthSong.getTitle();
      }
      fourthSongImage += "?height=100&width=100";
    }

    String fifthSongImage = null;
    String fifthSongArtist = null;
    String fifthSongTitle = null;
    // The fifth song is bit 0x10.
    if ((dirtyFlags & 0x90L) != 0) {
      if (fifthSong != null) {
        fifthSongImage = fifthSong.getImage();
        fifthSongArtist = fifthSong.getArtist();
        fifthSongTitle = fifthSong.getTitle();
      }
      fifthSongImage += "?height=100&width=100";
    }

    String sixthSongImage = null;
    String sixthSongArtist = null;
    String sixthSongTitle = null;
    // The sixth song is bit 0x20.
    if ((dirtyFlags & 0xa0L) != 0) {
      if (sixthSong != null) {
        sixthSongImage = sixthSong.getImage();
        sixthSongArtist = sixthSong.getArtist();
        sixthSongTitle = sixthSong.getTitle();
      }
      sixthSongImage += "?height=100&width=100";
    }

    String firstSongImage = null;
    String firstSongArtist = null;
    String firstSongTitle = null;
    // The first song is bit 0x40.
    if ((dirtyFlags & 0xc0L) != 0) {
      if (firstSong != null) {
        firstSongTitle = firstSong.getTitle();
        firstSongArtist = firstSong.getArtist();
        firstSongImage = firstSong.getImage();
      }
      firstSongImage += "?height=100&width=100";
    }

    // The title is bit 0x2, and it drives only titleView. setTitle alone therefore leaves all six
    // song slots untouched.
    if ((dirtyFlags & 0x82L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, title);
    }
    // Each song fills three slots in order: the first song 2-4, the second 5-7, the third 8-10,
    // the fourth 11-13, the fifth 14-16 and the sixth 17-19.
    if ((dirtyFlags & 0x81L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView10, thirdSongTitle);
      ImageBindings.loadImage(this.mboundView8, thirdSongImage);
      TextViewBindingAdapter.setText(this.mboundView9, thirdSongArtist);
    }
    // Each update block touches only its own three views. The order of the blocks has no effect on
    // the result, and a bit matching none of them changes nothing.
    if ((dirtyFlags & 0x88L) != 0) {
      ImageBindings.loadImage(this.mboundView11, fourthSongImage);
      TextViewBindingAdapter.setText(this.mboundView12, fourthSongArtist);
      TextViewBindingAdapter.setText(this.mboundView13, fourthSongTitle);
    }
    if ((dirtyFlags & 0x90L) != 0) {
      ImageBindings.loadImage(this.mboundView14, fifthSongImage);
      TextViewBindingAdapter.setText(this.mboundView15, fifthSongArtist);
      TextViewBindingAdapter.setText(this.mboundView16, fifthSongTitle);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      ImageBindings.loadImage(this.mboundView17, sixthSongImage);
      TextViewBindingAdapter.setText(this.mboundView18, sixthSongArtist);
      TextViewBindingAdapter.setText(this.mboundView19, sixthSongTitle);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
      ImageBindings.loadImage(this.mboundView2, firstSongImage);
      TextViewBindingAdapter.setText(this.mboundView3, firstSongArtist);
      TextViewBindingAdapter.setText(this.mboundView4, firstSongTitle);
    }
    if ((dirtyFlags & 0x84L) != 0) {
      ImageBindings.loadImage(this.mboundView5, secondSongImage);
      TextViewBindingAdapter.setText(this.mboundView6, secondSongArtist);
      TextViewBindingAdapter.setText(this.mboundView7, secondSongTitle);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // This returns true from construction until the first pass, because the constructor leaves
    // 0x80 set. After that it is true only while a setter's bit is waiting for executeBindings.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setThirdSong(Song thirdSong) {
    // The field is assigned before bit 0x1 is set, so executeBindings() reads the new value.
    this.mThirdSong = thirdSong;
    // The lock guards only the flag word that executeBindings and hasPendingBindings share.
    // Property notification and the rebind request happen outside it.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // This passes this setter's property id to any registered property-change callbacks, and each
    // setter uses its own id.
    notifyPropertyChanged(16);
    requestRebind();
  }

  @Override
  public void setFifthSong(Song fifthSong) {
    this.mFifthSong = fifthSong;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(12);
    requestRebind();
  }

  @Override
  public void setSecondSong(Song secondSong) {
    this.mSecondSong = secondSong;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(17);
    requestRebind();
  }

  @Override
  public void setFourthSong(Song fourthSong) {
    this.mFourthSong = fourthSong;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(13);
    requestRebind();
  }

  @Override
  public void setTitle(String title) {
    // setTitle follows the same steps as the song setters, but its bit, 0x2, selects only the
    // titleView update.
    this.mTitle = title;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }

  @Override
  public void setFirstSong(Song firstSong) {
    this.mFirstSong = firstSong;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(14);
    requestRebind();
  }

  @Override
  public void setSixthSong(Song sixthSong) {
    this.mSixthSong = sixthSong;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(15);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flags are replaced rather than OR-ed, because 0x80 alone already selects every update
      // block. Any per-variable bits still pending would add nothing.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted through the generic id-based path, so callers have to use the typed
    // setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is registered, so there is never a field change to react to.
    return false;
  }
}
