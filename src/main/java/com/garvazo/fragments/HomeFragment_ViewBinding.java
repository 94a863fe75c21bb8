/*
 * Connects HomeFragment to its inflated layout: the constructor looks up progressLayout and the
 * five service tiles in the source view, assigns the layout to the fragment and gives each tile a
 * listener that forwards the click to onViewClicked. unbind undoes all of it, and each tile view
 * is held in a field only so unbind can detach its listener.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view7f0a015e;

  private View view7f0a0172;

  private View view7f0a016f;

  private View view7f0a0171;

  private View view7f0a0175;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if the id is not in the layout; the quoted
    // text names the field or method in that error.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llFromAirport, "method 'onViewClicked'");
    view7f0a015e = view;
    // DebouncingOnClickListener drops a second click arriving in quick succession, so a double tap
    // calls onViewClicked once rather than opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRequestTaxi, "method 'onViewClicked'");
    view7f0a0172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRentCar, "method 'onViewClicked'");
    view7f0a016f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRequestLemo, "method 'onViewClicked'");
    view7f0a0171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSmartCar, "method 'onViewClicked'");
    view7f0a0175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling target first makes a second unbind fail with IllegalStateException instead of
    // clearing twice; removing the listeners and references releases the fragment and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;

    view7f0a015e.setOnClickListener(null);
    view7f0a015e = null;
    view7f0a0172.setOnClickListener(null);
    view7f0a0172 = null;
    view7f0a016f.setOnClickListener(null);
    view7f0a016f = null;
    view7f0a0171.setOnClickListener(null);
    view7f0a0171 = null;
    view7f0a0175.setOnClickListener(null);
    view7f0a0175 = null;
  }
}
