/*
 * Implements the button layout binding, which has no data expressions: it locates the three
 * buttons by id and the root by its tag. Its only state is a single dirty bit, which a binding
 * pass clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LoginButtonsBindingImpl extends LoginButtonsBinding {
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  // views
  private final android.widget.RelativeLayout root;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 hold the buttons found by id; slot 0, the relative layout root, is found by its
    // binding tag, and the constructor clears that tag.
    sViewsWithIds.put(com.privanix.R.id.btn_login,1);
    sViewsWithIds.put(com.privanix.R.id.btn_recover_password,2);
    sViewsWithIds.put(com.privanix.R.id.btn_register,3);
  }

  public LoginButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private LoginButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton)bindings[1]
        , (com.google.android.material.button.MaterialButton)bindings[2]
        , (com.google.android.material.button.MaterialButton)bindings[3]
        );
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit. It stays set from invalidateAll until executeBindings clears it,
        // and hasPendingBindings reports true for exactly that span.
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
    // No observables are registered, so no field change ever asks for a rebind.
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
