/*
 * Binds the OTP verification layout: the constructor resolves eight view slots through
 * sViewsWithIds and hands seven typed views plus the slot-0 FrameLayout to PinBinding. The view
 * model arrives through setVariable or setViewModel and is only stored. executeBindings pushes
 * nothing into the views, so the dirty flag serves only to answer hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.privanix.R;

import app.authentication.viewmodel.MobileVerifyViewModel;

public class OtpVerificationBinding extends PinBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_otp, 1);
        sViewsWithIds.put(R.id.txt_code, 2);
        sViewsWithIds.put(R.id.txtCountDownTimer, 3);
        sViewsWithIds.put(R.id.txt_resend_otp, 4);
        sViewsWithIds.put(R.id.pinview, 5);
        sViewsWithIds.put(R.id.btn_verify_otp, 6);
        sViewsWithIds.put(R.id.btn_edit_number, 7);
    }

    public OtpVerificationBinding(DataBindingComponent bindingComponent, View root) {
        // Uses 8 slots: the ids map to 1 through 7, and slot 0 holds the FrameLayout that is
        // passed last.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private OtpVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.goodiebag.pinview.Pinview) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.loadingContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
            mDirtyFlags = 2;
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
        // Variable id 4 is the only one accepted and any other id returns false; a value of
        // another type makes the cast throw ClassCastException.
        if (4 == variableId) {
            setViewModel((MobileVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference in the inherited mViewModel without setting a dirty bit or requesting a
     * rebind.
     */
    public void setViewModel(MobileVerifyViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  long mDirtyFlags = -1;
}
