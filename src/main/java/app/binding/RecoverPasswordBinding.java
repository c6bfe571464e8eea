/*
 * Holds final references to the recover-password layout's title, email input layout, email edit
 * field and recover button. It declares no data variables, so any email value has to be read from
 * edtEmail directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RecoverPasswordBinding extends ViewDataBinding {
  public final MaterialButton btnRecover;

  public final TextInputEditText edtEmail;

  public final TextInputLayout textInputEmail;

  public final TextView title;

  protected RecoverPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnRecover, TextInputEditText edtEmail, TextInputLayout textInputEmail,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecover = btnRecover;
    this.edtEmail = edtEmail;
    this.textInputEmail = textInputEmail;
    this.title = title;
  }
}
