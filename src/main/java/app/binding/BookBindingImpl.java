/*
 * Implements the book screen binding: it wires up views found in the inflated layout, tracks
 * pending work in a bit mask and copies the book's title into the title view. setBook, or a change
 * reported by the observed book, sets a dirty bit and requests a rebind. executeBindings later
 * takes and clears the mask under the lock and rewrites the title only if a relevant bit was set.
 * The title is the only view driven by data; the rest are just exposed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class BookBindingImpl extends BookBinding {
  /**
   * Maps layout view ids to slots in the bindings array. Slots 0 and 1 (coordinator and title) are
   * absent from this table, so mapBindings finds them by their binding tags instead.
   */
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.privanix.R.id.appbar,2);
    sViewsWithIds.put(com.privanix.R.id.collapsing,3);
    sViewsWithIds.put(com.privanix.R.id.header,4);
    sViewsWithIds.put(com.privanix.R.id.toolbar,5);
    sViewsWithIds.put(com.privanix.R.id.fragment_track_list,6);
  }

  public BookBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private BookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.appbar.AppBarLayout)bindings[2]
        , (com.google.android.material.appbar.CollapsingToolbarLayout)bindings[3]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (com.privanix.ui.customViews.ToolbarView) bindings[5]
        , (android.widget.TextView) bindings[1]
        );
    // Clears the binding tags on the two tag-located views once mapping is done; setRootTag then
    // ties the root view to this binding.
    this.coordinator.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full refresh and bit 0x1 a book change, so executeBindings tests both
        // with the mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setBook((com.privanix.model.Book) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBook(com.privanix.model.Book Book) {
    // Registers local field 0 on the new book, replacing any registration on the previous one, so
    // the book's change notifications reach onFieldChange.
    updateRegistration(0, Book);
    this.mBook = Book;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBook((com.privanix.model.Book) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBook(com.privanix.model.Book Book, int fieldId) {
    // Only field id 0 marks the book dirty; any other field id is ignored and reported as no
    // change.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.privanix.model.Book book = mBook;
    java.lang.String bookTitle = null;

    // Example: after setBook the flags are 0x1, and 0x1 & 0x3 is non-zero, so the title is read.
    // With a null book, bookTitle stays null and null is passed to the title view.
    if ((dirtyFlags & 0x3L) != 0) {

      if (book != null) {
        // read book.title
        bookTitle = book.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, bookTitle);
    }
  }
}
