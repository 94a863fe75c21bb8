/*
 * Connects SavedPlacesFragment's four view fields to views in the inflated layout by id, and
 * clears them again in unbind. The constructor throws if a required id is missing or its view has
 * the wrong type, and the message names the field. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class SavedPlacesFragment_ViewBinding implements Unbinder {
  private SavedPlacesFragment target;

  public SavedPlacesFragment_ViewBinding(SavedPlacesFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.llAddPlaces = Utils.findRequiredViewAsType(source, R.id.llAddPlaces, "field 'llAddPlaces'", LinearLayout.class);
    target.txtNoplaces = Utils.findRequiredViewAsType(source, R.id.txtNoPlaces, "field 'txtNoplaces'", TextView.class);
    target.rvMyPlaces = Utils.findRequiredViewAsType(source, R.id.rvMyPlaces, "field 'rvMyPlaces'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavedPlacesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail fast.
    this.target = null;

    target.progressLayout = null;
    target.llAddPlaces = null;
    target.txtNoplaces = null;
    target.rvMyPlaces = null;
  }
}
