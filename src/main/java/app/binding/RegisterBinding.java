/*
 * Two-way binds a registration form to a User: executeBindings copies the user's username and
 * password into the email and password fields, and two InverseBindingListener watchers copy edits
 * back into whichever user is current. setUser sets bit 0 of mDirtyFlags, invalidateAll sets bit
 * 1, and requestRebind schedules executeBindings. executeBindings takes and clears the bits under
 * the lock and then does the work outside it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.privanix.R;
import com.privanix.model.User;

public class RegisterBinding extends RegisterBindingBase {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only views at slots 3 to 7 are listed here. Slots 1 and 2 hold the email and password
        // edit texts, which have no entry, and slot 0 is the root ScrollView.
        sViewsWithIds.put(R.id.text_input_email, 3);
        sViewsWithIds.put(R.id.text_input_pass, 4);
        sViewsWithIds.put(R.id.text_input_re_pass, 5);
        sViewsWithIds.put(R.id.edt_re_pass, 6);
        sViewsWithIds.put(R.id.btn_register, 7);
    }

    private final ScrollView rootScrollView;
    // Writes the edited text back into the bound user
    private InverseBindingListener usernameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEditText);
            // Reads the user field at the moment of the edit, so the watcher follows any later
            // setUser; with no user set, the text is dropped.
            User ViewModelUser = ((user != null) ? user : null);
            boolean ViewModelUserJavaLangObjectNull = false;


            ViewModelUserJavaLangObjectNull = (ViewModelUser) != (null);
            if (ViewModelUserJavaLangObjectNull) {


                ViewModelUser.setUsername(callbackArg_0);
            }
        }
    };
    /**
     * Does the same write-back as usernameWatcher, but reads the password field and calls
     * setPassword.
     */
    private InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            User ViewModelUser = ((user != null) ? user : null);
            boolean ViewModelUserJavaLangObjectNull = false;


            ViewModelUserJavaLangObjectNull = (ViewModelUser) != (null);
            if (ViewModelUserJavaLangObjectNull) {


                ViewModelUser.setPassword(callbackArg_0);
            }
        }
    };

    public RegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        );
        // Clears the tags on the two bound fields and on the root after mapping, before setRootTag
        // tags the root view.
        this.emailEditText.setTag(null);
        this.passwordEditText.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setUser that arrives during the
        // work below sets its bit again and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userUsername = null;
        java.lang.String userPassword = null;
        com.privanix.model.User user = this.user;

        // Either bit refreshes the text: the first pass after construction (flags 2) and each
        // setUser (flags 1) both push the user's values, and with a null user both fields get
        // null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (user != null) {
                // read user.username
                userUsername = user.getUsername();
                // read user.password
                userPassword = user.getPassword();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.emailEditText, userUsername);
            TextViewBindingAdapter.setText(this.passwordEditText, userPassword);
        }
        // Only invalidateAll sets bit 1, and setUser sets bit 0 only, so the watchers are attached
        // just once however often the user changes.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null, usernameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordWatcher);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // Only id 3 is accepted and other ids return false; a non-User value makes the cast throw
        // ClassCastException.
        if (3 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(User User) {
        this.user = User;
        synchronized (this) {
            // OR keeps bit 1 if invalidateAll's pass has not run yet, so setting a user right
            // after construction still attaches the watchers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // bit 0: user changed, bit 1: text watchers still to be attached
    private long mDirtyFlags = -1;
}
