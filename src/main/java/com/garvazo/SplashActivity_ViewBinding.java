/*
 * Generated ButterKnife binding that fills SplashActivity's four view fields from its layout and
 * clears them in unbind. It sets no click listeners.
 */
package com.garvazo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the view is missing or of another type.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.imgSafwaIcon = Utils.findRequiredViewAsType(source, R.id.imgSafwaIcon, "field 'imgSafwaIcon'", ImageView.class);
    target.imgSafwaUpIcon = Utils.findRequiredViewAsType(source, R.id.imgSafwaUpIcon, "field 'imgSafwaUpIcon'", ImageView.class);
    target.imgSafwaText = Utils.findRequiredViewAsType(source, R.id.imgSafwaText, "field 'imgSafwaText'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.imgSafwaIcon = null;
    target.imgSafwaUpIcon = null;
    target.imgSafwaText = null;
  }
}
