/*
 * Binds LoginActivity's progress overlay, phone and password inputs and tick image into its
 * fields. It also sends clicks on the forgot-password text, login button and sign-up text to
 * onViewClicked through debouncing listeners. unbind clears the four fields and the three
 * listeners once, and a second call throws. After unbind, the activity's bound fields are null, so
 * code that touches them afterwards fails.
 */
package com.garvazo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a028e;

  private View view7f0a007f;

  private View view7f0a02a8;

  /**
   * Searches the whole window from its decor view, which must already hold the login layout.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or its class differs; the quoted name
    // appears in that error.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtTxtPhoneNo, "field 'edtTxtPhoneNo'", EditText.class);
    target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edtTxtPassword, "field 'edtTxtPassword'", EditText.class);
    target.imgTick = Utils.findRequiredViewAsType(source, R.id.imgTick, "field 'imgTick'", ImageView.class);
    // This view is only clicked, so it is kept here just for unbind and has no matching activity
    // field.
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'onViewClicked'");
    view7f0a028e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onViewClicked'");
    view7f0a007f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSignup, "method 'onViewClicked'");
    view7f0a02a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because this.target is cleared before the activity's fields are nulled.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.edtTxtPhoneNo = null;
    target.edtTxtPassword = null;
    target.imgTick = null;

    // Detaching the listeners drops their captured reference to the activity.
    view7f0a028e.setOnClickListener(null);
    view7f0a028e = null;
    view7f0a007f.setOnClickListener(null);
    view7f0a007f = null;
    view7f0a02a8.setOnClickListener(null);
    view7f0a02a8 = null;
  }
}
