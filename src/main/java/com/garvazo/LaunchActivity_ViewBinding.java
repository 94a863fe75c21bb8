/*
 * Wires the launch screen's sign-in button and sign-up text to LaunchActivity.onViewClicked
 * through debouncing click listeners, and binds no fields. unbind detaches both listeners once,
 * and calling it again throws.
 */
package com.garvazo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View view7f0a0084;

  private View view7f0a02a8;

  /**
   * Searches the whole window, starting from its decor view.
   */
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if btnSignin is missing from the layout; the quoted text is used in that error.
    view = Utils.findRequiredView(source, R.id.btnSignin, "method 'onViewClicked'");
    view7f0a0084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSignup, "method 'onViewClicked'");
    view7f0a02a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target is what makes a second unbind fail.
    target = null;

    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
    view7f0a02a8.setOnClickListener(null);
    view7f0a02a8 = null;
  }
}
