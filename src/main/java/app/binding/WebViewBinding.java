/*
 * Holds final references to the web screen's views: the MyWebView, a swipe-refresh layout, the
 * nonVideoLayout relative layout, the nav linear layout with a back image and back text, and a
 * loading progress bar. It declares no data variables, so all of these are driven through the
 * fields directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privanix.view.MyWebView;

public abstract class WebViewBinding extends ViewDataBinding {
  public final ImageView imgBack;

  public final ProgressBar loadingView;

  public final LinearLayout nav;

  public final RelativeLayout nonVideoLayout;

  public final SwipeRefreshLayout swipeContainer;

  public final TextView txtBack;

  public final MyWebView webView;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, ProgressBar loadingView, LinearLayout nav, RelativeLayout nonVideoLayout,
      SwipeRefreshLayout swipeContainer, TextView txtBack, MyWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.loadingView = loadingView;
    this.nav = nav;
    this.nonVideoLayout = nonVideoLayout;
    this.swipeContainer = swipeContainer;
    this.txtBack = txtBack;
    this.webView = webView;
  }
}
