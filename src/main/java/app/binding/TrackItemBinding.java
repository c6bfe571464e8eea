/*
 * Binds a track to a list row: setTrack stores the track, sets a dirty bit and requests a rebind,
 * and executeBindings writes only the track's title into the title view. The row's other views are
 * mapped by id into fixed slots and exposed through the base class, but nothing here fills them.
 * Nothing is registered for change callbacks, so a new title shows only after setTrack is called
 * again or the binding is invalidated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.privanix.R;
import com.privanix.model.Track;
import com.wang.avi.AVLoadingIndicatorView;

public class TrackItemBinding extends BaseTrackItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These eight ids have no binding expression; slots 0 and 1 go to the root frame and the title
    // view, the only views the pass touches.
    sViewsWithIds.put(R.id.fram_has_played, 2);
    sViewsWithIds.put(R.id.lnt_title, 3);
    sViewsWithIds.put(R.id.button_download, 4);
    sViewsWithIds.put(R.id.img_play, 5);
    sViewsWithIds.put(R.id.avi, 6);
    sViewsWithIds.put(R.id.txt_size, 7);
    sViewsWithIds.put(R.id.txt_duration, 8);
    sViewsWithIds.put(R.id.img_menu, 9);
  }

  // flag 0x1: track changed, flag 0x2: full rebind pending
  private long dirtyFlags = -1;

  public TrackItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private TrackItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0 means no observable is tracked, which is why onFieldChange handles no
    // ids.
    super(bindingComponent, root, 0
        , (AVLoadingIndicatorView) bindings[6]
        , (DownloadButtonProgress) bindings[4]
        , (FrameLayout) bindings[0]
        , (FrameLayout) bindings[2]
        , (ImageView) bindings[9]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[7]
        );
    // views
    this.rootFrame.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // dirtyFlags starts at -1 so the row is pending; invalidateAll sets it to the full-rebind bit
    // 0x2 and schedules the first pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    // variable id 2: track
    if (2 == variableId) {
      setTrack((Track) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTrack(@Nullable Track track) {
    this.track = track;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared together under the lock, so a setTrack arriving during the pass
    // is kept for the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String trackTitle = null;
    com.privanix.model.Track track = this.track;

    // Mask 0x3 covers the track bit and the full-rebind bit; with a null track the title view is
    // set to null.
    if ((dirtyFlags & 0x3L) != 0) {
      trackTitle = null;
      if (track != null) {
        // read track.getTitle()
        trackTitle = track.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.titleView, trackTitle);
    }
  }
}
