/*
 * Dialog listing rental lengths from 1 to 120 days; tapping a row closes the dialog and reports
 * the chosen number of days to a RentDaysDialogListener. The list is rebuilt on every onCreate and
 * shown with the days_listitem row layout at 80% of the device width.
 */
package com.garvazo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvazo.AppController;
import com.garvazo.R;
import com.garvazo.listener.RentDaysDialogListener;

import java.util.ArrayList;

public class RentDaysDialog extends Dialog implements View.OnClickListener {

    public final static String TAG = " --Safwa-- " + RentDaysDialog.class.getSimpleName();
    Context activity;

    ListView listView;
    ArrayList<String> daylist ;
    RentDaysDialogListener listener;


    /**
     * Only this constructor stores a listener; without one, a tap merely closes the dialog.
     */
    public RentDaysDialog(Context activity, RentDaysDialogListener listener) {
        super(activity);
        this.activity = activity;

        this.listener = listener;
    }

    /**
     * Ignores title and message and leaves listener null, so a pick only closes the dialog.
     */
    public RentDaysDialog(Context activity, String title, String message) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_rent_days);
        View dialogView = getWindow().getDecorView();
        dialogView.setBackgroundResource(android.R.color.transparent);
        int width = (int) ((AppController.getInstance().getDeviceWidth()) * 0.8);
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        // Looked up through the decor view, which holds the inflated dialog_rent_days layout.
        listView= dialogView.findViewById(R.id.numdayslv);
        daylist=new ArrayList<>();
        // Row index i-1 holds i days, and only i = 1 uses the singular, so the rows read "1 day",
        // "2 days", through to "120 days".
        for(int i=1;i<=120;i++){
            if(i==1)
                daylist.add(i+" day");
            else
                daylist.add(i+" days");

        }
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(getContext(),R.layout.days_listitem,daylist);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Dismissed before notifying, so the listener runs while the dialog is already
                // closing.
                RentDaysDialog.this.dismiss();
                // Position is zero-based, so it is shifted by one: tapping the third row reports 3
                // days.
                if (listener != null)
                    listener.RentDays(position+1);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCancel:
                dismiss();
                break;

        }
    }
}
