/*
 * Abstract base for a book list item binding: it keeps the card, cover image, title layout and
 * title text as public fields and declares setBook, which a subclass implements to store the book
 * and refresh those views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.privanix.model.Book;

public abstract class BaseBookItemBinding extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView imageView;

  public final LinearLayout titleLayout;

  public final TextView titleView;

  /**
   * Last book passed to setBook; BookItemBinding reads it when it rebinds.
   */
  protected Book book;

  protected BaseBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageView imageView, LinearLayout titleLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }

  public abstract void setBook(@Nullable Book book);
}
