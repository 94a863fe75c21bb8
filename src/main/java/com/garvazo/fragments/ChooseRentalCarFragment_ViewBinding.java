/*
 * Connects ChooseRentalCarFragment's annotated fields to views in its layout through ButterKnife
 * and clears them in unbind. Each lookup is required, so an id missing from the layout fails at
 * bind time with the quoted field name in the message. txtViewTopRequested is both a field and a
 * click source, so it is found once, cast, and given a DebouncingOnClickListener that forwards to
 * onViewClicked.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class ChooseRentalCarFragment_ViewBinding implements Unbinder {
  private ChooseRentalCarFragment target;

  /**
   * Held so that unbind can remove the listener from the same view after the target's fields are
   * cleared.
   */
  private View view7f090315;

  public ChooseRentalCarFragment_ViewBinding(final ChooseRentalCarFragment target, View source) {
    this.target = target;

    View view;
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.rvRentalCategory = Utils.findRequiredViewAsType(source, R.id.rvRentalCategory, "field 'rvRentalCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txtViewTopRequested, "field 'txtViewTopRequested' and method 'onViewClicked'");
    target.txtViewTopRequested = Utils.castView(view, R.id.txtViewTopRequested, "field 'txtViewTopRequested'", TextView.class);
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvTopRequestedCars = Utils.findRequiredViewAsType(source, R.id.rvTopRequestedCars, "field 'rvTopRequestedCars'", RecyclerView.class);
    target.rvAllCars = Utils.findRequiredViewAsType(source, R.id.rvAllCars, "field 'rvAllCars'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseRentalCarFragment target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.rvRentalCategory = null;
    target.txtViewTopRequested = null;
    target.rvTopRequestedCars = null;
    target.rvAllCars = null;

    view7f090315.setOnClickListener(null);
    view7f090315 = null;
  }
}
