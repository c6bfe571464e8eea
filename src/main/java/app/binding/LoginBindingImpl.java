/*
 * Implements a two-way binding between the login fields and a User. Setting the user sets bit 0x1
 * and requests a rebind; executeBindings then copies the username and password into the edit
 * fields. On a full refresh (bit 0x2) it also attaches text watchers whose listeners write each
 * edit back through the user's setters. The user itself is not observed, so later changes made
 * directly to it reach the fields only after setUser or invalidateAll runs again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoginBindingImpl extends LoginBinding {
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  // views
  private final android.widget.ScrollView root;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 10 are found by view id. Slots 0, 1 and 2 (the scroll view root and the two edit
    // fields) are found by their binding tags.
    sViewsWithIds.put(com.privanix.R.id.title,3);
    sViewsWithIds.put(com.privanix.R.id.text_input_email,4);
    sViewsWithIds.put(com.privanix.R.id.text_input_pass,5);
    sViewsWithIds.put(com.privanix.R.id.btn_login,6);
    sViewsWithIds.put(com.privanix.R.id.btn_recover_password,7);
    sViewsWithIds.put(com.privanix.R.id.txt_login_pass,8);
    sViewsWithIds.put(com.privanix.R.id.txt_reset_pass,9);
    sViewsWithIds.put(com.privanix.R.id.btn_open_register,10);
  }

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }
  private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is registered for change notifications, which is why
    // onFieldChange never reports a change.
    super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton)bindings[6]
        , (android.widget.Button)bindings[10]
        , (com.google.android.material.button.MaterialButton)bindings[7]
        , (com.google.android.material.textfield.TextInputEditText)bindings[1]
        , (com.google.android.material.textfield.TextInputEditText)bindings[2]
        , (com.google.android.material.textfield.TextInputLayout)bindings[4]
        , (com.google.android.material.textfield.TextInputLayout)bindings[5]
        , (android.widget.TextView)bindings[3]
        , (com.google.android.material.button.MaterialButton)bindings[8]
        , (com.google.android.material.button.MaterialButton)bindings[9]
        );
    this.edtUsername.setTag(null);
    this.edtPassword.setTag(null);
    this.root = (android.widget.ScrollView) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Only variable id 3 is accepted; setUser passes the same id to notifyPropertyChanged.
    if (3 == variableId) {
      setUser((com.privanix.model.User) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUser(com.privanix.model.User User) {
    // No registration is made on the user, so its values are read only when a rebind runs.
    this.mUser = User;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
    com.privanix.model.User user = mUser;
    java.lang.String userUsername = null;
    java.lang.String userPassword = null;

    if ((dirtyFlags & 0x3L) != 0) {

      if (user != null) {
        // read user.username
        userUsername = user.getUsername();
        // read user.password
        userPassword = user.getPassword();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.edtUsername, userUsername);
      TextViewBindingAdapter.setText(this.edtPassword, userPassword);
    }
    // Watchers are attached only on a full refresh, which the constructor triggers. Replacing the
    // user therefore keeps the same watchers. Each listener reads mUser when it fires, so it
    // writes into whichever user is current.
    if ((dirtyFlags & 0x2L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.edtUsername, null, null, null, usernameListener);
      TextViewBindingAdapter.setTextWatcher(this.edtPassword, null, null, null, passwordListener);
    }
  }
  /**
   * Instance initializers run right after the superclass constructor and before the constructor
   * body calls invalidateAll, so this listener already exists when any binding pass uses it.
   */
  private InverseBindingListener usernameListener = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of user.username
          //         is user.setUsername((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtUsername);
          // user
          com.privanix.model.User user = mUser;

          // With no user bound, the typed text is dropped rather than stored.
          boolean userJavaLangObjectNull = (user) != (null);
          if (userJavaLangObjectNull) {

              user.setUsername(((java.lang.String) (callbackArg_0)));
          }
      }
  };
  private InverseBindingListener passwordListener = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of user.password
          //         is user.setPassword((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPassword);
          // user
          com.privanix.model.User user = mUser;

          // Same guard as for the username: edits made while no user is set are not kept.
          boolean userJavaLangObjectNull = (user) != (null);
          if (userJavaLangObjectNull) {

              user.setPassword(((java.lang.String) (callbackArg_0)));
          }
      }
  };
}
