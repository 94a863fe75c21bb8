/*
 * Assigns MyRidesFragment's three view fields from views found by ID in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class MyRidesFragment_ViewBinding implements Unbinder {
  private MyRidesFragment target;

  public MyRidesFragment_ViewBinding(MyRidesFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or the view has a different type. The quoted text
    // names the field in that error.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.txtNoRides = Utils.findRequiredViewAsType(source, R.id.txtNoRides, "field 'txtNoRides'", TextView.class);
    target.rvMyRides = Utils.findRequiredViewAsType(source, R.id.rvMyRides, "field 'rvMyRides'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRidesFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.txtNoRides = null;
    target.rvMyRides = null;
  }
}
