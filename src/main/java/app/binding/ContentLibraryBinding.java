/*
 * Holds typed references to a screen whose root is a relative layout containing a fragment
 * container and a player layout with cancel and play/pause buttons, a loading indicator and a
 * track title. inflate builds the layout and passes its root to bind. bind checks six required
 * children in a fixed order and throws on the first one missing; it returns a binding only when
 * all six are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.privanix.R;

public final class ContentLibraryBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final LinearLayout playerLayout;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final ProgressBar playerLoadingIndicator;

  @NonNull
  public final TextView trackTitleView;

  private ContentLibraryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ImageView playPauseButton, @NonNull LinearLayout playerLayout,
      @NonNull FragmentContainerView navHostContainer,
      @NonNull ProgressBar playerLoadingIndicator, @NonNull TextView trackTitleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.playPauseButton = playPauseButton;
    this.playerLayout = playerLayout;
    this.navHostContainer = navHostContainer;
    this.playerLoadingIndicator = playerLoadingIndicator;
    this.trackTitleView = trackTitleView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is added below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.content_library_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLibraryBinding bind(@NonNull View rootView) {
    // id holds the view id that is missing when a lookup fails
    int id;
    // id is reassigned before each search, so after a break it names the missing view; the order
    // of checks decides which id is reported when several views are absent.
    missingId: {
      id = R.id.btnCancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.lntPlayer;
      LinearLayout playerLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.nav_host_library;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = R.id.playerLoading;
      ProgressBar playerLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playerLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.txtTrackTitle;
      TextView trackTitleView = ViewBindings.findChildViewById(rootView, id);
      if (trackTitleView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root has another type fails here with a
      // ClassCastException rather than the missing-view message.
      return new ContentLibraryBinding((RelativeLayout) rootView, cancelButton, playPauseButton,
          playerLayout, navHostContainer, playerLoadingIndicator, trackTitleView);
    }
    // getResourceName gives the full resource name, so for example a missing cancel button is
    // reported by its btnCancel entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
