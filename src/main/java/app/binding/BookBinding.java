/*
 * Declares the view holder for a book screen layout: it keeps final references to the app bar,
 * collapsing toolbar, header image, track list container, coordinator root, toolbar and title
 * text, along with a Book for the subclass to render. Callers reach views through these fields and
 * supply data through setBook, whose implementation decides how the title is refreshed.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.privanix.model.Book;
import com.privanix.ui.customViews.ToolbarView;

public abstract class BookBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final FrameLayout fragmentTrackList;

  public final ImageView headerImage;

  public final CoordinatorLayout coordinator;

  public final ToolbarView toolbar;

  public final TextView titleView;

  /**
   * Book currently bound; setBook in the subclass assigns it, and each binding pass reads it.
   */
  protected Book mBook;

  protected BookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, FrameLayout fragmentTrackList,
      ImageView headerImage, CoordinatorLayout coordinator, ToolbarView toolbar,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.fragmentTrackList = fragmentTrackList;
    this.headerImage = headerImage;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  public abstract void setBook(Book book);
}
