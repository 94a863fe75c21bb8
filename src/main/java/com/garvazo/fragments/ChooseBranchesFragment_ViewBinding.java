/*
 * Binding class that ButterKnife.bind uses for ChooseBranchesFragment: its constructor looks up
 * the progress layout and the branch list in the inflated view, failing if an id is missing or has
 * the wrong type, and unbind clears both fields.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvazo.R;

public class ChooseBranchesFragment_ViewBinding implements Unbinder {
  private ChooseBranchesFragment target;

  public ChooseBranchesFragment_ViewBinding(ChooseBranchesFragment target, View source) {
    this.target = target;

    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.lvBranches = Utils.findRequiredViewAsType(source, R.id.lvBranches, "field 'lvBranches'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseBranchesFragment target = this.target;
    // A second unbind throws, because the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.lvBranches = null;
  }
}
