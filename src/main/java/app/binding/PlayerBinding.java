/*
 * Binds a track and its book to the player detail screen: each setter stores its value, sets a
 * dirty bit and requests a rebind, and executeBindings copies the track title, the track's
 * duration text and the book title into three text views. Only the book is registered for change
 * callbacks; a track change is picked up only through setTrack. Separate bits for book, track and
 * full rebind let a pass update just the texts whose source changed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.slider.Slider;
import com.privanix.R;
import com.privanix.model.Book;
import com.privanix.model.Track;
import com.privanix.ui.customViews.ToolbarView;

public class PlayerBinding extends BaseDetailBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These ids have no binding expression and map to fixed slots 4 to 18; slots 0 to 3 hold the
    // root and the three text views the pass writes.
    sViewsWithIds.put(R.id.appbar, 4);
    sViewsWithIds.put(R.id.collapsing, 5);
    sViewsWithIds.put(R.id.header, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.lay_detail, 8);
    sViewsWithIds.put(R.id.txtPassedDuration, 9);
    sViewsWithIds.put(R.id.progress, 10);
    sViewsWithIds.put(R.id.skipBackward, 11);
    sViewsWithIds.put(R.id.previous, 12);
    sViewsWithIds.put(R.id.play_pause, 13);
    sViewsWithIds.put(R.id.progress_wheel, 14);
    sViewsWithIds.put(R.id.next, 15);
    sViewsWithIds.put(R.id.skipForward, 16);
    sViewsWithIds.put(R.id.txtSpeed, 17);
    sViewsWithIds.put(R.id.txtList, 18);
  }

  // flag 0x1: book changed, flag 0x2: track changed, flag 0x4: full rebind pending
  private long dirtyFlags = -1;

  public PlayerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private PlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 reserves the slot the book is registered under; the track takes none.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[4]
        , (CollapsingToolbarLayout) bindings[5]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[8]
        , (CoordinatorLayout) bindings[0]
        , (ImageView) bindings[15]
        , (ImageView) bindings[13]
        , (ImageView) bindings[12]
        , (Slider) bindings[10]
        , (ProgressBar) bindings[14]
        , (ImageView) bindings[11]
        , (ImageView) bindings[16]
        , (ToolbarView) bindings[7]
        , (TextView) bindings[18]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[17]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // views
    this.coordinatorLayout.setTag(null);
    this.durationView.setTag(null);
    this.bookTitleView.setTag(null);
    this.trackTitleView.setTag(null);
    // Tags are cleared only on the root and the three written text views; the root is then linked
    // to this binding.
    setRootTag(root);
    // dirtyFlags starts at -1, all bits set; invalidateAll narrows it to the full-rebind bit 0x4
    // and schedules the first pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBook((Book) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-object notice, sets the book bit; other field ids are ignored and
   * return false.
   */
  private boolean onChangeBook(Book book, int fieldId) {
    // field id 0: any property of the book changed
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 2: track, 1: book
    if (2 == variableId) {
      setTrack((Track) variable);
    }
    else if (1 == variableId) {
      setBook((Book) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setBook(@Nullable Book book) {
    // Moves the change registration from the old book to the new one.
    updateRegistration(0, book);
    this.book = book;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setTrack(@Nullable Track track) {
    // Unlike setBook there is no registration here, so later changes inside the same track object
    // do not trigger a rebind.
    this.track = track;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a setter running during this pass marks work
    // for the next pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String bookTitle = null;
    java.lang.String trackTitle = null;
    java.lang.String trackPlayerDurationTitle = null;
    com.privanix.model.Track track = this.track;
    com.privanix.model.Book book = this.book;

    // Mask 0x6 is the track bit or full rebind, and 0x5 the book bit or full rebind. After
    // setTrack alone the flags are 0x2: 0x2 & 0x6 is nonzero, so both track texts update, and 0x2
    // & 0x5 is zero, so the book title is left as it is.
    if ((dirtyFlags & 0x6L) != 0) {
      if (track != null) {
        // read track.getTitle()
        trackTitle = track.getTitle();
        // read track.playerDurationTitle
        trackPlayerDurationTitle = track.getPlayerDurationTitle();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      bookTitle = null;
      if (book != null) {
        // read book.title
        bookTitle = book.getTitle();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.durationView, trackPlayerDurationTitle);
      TextViewBindingAdapter.setText(this.trackTitleView, trackTitle);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.bookTitleView, bookTitle);
    }
  }
}
