/*
 * Binds one book to a list item. setBook stores the book, registers it for change callbacks and
 * schedules a rebind; executeBindings later copies its cover, progress text, track count and title
 * into the views. A dirty bit mask guarded by the object's lock records what changed between a
 * setter or callback and the next pass. The constructor maps the inflated views into slots, clears
 * their tags and forces a first full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privanix.R;
import com.privanix.model.Book;

public class BookItemBinding extends BaseBookItemBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The title layout has an id but no binding expression, so it is found by id and placed at
    // slot 5 of the six-slot array.
    sViewsWithIds.put(R.id.lnt_title, 5);
  }

  // views
  @NonNull
  private final TextView percentView;

  @NonNull
  private final TextView countView;

  // flag 0x1: book changed, flag 0x2: full rebind pending
  private long dirtyFlags = -1;

  public BookItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private BookItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 1 reserves the one observed slot that updateRegistration uses for the
    // book.
    super(bindingComponent, root, 1
        , (CardView) bindings[0]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[2]
        );
    // views
    this.cardView.setTag(null);
    this.imageView.setTag(null);
    this.percentView = (TextView) bindings[3];
    this.percentView.setTag(null);
    this.countView = (TextView) bindings[4];
    this.countView.setTag(null);
    this.titleView.setTag(null);
    // Links the root to this binding.
    setRootTag(root);
    // dirtyFlags starts at -1, all bits set, so the binding counts as pending; invalidateAll
    // narrows it to the full-rebind bit 0x2 and schedules the first pass, so the views are filled
    // even if setBook is never called.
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
   * Only fieldId 0, the whole-object notice, marks the book dirty; other field ids return false
   * and trigger no rebind.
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
    // variable id 1: book
    if (1 == variableId) {
      setBook((Book) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setBook(@Nullable Book book) {
    // Moves the change registration to the new book and drops the old one, so later changes on the
    // previous book no longer dirty this item.
    updateRegistration(0, book);
    this.book = book;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags in one locked step, so a change arriving during this pass sets a
    // fresh bit for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int totalTracksBook = 0;
    java.lang.String bookTitle = null;
    java.lang.String imageBook = null;
    java.lang.String bookListenedOfTotal = null;
    java.lang.String countViewJavaLangObjectBookTotalTracks = null;
    com.privanix.model.Book book = this.book;

    // After construction the flags are 0x2, and setBook ORs in 0x1 to give 0x3; masked with 0x3
    // that is nonzero, so all four views update. With a null book the title, image and percent
    // become null, and the count becomes 0 followed by the fixed suffix.
    if ((dirtyFlags & 0x3L) != 0) {
      bookTitle = null;
      if (book != null) {
        // read book.title
        bookTitle = book.getTitle();
        // read book.totalTracks
        totalTracksBook = book.getTotalTracks();
        // read book.image
        imageBook = book.getImage();
        // read book.listenedOfTotal()
        bookListenedOfTotal = book.listenedOfTotal();
      }

      // read book.totalTracks + " فایل "
      countViewJavaLangObjectBookTotalTracks = ((totalTracksBook)) + (" فایل ");
    }
    if ((dirtyFlags & 0x3L) != 0) {
      utils.ImageBindingAdapters.loadImage(this.imageView, imageBook);
      TextViewBindingAdapter.setText(this.percentView, bookListenedOfTotal);
      TextViewBindingAdapter.setText(this.countView, countViewJavaLangObjectBookTotalTracks);
      TextViewBindingAdapter.setText(this.titleView, bookTitle);
    }
  }
}
