/*
 * Declares the view holder for a list screen: a custom recycler widget, a swipe-refresh layout and
 * a toolbar, plus a LibraryViewModel whose items the subclass pushes into the list.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privanix.ui.customViews.ToolbarView;
import com.privanix.ui.customViews.recycleview.RecycleViewWidget;

import app.library.LibraryViewModel;

public abstract class RecycleListBinding extends ViewDataBinding {
  public final RecycleViewWidget recycleView;

  public final SwipeRefreshLayout refresh;

  public final ToolbarView toolbar;

  /**
   * Assigned by the subclass's setViewModel; null until then.
   */
  protected LibraryViewModel mViewModel;

  protected RecycleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecycleViewWidget recycleView, SwipeRefreshLayout refresh, ToolbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }
}
