/*
 * Abstract base for the player detail screen binding: it exposes the app bar, header, playback
 * controls, seek slider, loading indicator and text views as public fields, and declares setters
 * for a track and a book. A subclass supplies each view from its binding array through the
 * constructor. The subclass then turns the stored track and book into view text when it rebinds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.slider.Slider;
import com.privanix.model.Book;
import com.privanix.model.Track;
import com.privanix.ui.customViews.ToolbarView;

public abstract class BaseDetailBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final ImageView headerImage;

  public final LinearLayout detailLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final ImageView nextButton;

  public final ImageView playPauseButton;

  public final ImageView previousButton;

  public final Slider seekSlider;

  public final ProgressBar loadingIndicator;

  public final ImageView skipBackwardButton;

  public final ImageView skipForwardButton;

  public final ToolbarView toolbarView;

  public final TextView listTextView;

  public final TextView passedDurationView;

  public final TextView durationView;

  public final TextView speedView;

  public final TextView bookTitleView;

  public final TextView trackTitleView;

  /**
   * Track last passed to setTrack; PlayerBinding reads its title and duration text from it when
   * rebinding.
   */
  protected Track track;

  /**
   * Book last passed to setBook; PlayerBinding reads only its title from it.
   */
  protected Book book;

  /**
   * Many arguments share a type, so only the order in which PlayerBinding passes them decides
   * which view lands in which field; a swapped pair of image or text views would still compile.
   */
  protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      ImageView headerImage, LinearLayout detailLayout, CoordinatorLayout coordinatorLayout,
      ImageView nextButton, ImageView playPauseButton, ImageView previousButton,
      Slider seekSlider, ProgressBar loadingIndicator, ImageView skipBackwardButton,
      ImageView skipForwardButton, ToolbarView toolbarView, TextView listTextView,
      TextView passedDurationView, TextView durationView, TextView speedView,
      TextView bookTitleView, TextView trackTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.headerImage = headerImage;
    this.detailLayout = detailLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.seekSlider = seekSlider;
    this.loadingIndicator = loadingIndicator;
    this.skipBackwardButton = skipBackwardButton;
    this.skipForwardButton = skipForwardButton;
    this.toolbarView = toolbarView;
    this.listTextView = listTextView;
    this.passedDurationView = passedDurationView;
    this.durationView = durationView;
    this.speedView = speedView;
    this.bookTitleView = bookTitleView;
    this.trackTitleView = trackTitleView;
  }

  /**
   * Null is accepted; PlayerBinding then sets the related texts to null on the next rebind.
   */
  public abstract void setTrack(@Nullable Track track);

  public abstract void setBook(@Nullable Book book);
}
