/*
 * Connects ChatActivity's fields to a layout whose ids differ from the field names. msgRecycler
 * comes from messagelist, edtMsg from message, and progressLayout from progressLayout, and the
 * send view's clicks go to onViewClicked. unbind nulls these fields and removes the send listener.
 */
package com.garvazo.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvazo.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewSend;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // The decor view is the search root, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a RecyclerView.
    target.msgRecycler = Utils.findRequiredViewAsType(source, R.id.messagelist, "field 'msgRecycler'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", LinearLayout.class);
    target.edtMsg = Utils.findRequiredViewAsType(source, R.id.message, "field 'edtMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    viewSend = view;
    // The debouncing listener drops a tap on send that lands before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRecycler = null;
    target.progressLayout = null;
    target.edtMsg = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
