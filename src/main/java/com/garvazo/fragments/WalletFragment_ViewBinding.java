/*
 * Binds WalletFragment's progress, balance and payment-row fields to views by id and clears them
 * in unbind. A missing or wrongly typed view makes the constructor throw with the field named in
 * the message. unbind may run only once; a second call throws IllegalStateException.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.txt_bal = Utils.findRequiredViewAsType(source, R.id.balance, "field 'txt_bal'", TextView.class);
    target.llPayment = Utils.findRequiredViewAsType(source, R.id.llPayment, "field 'llPayment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of silently doing nothing.
    this.target = null;

    target.progressLayout = null;
    target.txt_bal = null;
    target.llPayment = null;
  }
}
