/*
 * Implements the recover-password binding, which has no data expressions. The constructor maps the
 * four child views by id and the root by tag, then requests one binding pass, which only clears
 * the single dirty bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RecoverPasswordBindingImpl extends RecoverPasswordBinding {
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  // views
  private final android.widget.RelativeLayout root;

  static {
    sViewsWithIds = new SparseIntArray();
    // The private constructor casts by these slot numbers: slot 3 must be the edit field and slot
    // 2 its input layout, so changing an id or slot here means changing the matching cast too.
    sViewsWithIds.put(com.privanix.R.id.title,1);
    sViewsWithIds.put(com.privanix.R.id.text_input_email,2);
    sViewsWithIds.put(com.privanix.R.id.edt_email,3);
    sViewsWithIds.put(com.privanix.R.id.btn_recover,4);
  }

  public RecoverPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private RecoverPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton)bindings[4]
        , (com.google.android.material.textfield.TextInputEditText)bindings[3]
        , (com.google.android.material.textfield.TextInputLayout)bindings[2]
        , (android.widget.TextView)bindings[1]
        );
    // Slot 0 is not in the id table; it is the relative layout root found by its binding tag. Its
    // tag is cleared, and setRootTag ties the root to this binding.
    this.root = (android.widget.RelativeLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
