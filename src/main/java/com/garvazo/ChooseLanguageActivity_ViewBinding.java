/*
 * Wires ChooseLanguageActivity's views by id. The English and Arabic buttons are stored on the
 * activity, and all three buttons, Continue included, send clicks to onViewClicked through
 * debouncing listeners. Each clicked view is also kept in its own field so unbind can detach its
 * listener. findRequiredView fails if an id is absent under the given root.
 */
package com.garvazo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseLanguageActivity_ViewBinding implements Unbinder {
  private ChooseLanguageActivity target;

  private View view2131361918;

  private View view2131361912;

  private View view2131361917;

  public ChooseLanguageActivity_ViewBinding(ChooseLanguageActivity target) {
    // The one-argument form searches the window's decor view, so it has to run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLanguageActivity_ViewBinding(final ChooseLanguageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnEnglish, "field 'btnEnglish' and method 'onViewClicked'");
    target.btnEnglish = Utils.castView(view, R.id.btnEnglish, "field 'btnEnglish'", Button.class);
    view2131361918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnArabic, "field 'btnArabic' and method 'onViewClicked'");
    target.btnArabic = Utils.castView(view, R.id.btnArabic, "field 'btnArabic'", Button.class);
    view2131361912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Continue has no field on the activity, only a click handler, so only the view reference is
    // kept here.
    view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onViewClicked'");
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseLanguageActivity target = this.target;
    // unbind works once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnEnglish = null;
    target.btnArabic = null;

    view2131361918.setOnClickListener(null);
    view2131361918 = null;
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
  }
}
