/*
 * Holds the fourteen non-root views of the profile layout as public final fields. The constructor
 * runs ViewDataBinding's setup first and then assigns each field from the matching parameter; the
 * subclass supplies the views already cast to the types declared here.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import io.github.florent37.shapeofview.shapes.ArcView;
import com.google.android.material.button.MaterialButton;

public abstract class ProfileBindingBase extends ViewDataBinding {
    public final Button btnLogin;
    public final Button btnLogout;
    /**
     * Typed as MaterialButton, unlike the other buttons, so the subclass casts its slot to that
     * class.
     */
    public final MaterialButton btnRecoverPassword;
    public final Button btnRegister;
    public final ConstraintLayout consHeader;
    /**
     * Typed as TextView; ProfileBinding fills it from the slot for R.id.imageView.
     */
    public final TextView imageView;
    public final ImageView imgUserAvt;
    public final LinearLayout rowAbout;
    public final LinearLayout rowContact;
    /**
     * Filled from the slot for R.id.rowPurchaseGuidLine.
     */
    public final LinearLayout rowPurchaseGuideLine;
    public final NestedScrollView scrollView;
    /**
     * An ArcView from the shapeofview library, filled from the slot for R.id.thumb.
     */
    public final ArcView thumb;
    public final TextView txtAppVersion;
    public final TextView txtUserName;

    protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnLogin, Button btnLogout, MaterialButton btnRecoverPassword, Button btnRegister,
        ConstraintLayout consHeader, TextView imageView, ImageView imgUserAvt, LinearLayout rowAbout,
        LinearLayout rowContact, LinearLayout rowPurchaseGuideLine, NestedScrollView scrollView,
        ArcView thumb, TextView txtAppVersion, TextView txtUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnLogout = btnLogout;
        this.btnRecoverPassword = btnRecoverPassword;
        this.btnRegister = btnRegister;
        this.consHeader = consHeader;
        this.imageView = imageView;
        this.imgUserAvt = imgUserAvt;
        this.rowAbout = rowAbout;
        this.rowContact = rowContact;
        this.rowPurchaseGuideLine = rowPurchaseGuideLine;
        this.scrollView = scrollView;
        this.thumb = thumb;
        this.txtAppVersion = txtAppVersion;
        this.txtUserName = txtUserName;
    }
}
