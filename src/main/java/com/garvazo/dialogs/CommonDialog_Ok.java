/*
 * Message dialog with an optional title and a single OK button that closes it. The title row is
 * hidden when the title is null, empty or only whitespace. The message is shown and logged exactly
 * as given.
 */
package com.garvazo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvazo.AppController;
import com.garvazo.R;

public class CommonDialog_Ok extends Dialog implements View.OnClickListener {

    public final static String TAG = " --Safwa-- " + CommonDialog_Ok.class.getSimpleName();
    Context activity;

    TextView txtTitle, txtMessage, txtOk;
    String title,message;

    /**
     * Message-only form: the title is set to the empty string, so the title view is hidden.
     */
    public CommonDialog_Ok(Context activity, String message) {
        super(activity);
        this.activity = activity;
        this.title="";
        this.message = message;
    }

    public CommonDialog_Ok(Context activity,String title, String message) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_ok);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // Sized to 80% of the device width, for example 720 px gives 576; height wraps the
        // content.
        int width = (int) ((AppController.getInstance().getDeviceWidth()) * 0.8);
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        txtTitle = findViewById(R.id.txtTitle);
        txtMessage = findViewById(R.id.txtMessage);
        txtOk = findViewById(R.id.txtOk);

        // Trimming means a title made only of spaces counts as absent.
        if(title!=null && title.trim().length()>0){
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(title);
        }
        else{
            txtTitle.setVisibility(View.GONE);
        }

        txtMessage.setText(message);
        Log.d(TAG,"Message :  "+message);

        txtOk.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtOk:
                // OK only dismisses; the caller gets no callback.
                dismiss();
                break;
        }
    }
}
