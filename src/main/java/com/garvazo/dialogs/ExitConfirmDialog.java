/*
 * Builds its view in onCreate from dialog_exit_confirm. It removes the title bar, makes the window
 * background transparent, and sets the width to 80 percent of the device width with the height
 * wrapping the content. Both buttons route to onClick, and a tap outside cancels the dialog just
 * as no does.
 */
package com.garvazo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvazo.AppController;
import com.garvazo.R;

/**
 * Asks before leaving the app; yes finishes the activity's task, no only closes the dialog.
 */
public class ExitConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept so that the yes button can finish this activity's task.
     */
    Activity activity;

    TextView txtYes, txtNo;

    public ExitConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_confirm);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // The width comes from AppController's device width: 1080 gives 1080 × 0.8 = 864, and the
        // cast drops any fraction.
        int width = (int) ((AppController.getInstance().getDeviceWidth()) * 0.8);
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        txtYes = findViewById(R.id.txtYes);
        txtNo = findViewById(R.id.txtNo);

        txtYes.setOnClickListener(this);
        txtNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtYes:
                // dismiss runs first, so the dialog window is closed before its activity finishes.
                dismiss();
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                activity.finishAffinity();
                break;
            case R.id.txtNo:
                dismiss();
                break;
        }
    }
}
