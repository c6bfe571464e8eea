/*
 * Declares the view holder for a PIN verification layout: the PIN entry view and its container,
 * the code label, the countdown and resend texts, the confirm and edit-number controls, and a
 * loading container. It also holds a MobileVerifyViewModel but declares no setter for it, so any
 * assignment has to come from a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.goodiebag.pinview.Pinview;

import app.authentication.viewmodel.MobileVerifyViewModel;

public abstract class PinBinding extends ViewDataBinding {
  public final TextView btnEditNumber;

  public final Button btnConfirm;

  public final LinearLayout pinContainer;

  public final Pinview pinView;

  public final TextView txtCode;

  public final TextView txtCountDownTimer;

  public final TextView txtResendOtp;

  public final FrameLayout loadingContainer;

  /**
   * Starts out null, since nothing in this class assigns it.
   */
  protected MobileVerifyViewModel mViewModel;

  protected PinBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnEditNumber,
      Button btnConfirm, LinearLayout pinContainer, Pinview pinView, TextView txtCode,
      TextView txtCountDownTimer, TextView txtResendOtp, FrameLayout loadingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditNumber = btnEditNumber;
    this.btnConfirm = btnConfirm;
    this.pinContainer = pinContainer;
    this.pinView = pinView;
    this.txtCode = txtCode;
    this.txtCountDownTimer = txtCountDownTimer;
    this.txtResendOtp = txtResendOtp;
    this.loadingContainer = loadingContainer;
  }
}
