/*
 * Generated ButterKnife binding that fills SignupPersonalInfoActivity's view fields from its
 * layout and sends six clickable views to onViewClicked, each through a DebouncingOnClickListener.
 * The constructor keeps every clickable view in its own field so that unbind can detach the
 * listener. unbind clears the activity's fields and these references, and a second call throws.
 */
package com.garvazo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignupPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to detect a repeated call.
   */
  private SignupPersonalInfoActivity target;

  /**
   * Each view field here exists only so that unbind can remove its click listener.
   */
  private View imgPasswordVisibleView;

  private View txtBackView;

  private View btnContinueView;

  private View txtLoginView;

  private View txtTermsOfServiceView;

  private View txtPrivacyPolicyView;

  public SignupPersonalInfoActivity_ViewBinding(SignupPersonalInfoActivity target) {
    // Looks views up from the window's decor view, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SignupPersonalInfoActivity_ViewBinding(final SignupPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookup throws, naming the given field description, if the id is missing or the
    // view has the wrong type.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtTxtFullName = Utils.findRequiredViewAsType(source, R.id.edtTxtFullName, "field 'edtTxtFullName'", EditText.class);
    target.edtTxtEmail = Utils.findRequiredViewAsType(source, R.id.edtTxtEmail, "field 'edtTxtEmail'", EditText.class);
    target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edtTxtPassword, "field 'edtTxtPassword'", EditText.class);
    // This view is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.imgPasswordVisible, "field 'imgPasswordVisible' and method 'onViewClicked'");
    target.imgPasswordVisible = Utils.castView(view, R.id.imgPasswordVisible, "field 'imgPasswordVisible'", ImageView.class);
    imgPasswordVisibleView = view;
    // The debouncing listener keeps a burst of quick taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spnrNationality = Utils.findRequiredViewAsType(source, R.id.spnrNationality, "field 'spnrNationality'", Spinner.class);
    // Views that only have a click method are kept in this binding, not on the activity.
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'onViewClicked'");
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtLogin, "method 'onViewClicked'");
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The terms and privacy links are sent to the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.txtTermsOfService, "method 'onViewClicked'");
    txtTermsOfServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPrivacyPolicy, "method 'onViewClicked'");
    txtPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.progressLayout = null;
    target.edtTxtFullName = null;
    target.edtTxtEmail = null;
    target.edtTxtPassword = null;
    target.imgPasswordVisible = null;
    target.spnrNationality = null;

    // Removing the listeners drops the views' references to the activity.
    imgPasswordVisibleView.setOnClickListener(null);
    imgPasswordVisibleView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
    txtTermsOfServiceView.setOnClickListener(null);
    txtTermsOfServiceView = null;
    txtPrivacyPolicyView.setOnClickListener(null);
    txtPrivacyPolicyView = null;
  }
}
