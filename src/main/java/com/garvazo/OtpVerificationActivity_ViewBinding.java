/*
 * Connects OtpVerificationActivity's fields and clicks to its layout. The constructor finds
 * progressLayout and edtOtp by id, then gives btnContinue, txtResend and txtBack listeners that
 * all forward to onViewClicked. The three views are kept so that unbind can remove their
 * listeners. unbind nulls every field the constructor set.
 */
package com.garvazo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OtpVerificationActivity_ViewBinding implements Unbinder {
  private OtpVerificationActivity target;

  private View viewBtnContinue;

  private View viewTxtResend;

  private View viewTxtBack;

  public OtpVerificationActivity_ViewBinding(OtpVerificationActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public OtpVerificationActivity_ViewBinding(final OtpVerificationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view is not of the given class.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtOtp = Utils.findRequiredViewAsType(source, R.id.edtOtp, "field 'edtOtp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    viewBtnContinue = view;
    // ButterKnife's debouncing listener drops a second tap that lands before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtResend, "method 'onViewClicked'");
    viewTxtResend = view;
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
  }

  @Override
  public void unbind() {
    OtpVerificationActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here, instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.edtOtp = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewTxtResend.setOnClickListener(null);
    viewTxtResend = null;
    viewTxtBack.setOnClickListener(null);
    viewTxtBack = null;
  }
}
