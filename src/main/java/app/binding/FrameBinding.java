/*
 * Data binding for a frame-only layout with no variables or observed fields. The constructor maps
 * the single view, clears its tag and schedules one pass. executeBindings only clears the dirty
 * flag, since there is nothing to copy into views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding extends BaseFrameBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // flag 0x1: full rebind pending
  private long dirtyFlags = -1;

  public FrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private FrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        );
    // views
    this.frameLayout.setTag(null);
    setRootTag(root);
    // dirtyFlags starts at -1 so the binding reports pending work; invalidateAll sets just bit 0x1
    // and requests the pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass, so hasPendingBindings returns false after it.
    synchronized(this) {
      dirtyFlags = 0x0L;
    }
  }
}
