/*
 * Looks up each view field of RentCarDetailsFragmant by id in the source layout and assigns it,
 * throwing when a required view is missing or has the wrong type. It attaches debouncing click
 * listeners to the date field, the days field and the two buttons, and each listener forwards the
 * clicked view to target.onViewClicked. The four clickable views are kept so that unbind can
 * detach their listeners. unbind may run only once; afterwards the fragment's view fields are
 * null.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class RentCarDetailsFragmant_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and a second unbind then throws.
   */
  private RentCarDetailsFragmant target;

  private View edtDateView;

  private View edtNumDaysView;

  private View btnRentCarView;

  private View btnContinueView;

  public RentCarDetailsFragmant_ViewBinding(final RentCarDetailsFragmant target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception message if the lookup fails.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.txtCarName = Utils.findRequiredViewAsType(source, R.id.txtCarName, "field 'txtCarName'", TextView.class);
    target.txtRentPrice = Utils.findRequiredViewAsType(source, R.id.txtRentPrice, "field 'txtRentPrice'", TextView.class);
    target.imgCarImage = Utils.findRequiredViewAsType(source, R.id.imgCarImage, "field 'imgCarImage'", ImageView.class);
    target.txtEngine = Utils.findRequiredViewAsType(source, R.id.txtEngine, "field 'txtEngine'", TextView.class);
    target.txtTransmission = Utils.findRequiredViewAsType(source, R.id.txtTransmission, "field 'txtTransmission'", TextView.class);
    target.llRentDetails = Utils.findRequiredViewAsType(source, R.id.llRentDetails, "field 'llRentDetails'", LinearLayout.class);
    target.rvMoreCars = Utils.findRequiredViewAsType(source, R.id.rvMoreCars, "field 'rvMoreCars'", RecyclerView.class);
    // The two edit fields are both bound fields and click sources, so each is found once, cast,
    // stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.edtDate, "field 'edtDate' and method 'onViewClicked'");
    target.edtDate = Utils.castView(view, R.id.edtDate, "field 'edtDate'", EditText.class);
    edtDateView = view;
    // Drops rapid repeat clicks, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtnumdays, "field 'edtNumDays' and method 'onViewClicked'");
    target.edtNumDays = Utils.castView(view, R.id.edtnumdays, "field 'edtNumDays'", EditText.class);
    edtNumDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The buttons have no field in the fragment; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.btnRentCar, "method 'onViewClicked'");
    btnRentCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RentCarDetailsFragmant target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.txtCarName = null;
    target.txtRentPrice = null;
    target.imgCarImage = null;
    target.txtEngine = null;
    target.txtTransmission = null;
    target.llRentDetails = null;
    target.rvMoreCars = null;
    target.edtDate = null;
    target.edtNumDays = null;

    // Removing the listeners stops the views from holding on to the fragment after unbind.
    edtDateView.setOnClickListener(null);
    edtDateView = null;
    edtNumDaysView.setOnClickListener(null);
    edtNumDaysView = null;
    btnRentCarView.setOnClickListener(null);
    btnRentCarView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
