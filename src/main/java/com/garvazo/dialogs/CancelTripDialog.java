/*
 * Dialog that asks for a free-text reason and, on confirm, hands the trip id and trimmed reason to
 * a TripActionListener and then closes. Its width is set to 80% of the device width after the
 * layout is inflated. The cancel button or a tap outside only dismisses it.
 */
package com.garvazo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvazo.AppController;
import com.garvazo.R;
import com.garvazo.listener.TripActionListener;

public class CancelTripDialog extends Dialog implements View.OnClickListener {

    public final static String TAG = " --Safwa-- " + CancelTripDialog.class.getSimpleName();
    Context activity;
    TripActionListener listener;

    TextView txtCancelTrip, txtCancel;
    EditText edtTxtCancelReason;
    /**
     * The trip this dialog cancels.
     */
    int tripId;

    public CancelTripDialog(Context activity, TripActionListener listener,int tripId) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.tripId= tripId;
    }

    /**
     * Ignores title and message and leaves listener null and tripId 0, so the confirm button does
     * nothing in a dialog built this way.
     */
    public CancelTripDialog(Context activity,String title, String message) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cancel_trip);

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // For example, a 1080 px wide device gives 864; the cast drops any fraction.
        int width = (int) ((AppController.getInstance().getDeviceWidth()) * 0.8);
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        edtTxtCancelReason = findViewById(R.id.edtTxtCancelReason);
        txtCancel = findViewById(R.id.txtCancel);
        txtCancelTrip = findViewById(R.id.txtCancelTrip);

        txtCancel.setOnClickListener(this);
        txtCancelTrip.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancelTrip:
                String reason=edtTxtCancelReason.getText().toString().trim();
                // Confirm acts only with a listener and a positive trip id; otherwise the dialog
                // stays open. An empty reason is still passed on.
                if (listener != null && tripId>0) {
                    listener.CancelTrip(tripId,reason);
                    dismiss();
                }
                break;
            case R.id.txtCancel:
                dismiss();
                break;
        }
    }
}
