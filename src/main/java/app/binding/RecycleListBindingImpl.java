/*
 * Binds a library view model's observable item field to the recycler widget. Replacing the view
 * model sets bit 0x2, a new value in the observed items field sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. Any of these makes executeBindings fetch the current item and hand it to
 * ItemBindingAdapters.setItems. Each pass re-registers local field 0 on whatever items field the
 * view model exposes at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import items.ItemBindingAdapters;
import items.ItemViewModel;
import app.library.LibraryViewModel;
import viewmodel.BaseViewModel;

public class RecycleListBindingImpl extends RecycleListBinding {
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  // views
  private final android.widget.LinearLayout root;

  static {
    // The recycler widget in slot 1 and the root in slot 0 are not in this table, so both come
    // from binding tags, which the constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.privanix.R.id.toolbar,2);
    sViewsWithIds.put(com.privanix.R.id.refresh,3);
  }

  public RecycleListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private RecycleListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.privanix.ui.customViews.recycleview.RecycleViewWidget)bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout)bindings[3]
        , (com.privanix.ui.customViews.ToolbarView)bindings[2]
        );
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.recycleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (4 == variableId) {
      setViewModel((LibraryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(LibraryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelItems((ObservableField<ItemViewModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelItems(ObservableField<ItemViewModel> ViewModelItems, int fieldId) {
    // Only field id 0 counts as a change of the held item; returning true asks the base class for
    // a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    BaseViewModel viewModel = mViewModel;
    ObservableField<ItemViewModel> viewModelItems = null;
    ItemViewModel viewModelItemsGet = null;

    // Example: items.set(x) fires field 0, onChangeViewModelItems sets 0x1, and 0x1 & 0x7 is
    // non-zero, so x is read and passed on. With a null view model, null is passed to setItems.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
            // read viewModel.items
            viewModelItems = viewModel.getItems();
        }
        // Runs before the null check, so a missing view model or items field unregisters the
        // previously observed field; without this, a discarded field could still trigger rebinds.
        updateRegistration(0, viewModelItems);

        if (viewModelItems != null) {
            // read viewModel.items.get()
            viewModelItemsGet = viewModelItems.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        ItemBindingAdapters.setItems(this.recycleView, viewModelItemsGet);
    }
  }
}
