/*
 * Finds the three BillsFragment views by id in the inflated layout and assigns them to its fields,
 * and unbind sets them back to null. A missing id or a view of the wrong type makes the lookup
 * fail. A second unbind throws IllegalStateException.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class BillsFragment_ViewBinding implements Unbinder {
  private BillsFragment target;

  @UiThread
  public BillsFragment_ViewBinding(BillsFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btndate, "field 'btnDate'", Button.class);
    target.rvMyContracts = Utils.findRequiredViewAsType(source, R.id.rvMyContracts, "field 'rvMyContracts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillsFragment target = this.target;
    // This check lets unbind succeed exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.btnDate = null;
    target.rvMyContracts = null;
  }
}
