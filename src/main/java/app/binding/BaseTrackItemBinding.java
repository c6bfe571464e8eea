/*
 * Abstract base for a track list item binding: it holds public references to the row's progress
 * indicator, download button, frames, icons and text views, and declares setTrack for a subclass
 * to store a track and refresh the row. Only the fields are shared here; filling the views is left
 * to the subclass's rebind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.abdularis.buttonprogress.DownloadButtonProgress;
import com.privanix.model.Track;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class BaseTrackItemBinding extends ViewDataBinding {
  public final AVLoadingIndicatorView progressIndicator;

  public final DownloadButtonProgress downloadButton;

  public final FrameLayout rootFrame;

  public final FrameLayout playedFrame;

  public final ImageView menuIcon;

  public final ImageView playIcon;

  public final LinearLayout titleLayout;

  public final TextView durationView;

  public final TextView titleView;

  public final TextView sizeView;

  /**
   * Track last passed to setTrack; TrackItemBinding reads only its title, so the rebind does not
   * fill the other views listed here.
   */
  protected Track track;

  /**
   * Several arguments share a type, so the caller's argument order alone decides which view lands
   * in which field.
   */
  protected BaseTrackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AVLoadingIndicatorView progressIndicator, DownloadButtonProgress downloadButton,
      FrameLayout rootFrame, FrameLayout playedFrame, ImageView menuIcon, ImageView playIcon,
      LinearLayout titleLayout, TextView durationView, TextView titleView, TextView sizeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
    this.downloadButton = downloadButton;
    this.rootFrame = rootFrame;
    this.playedFrame = playedFrame;
    this.menuIcon = menuIcon;
    this.playIcon = playIcon;
    this.titleLayout = titleLayout;
    this.durationView = durationView;
    this.titleView = titleView;
    this.sizeView = sizeView;
  }

  public abstract void setTrack(@Nullable Track track);
}
