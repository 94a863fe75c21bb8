/*
 * Wires SettingsFragment to its layout: three fields are looked up by id, and four row views get
 * click listeners that forward to onViewClicked. Each row view is kept in its own field so that
 * unbind can remove its listener later. DebouncingOnClickListener ignores a click that arrives
 * before the previous one has been handled, so a quick double tap runs onViewClicked once. unbind
 * clears the fragment's fields and the listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Row views kept only so unbind can detach their click listeners.
   */
  private View llMyAccountView;
  private View llLanguageView;
  private View llTermsAndPrivacyView;
  private View llLogoutView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // The txtPhone field is filled from the view whose id is txtEmail.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtPhone'", TextView.class);
    View view;
    // If the row is missing, the failure message names the onViewClicked method it was meant to
    // call.
    view = Utils.findRequiredView(source, R.id.llMyAccount, "method 'onViewClicked'");
    llMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLanguage, "method 'onViewClicked'");
    llLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTermsAndPrivacy, "method 'onViewClicked'");
    llTermsAndPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'onViewClicked'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.txtName = null;
    target.txtPhone = null;

    // Removes each listener before dropping the reference, so the rows no longer call into the
    // fragment.
    llMyAccountView.setOnClickListener(null);
    llMyAccountView = null;
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;
    llTermsAndPrivacyView.setOnClickListener(null);
    llTermsAndPrivacyView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;
  }
}
