/*
 * Confirmation dialog for switching the app language. Yes applies the chosen language, launches
 * SplashActivity with a languageChange flag and finishes the current activity; No only closes the
 * dialog.
 */
package com.garvazo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvazo.AppController;
import com.garvazo.R;
import com.garvazo.SplashActivity;
import com.garvazo.utils.Helper;

public class RestartApplicationDialog extends Dialog implements View.OnClickListener {

    Context activity;
    String language;

    TextView txtYes, txtNo;

    /**
     * The context must be an Activity, because the Yes branch casts it to Activity in order to
     * finish it.
     */
    public RestartApplicationDialog(Context activity, String language) {
        super(activity);
        this.activity = activity;
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_restart_application);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // 80% of the device width, with the cast truncating; height wraps the content.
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
                dismiss();
                // Order matters: the locale is applied first, then SplashActivity is launched, and
                // only then is the current activity finished.
                Helper.setLocale(activity, language);
                Intent intent= new Intent(activity,SplashActivity.class);
                // A boolean extra named languageChange, set to true, travels with the launch
                // intent to SplashActivity.
                intent.putExtra("languageChange",true);
                activity.startActivity(intent);
                ((Activity)activity).finish();
                break;
            case R.id.txtNo:
                dismiss();
                break;
        }
    }
}
