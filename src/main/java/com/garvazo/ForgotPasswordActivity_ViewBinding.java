/*
 * Binds ForgotPasswordActivity's views by id from a root view. The progress layout, both text
 * fields and the visibility icon are assigned to the activity's fields. The icon, back link,
 * continue button and sign-up link all forward clicks to onViewClicked through debouncing
 * listeners. The four clickable views are held in fields so unbind can clear their listeners.
 * Binding must follow setContentView, and a missing id or a view of the wrong class fails at bind
 * time.
 */
package com.garvazo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view2131362421;

  private View view2131362091;

  private View view2131361917;

  private View view2131362472;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; these three fields get no click
    // listener.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edtTxtPhoneNo, "field 'edtTxtPhoneNo'", EditText.class);
    target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edtTxtPassword, "field 'edtTxtPassword'", EditText.class);
    // The icon is both a field and a click target, so it is looked up once and then cast
    // separately with castView.
    view = Utils.findRequiredView(source, R.id.imgPasswordVisible, "field 'imgPasswordVisible' and method 'onViewClicked'");
    target.imgPasswordVisible = Utils.castView(view, R.id.imgPasswordVisible, "field 'imgPasswordVisible'", ImageView.class);
    view2131362421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'onViewClicked'");
    view2131362091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSignup, "method 'onViewClicked'");
    view2131362472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws because target is set to null here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field and listener references are cleared so that neither the activity nor this binding
    // keeps the views after unbind.
    target.progressLayout = null;
    target.edtTxtPhoneNo = null;
    target.edtTxtPassword = null;
    target.imgPasswordVisible = null;

    view2131362421.setOnClickListener(null);
    view2131362421 = null;
    view2131362091.setOnClickListener(null);
    view2131362091 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131362472.setOnClickListener(null);
    view2131362472 = null;
  }
}
