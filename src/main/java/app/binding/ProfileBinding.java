/*
 * Binds the profile screen layout, which has no data variables: mapBindings fills 15 slots using
 * sViewsWithIds, fourteen of them go to ProfileBindingBase, and slot 0 becomes the private root
 * LinearLayout. invalidateAll sets the dirty flag and requests a rebind; executeBindings then only
 * clears it, and hasPendingBindings reports whether that has happened yet.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privanix.R;

public class ProfileBinding extends ProfileBindingBase {

    /**
     * Keys are view ids and values are slot indexes 1 to 14; slot 0 is the root layout, which has
     * no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.cons_header, 2);
        sViewsWithIds.put(R.id.thumb, 3);
        sViewsWithIds.put(R.id.img_user_avt, 4);
        sViewsWithIds.put(R.id.txt_user_name, 5);
        sViewsWithIds.put(R.id.btn_login, 6);
        sViewsWithIds.put(R.id.btn_recover_password, 7);
        sViewsWithIds.put(R.id.btn_register, 8);
        sViewsWithIds.put(R.id.btn_logout, 9);
        sViewsWithIds.put(R.id.rowPurchaseGuidLine, 10);
        sViewsWithIds.put(R.id.rowAbout, 11);
        sViewsWithIds.put(R.id.rowContact, 12);
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.txtAppVersion, 14);
    }

    /**
     * Held here rather than in the base class, which has no root field; it is used only to clear
     * its tag.
     */
    private final LinearLayout rootLayout;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in its own parameter order, not slot order. For
        // example, btn_login is mapped to slot 6, so bindings[6] goes first as btnLogin, and slot
        // 13 (R.id.imageView) is cast to TextView.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[7]
                , (android.widget.Button) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[1]
                , (io.github.florent37.shapeofview.shapes.ArcView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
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

    /**
     * Sets the flag to 1 instead of OR-ing, since there is only one dirty bit; requestRebind then
     * schedules executeBindings.
     */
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


    /**
     * No observable fields are bound (the local field count is 0), so there is never a change to
     * handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts nonzero so a binding counts as pending even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;
}
