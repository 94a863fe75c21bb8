/*
 * Connects a HomeActivity to its layout. The constructor looks up thirteen views by id and stores
 * them in the activity's fields. It also attaches click listeners to four of them (profile
 * picture, name, menu and back), and each listener calls the activity's onViewClicked with the
 * clicked view. unbind reverses this by clearing every field and detaching the four listeners. It
 * may run only once per binding, and a second call throws. The four numerically named view fields
 * keep the clicked views reachable, so unbind can still remove their listeners after the
 * activity's own references are nulled.
 */
package com.garvazo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private HomeActivity target;

  private View view7f0a012d;

  private View view7f0a0296;

  private View view7f0a0129;

  private View view7f0a0120;

  /**
   * Uses the window's decor view as the search root, so any view in the whole window can be found.
   * The content view must already be set, or the required lookups fail.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // text names the field in that error.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.rlToolBar = Utils.findRequiredViewAsType(source, R.id.rlToolBar, "field 'rlToolBar'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menuLayout, "field 'menuLayout'", LinearLayout.class);
    // Fetched as a plain View first because the same instance is both cast into the activity field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgProfilePic, "field 'imgProfilePic' and method 'onViewClicked'");
    target.imgProfilePic = Utils.castView(view, R.id.imgProfilePic, "field 'imgProfilePic'", ImageView.class);
    view7f0a012d = view;
    // The debouncing listener forwards the click to onViewClicked, which tells the four sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onViewClicked'");
    target.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", TextView.class);
    view7f0a0296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txtRating, "field 'txtRating'", TextView.class);
    target.menuListView = Utils.findRequiredViewAsType(source, R.id.menuListView, "field 'menuListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.imgMenu, "field 'imgMenu' and method 'onViewClicked'");
    target.imgMenu = Utils.castView(view, R.id.imgMenu, "field 'imgMenu'", ImageView.class);
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f0a0120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last lookup binds the frame that holds the screen's main content. A missing id fails the
    // whole constructor before the binding is usable.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local because this.target is cleared before the activity's fields are nulled.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means any later unbind hits the exception above.
    this.target = null;

    target.progressLayout = null;
    target.txtTitle = null;
    target.rlToolBar = null;
    target.drawerLayout = null;
    target.menuLayout = null;
    target.imgProfilePic = null;
    target.imgStatus = null;
    target.txtName = null;
    target.txtRating = null;
    target.menuListView = null;
    target.imgMenu = null;
    target.imgBack = null;
    target.contentView = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    view7f0a012d.setOnClickListener(null);
    view7f0a012d = null;
    view7f0a0296.setOnClickListener(null);
    view7f0a0296 = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a0120.setOnClickListener(null);
    view7f0a0120 = null;
  }
}
