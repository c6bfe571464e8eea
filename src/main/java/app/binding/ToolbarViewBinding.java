/*
 * Binds the toolbar layout's child views without data binding. inflate adds the layout to a
 * required parent and binds from that parent; bind looks up each of the eight views by id under a
 * given root. The lookups run in a fixed order and stop at the first missing view, so a binding is
 * returned only when all eight are found. Otherwise a NullPointerException names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privanix.R;

import java.util.Objects;

import androidx.viewbinding.ViewBindings;

public final class ToolbarViewBinding {
  /**
   * Root the lookups ran against; private, and this class gives no accessor for it.
   */
  private final View rootView;

  public final EditText edtSearch;

  public final ImageView searchIcon;

  public final ImageView backButton;

  public final ImageView removeSearchButton;

  public final ImageView searchKeywordButton;

  public final LinearLayout linearLayout;

  public final LinearLayout lntSearch;

  public final TextView titleView;

  private ToolbarViewBinding(View rootView, EditText searchEdit,
      ImageView searchIcon, ImageView backButton,
      ImageView removeSearchButton, ImageView searchKeywordButton,
      LinearLayout linearLayout, LinearLayout searchLayout,
      TextView titleView) {
    this.rootView = rootView;
    this.edtSearch = searchEdit;
    this.searchIcon = searchIcon;
    this.backButton = backButton;
    this.removeSearchButton = removeSearchButton;
    this.searchKeywordButton = searchKeywordButton;
    this.linearLayout = linearLayout;
    this.lntSearch = searchLayout;
    this.titleView = titleView;
  }

  /**
   * parent must be non-null because the layout is inflated straight into it and the views are then
   * searched under parent, not under a separately returned view.
   */
  public static ToolbarViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.toolbar_view, parent);
    return bind(parent);
  }

  public static ToolbarViewBinding bind(View rootView) {
    // id holds the last looked-up view so the error can name the missing one
    int id;
    // Example: if edt_search and ic_search are found but img_back is not, the block exits with id
    // set to img_back, and none of the later lookups run.
    missingId: {
      id = R.id.edt_search;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.ic_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.img_toolbar_remove_search_text;
      ImageView removeSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSearchButton == null) {
        break missingId;
      }

      id = R.id.img_toolbar_search_keyword;
      ImageView searchKeywordButton = ViewBindings.findChildViewById(rootView, id);
      if (searchKeywordButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lnt_search;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ToolbarViewBinding(rootView, searchEdit, searchIcon, backButton, removeSearchButton,
          searchKeywordButton, linearLayout, searchLayout, titleView);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
