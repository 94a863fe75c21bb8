/*
 * Finds the four AddPlaceFragment views by id in the inflated layout and assigns them to the
 * fragment's fields, and unbind clears them. findRequiredViewAsType fails if an id is missing or
 * holds another view type. unbind works once, and a second call throws IllegalStateException.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class AddPlaceFragment_ViewBinding implements Unbinder {
  private AddPlaceFragment target;

  @UiThread
  public AddPlaceFragment_ViewBinding(AddPlaceFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtplace_name = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'edtplace_name'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'edtAddress'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind is caught by the check above.
    this.target = null;

    target.progressLayout = null;
    target.edtplace_name = null;
    target.edtAddress = null;
    target.btn_save = null;
  }
}
