/*
 * Binds a download screen layout made of a root LinearLayout, a button and a list widget, with no
 * data variables. The constructor resolves the views once through sViewsWithIds, and the dirty
 * flag only tracks whether a rebind is still scheduled. invalidateAll marks the binding dirty and
 * requests a rebind, and executeBindings then just clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privanix.R;

public class DownloadBinding extends DownloadBindingBase {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; no id maps to 0, and
     * slot 0 is cast to the root LinearLayout, so the array needs 3 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnDownloadAll, 1);
        sViewsWithIds.put(R.id.recycle_view, 2);
    }

    public DownloadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DownloadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (com.privanix.ui.customViews.recycleview.RecycleViewWidget) bindings[2]
        );
        // Clears the tag on the slot-0 view before setRootTag tags the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private long mDirtyFlags = -1;
}
