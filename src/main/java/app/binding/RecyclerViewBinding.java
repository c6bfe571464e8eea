/*
 * Holds typed references to a list and its loading view. inflate adds the layout's content
 * directly into the given parent and binds against that parent, so the binding's root is the
 * caller's group. bind throws on the first of the two views it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.privanix.R;
import com.privanix.ui.customViews.LoadingProgressView;

import java.util.Objects;

public final class RecyclerViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingProgressView loadingProgress;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerViewBinding(@NonNull View rootView,
      @NonNull LoadingProgressView loadingProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout must be attached before bind, because bind searches under parent for the views
    // just added.
    inflater.inflate(R.layout.recycle_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
    // id holds the view id that is missing when a lookup fails
    int id;
    // id is set before each search, so a break reports the missing view; loading_progress is
    // checked first.
    missingId: {
      id = R.id.loading_progress;
      LoadingProgressView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recycle_view_widget;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerViewBinding(rootView, loadingProgress, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
