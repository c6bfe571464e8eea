/*
 * Implements the web screen binding, which has no data expressions. The constructor maps seven
 * views by id and the root by tag, stores the root, and requests a pass whose executeBindings only
 * clears the single dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebViewBindingImpl extends WebViewBinding {
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  // views
  private final android.widget.RelativeLayout root;

  static {
    // Slots 1 to 7 are filled by view id; mapBindings is asked for 8 slots so that slot 0 can hold
    // the root. The constructor casts each slot to its field's type, so an id put in the wrong
    // slot fails with a ClassCastException at construction if the view types differ.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.privanix.R.id.swipeContainer,1);
    sViewsWithIds.put(com.privanix.R.id.nonVideoLayout,2);
    sViewsWithIds.put(com.privanix.R.id.webView,3);
    sViewsWithIds.put(com.privanix.R.id.nav,4);
    sViewsWithIds.put(com.privanix.R.id.img_back,5);
    sViewsWithIds.put(com.privanix.R.id.txt_back,6);
    sViewsWithIds.put(com.privanix.R.id.loadingView,7);
  }

  public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView)bindings[5]
        , (android.widget.ProgressBar)bindings[7]
        , (android.widget.LinearLayout)bindings[4]
        , (android.widget.RelativeLayout)bindings[2]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout)bindings[1]
        , (android.widget.TextView)bindings[6]
        , (com.privanix.view.MyWebView)bindings[3]
        );
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than or-ing the bit is enough because 0x1 is the only flag;
        // hasPendingBindings stays true until executeBindings zeroes it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
