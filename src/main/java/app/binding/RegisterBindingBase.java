/*
 * Declares the registration form's views as public final fields along with the User they edit, and
 * leaves setUser abstract; RegisterBinding implements it by storing the user and scheduling a
 * rebind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.privanix.model.User;

public abstract class RegisterBindingBase extends ViewDataBinding {
    public final Button btnRegister;
    public final TextInputEditText emailEditText;
    public final TextInputLayout emailLayout;
    public final TextInputEditText passwordEditText;
    public final TextInputLayout passwordLayout;
    public final TextInputEditText rePasswordEditText;
    public final TextInputLayout rePasswordLayout;
    /**
     * Protected so that RegisterBinding's executeBindings and both write-back watchers read it
     * directly. It stays null until setUser is called; until then executeBindings writes null text
     * and the watchers write nothing.
     */
    protected User user;

    /**
     * Parameters come in a different order from the field declarations, with the edit texts before
     * the layouts, and the subclass passes its slots in this order.
     */
    protected RegisterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                  Button btnRegister, TextInputEditText emailEditText, TextInputEditText passwordEditText,
                                  TextInputEditText rePasswordEditText, TextInputLayout emailLayout,
                                  TextInputLayout passwordLayout, TextInputLayout rePasswordLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.emailEditText = emailEditText;
        this.passwordEditText = passwordEditText;
        this.rePasswordEditText = rePasswordEditText;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.rePasswordLayout = rePasswordLayout;
    }

    public abstract void setUser(User user);
}
