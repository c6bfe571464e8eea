/*
 * Holds typed references to a loading indicator group: a connection icon, a no-items text, a
 * load-more layout and a progress wheel. inflate adds the layout's content straight into the given
 * parent and binds against that parent. The binding's root is therefore the caller's view group,
 * not a newly created view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.privanix.R;

import java.util.Objects;

public final class LoadingProgressBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView connectionIcon;

  @NonNull
  public final TextView noItemView;

  @NonNull
  public final LinearLayout loadMoreLayout;

  @NonNull
  public final ProgressBar progressWheel;

  private LoadingProgressBinding(@NonNull View rootView, @NonNull ImageView connectionIcon,
      @NonNull TextView noItemView, @NonNull LinearLayout loadMoreLayout,
      @NonNull ProgressBar progressWheel) {
    this.rootView = rootView;
    this.connectionIcon = connectionIcon;
    this.noItemView = noItemView;
    this.loadMoreLayout = loadMoreLayout;
    this.progressWheel = progressWheel;
  }

  @NonNull
  public static LoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are added straight into it; requireNonNull
    // fails early with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the lookups in bind search the parent's
    // children for the views just added.
    inflater.inflate(R.layout.loading_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static LoadingProgressBinding bind(@NonNull View rootView) {
    // id holds the view id that is missing when a lookup fails
    int id;
    // id tracks the current lookup, so a break reports the first of the four views not found.
    missingId: {
      id = R.id.internet_connection;
      ImageView connectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectionIcon == null) {
        break missingId;
      }

      id = R.id.no_item;
      TextView noItemView = ViewBindings.findChildViewById(rootView, id);
      if (noItemView == null) {
        break missingId;
      }

      id = R.id.prgLoadMore;
      LinearLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressBar progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new LoadingProgressBinding(rootView, connectionIcon, noItemView, loadMoreLayout,
          progressWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
