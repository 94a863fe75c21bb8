/*
 * Assigns PaymentMethodsFragment's three view fields from views found by ID in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class PaymentMethodsFragment_ViewBinding implements Unbinder {
  private PaymentMethodsFragment target;

  public PaymentMethodsFragment_ViewBinding(PaymentMethodsFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    // The field is rvPaymentMethods but the layout ID is rvpayMethods. The quoted name appears
    // only in the error thrown when the view is missing or has a different type.
    target.rvPaymentMethods = Utils.findRequiredViewAsType(source, R.id.rvpayMethods, "field 'rvPaymentMethods'", RecyclerView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.llPayment, "field 'llPayment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentMethodsFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.rvPaymentMethods = null;
    target.llPayment = null;
  }
}
