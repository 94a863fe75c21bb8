/*
 * Connects SignupMobileActivity's phone field and its three click targets to the layout. The
 * constructor finds edtTxtPhoneNo by id and gives btnContinue, txtBack and txtLogin listeners that
 * all call onViewClicked, which tells them apart by view id. The views are kept so that unbind can
 * detach their listeners and null the field.
 */
package com.garvazo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SignupMobileActivity_ViewBinding implements Unbinder {
  private SignupMobileActivity target;

  private View viewBtnContinue;

  private View viewTxtBack;

  private View viewTxtLogin;

  public SignupMobileActivity_ViewBinding(SignupMobileActivity target) {
    // The decor view is the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SignupMobileActivity_ViewBinding(final SignupMobileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if edtTxtPhoneNo is missing from the layout or is not an EditText.
    target.edtTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtTxtPhoneNo, "field 'edtTxtPhoneNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    viewBtnContinue = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so continue cannot save and navigate twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'onViewClicked'");
    viewTxtBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtLogin, "method 'onViewClicked'");
    viewTxtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupMobileActivity target = this.target;
    // A second unbind throws here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTxtPhoneNo = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewTxtBack.setOnClickListener(null);
    viewTxtBack = null;
    viewTxtLogin.setOnClickListener(null);
    viewTxtLogin = null;
  }
}
