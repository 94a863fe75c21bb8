/*
 * Connects MyAccountFragment's annotated fields to the views of its layout and attaches its click
 * handlers, then undoes both on unbind. The constructor looks up each view by id and assigns it to
 * the matching field. The birthday text and the update button each get a listener that calls
 * onViewClicked. unbind clears the fields and listeners, and it may run only once.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  private MyAccountFragment target;

  /**
   * Update button view, kept so that unbind can remove its listener.
   */
  private View view7f0a0085;

  /**
   * Birthday view, kept for the same reason.
   */
  private View view7f0a0276;

  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtTxtName = Utils.findRequiredViewAsType(source, R.id.edtTxtName, "field 'edtTxtName'", TextView.class);
    target.edtTxtSurName = Utils.findRequiredViewAsType(source, R.id.edtTxtSurName, "field 'edtTxtSurName'", TextView.class);
    target.edtTxtEmail = Utils.findRequiredViewAsType(source, R.id.edtTxtEmail, "field 'edtTxtEmail'", TextView.class);
    target.spnrGender = Utils.findRequiredViewAsType(source, R.id.spnrGender, "field 'spnrGender'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.txtBirthday, "field 'txtBirthday' and method 'onViewClicked'");
    target.txtBirthday = Utils.castView(view, R.id.txtBirthday, "field 'txtBirthday'", TextView.class);
    view7f0a0276 = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before the first click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtTxtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtTxtPhoneNumber, "field 'edtTxtPhoneNumber'", EditText.class);
    target.spnrNationality = Utils.findRequiredViewAsType(source, R.id.spnrNationality, "field 'spnrNationality'", Spinner.class);
    target.edtTxtNationalId = Utils.findRequiredViewAsType(source, R.id.edtTxtNationalId, "field 'edtTxtNationalId'", EditText.class);
    target.edtTxtAddress = Utils.findRequiredViewAsType(source, R.id.edtTxtAddress, "field 'edtTxtAddress'", EditText.class);
    target.spnrCity = Utils.findRequiredViewAsType(source, R.id.spnrCity, "field 'spnrCity'", Spinner.class);
    target.edtTxtZip = Utils.findRequiredViewAsType(source, R.id.edtTxtZip, "field 'edtTxtZip'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUpdateProfile, "method 'onViewClicked'");
    view7f0a0085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.edtTxtName = null;
    target.edtTxtSurName = null;
    target.edtTxtEmail = null;
    target.spnrGender = null;
    target.txtBirthday = null;
    target.edtTxtPhoneNumber = null;
    target.spnrNationality = null;
    target.edtTxtNationalId = null;
    target.edtTxtAddress = null;
    target.spnrCity = null;
    target.edtTxtZip = null;

    // Removing the listeners keeps the views from referring to the fragment after unbind.
    view7f0a0276.setOnClickListener(null);
    view7f0a0276 = null;
    view7f0a0085.setOnClickListener(null);
    view7f0a0085 = null;
  }
}
