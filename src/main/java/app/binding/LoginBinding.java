/*
 * Declares the view holder for the login layout: final references to the login, register and
 * recovery buttons, the username and password edit fields with their input layouts, and the title,
 * plus the User whose username and password the subclass keeps in sync with the two fields.
 * Screens use these fields to reach the views and hand the model in through setUser.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privanix.model.User;

public abstract class LoginBinding extends ViewDataBinding {
  public final MaterialButton btnLogin;

  public final Button btnOpenRegister;

  public final MaterialButton btnRecoverPassword;

  public final TextInputEditText edtUsername;

  public final TextInputEditText edtPassword;

  public final TextInputLayout textInputUsername;

  public final TextInputLayout textInputPassword;

  public final TextView title;

  public final MaterialButton btnRegister;

  public final MaterialButton btnRecoverLink;

  /**
   * User shown in the two edit fields; the implementation's listeners write edits back into it
   * only while it is non-null.
   */
  protected User mUser;

  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLogin, Button btnOpenRegister, MaterialButton btnRecoverPassword,
      TextInputEditText edtUsername, TextInputEditText edtPassword,
      TextInputLayout textInputUsername, TextInputLayout textInputPassword, TextView title,
      MaterialButton btnRegister, MaterialButton btnRecoverLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnOpenRegister = btnOpenRegister;
    this.btnRecoverPassword = btnRecoverPassword;
    this.edtUsername = edtUsername;
    this.edtPassword = edtPassword;
    this.textInputUsername = textInputUsername;
    this.textInputPassword = textInputPassword;
    this.title = title;
    this.btnRegister = btnRegister;
    this.btnRecoverLink = btnRecoverLink;
  }

  public abstract void setUser(User user);
}
