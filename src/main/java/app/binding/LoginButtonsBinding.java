/*
 * Holds final references to the login, recover-password and register buttons of a small button
 * layout; it declares no data variables, so it serves only to reach the buttons.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class LoginButtonsBinding extends ViewDataBinding {
  public final MaterialButton btnLogin;

  public final MaterialButton btnRecoverPassword;

  public final MaterialButton btnRegister;

  protected LoginButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLogin, MaterialButton btnRecoverPassword, MaterialButton btnRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnRecoverPassword = btnRecoverPassword;
    this.btnRegister = btnRegister;
  }
}
