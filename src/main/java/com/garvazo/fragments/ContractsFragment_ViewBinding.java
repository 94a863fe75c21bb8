/*
 * Binds ContractsFragment's progress layout, date button and contracts list to views in its layout
 * through ButterKnife, failing when any id is missing. unbind sets the same three fields back to
 * null.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class ContractsFragment_ViewBinding implements Unbinder {
  private ContractsFragment target;

  public ContractsFragment_ViewBinding(ContractsFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.btnDate = Utils.findRequiredViewAsType(source, R.id.btndate, "field 'btnDate'", Button.class);
    target.rvMyContracts = Utils.findRequiredViewAsType(source, R.id.rvMyContracts, "field 'rvMyContracts'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContractsFragment target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.btnDate = null;
    target.rvMyContracts = null;
  }
}
