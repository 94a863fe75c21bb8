/*
 * Connects ChoosePlaceLocationFragment to its layout through ButterKnife. The constructor fills
 * txtAddress and sends clicks on btnChoose to onViewClicked. unbind undoes both, and a required
 * lookup fails when its id is missing from the layout.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class ChoosePlaceLocationFragment_ViewBinding implements Unbinder {
  private ChoosePlaceLocationFragment target;

  /**
   * Kept so that unbind can remove the listener from the same button.
   */
  private View view7f090050;

  public ChoosePlaceLocationFragment_ViewBinding(final ChoosePlaceLocationFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnChoose, "method 'onViewClicked'");
    view7f090050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChoosePlaceLocationFragment target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddress = null;

    view7f090050.setOnClickListener(null);
    view7f090050 = null;
  }
}
