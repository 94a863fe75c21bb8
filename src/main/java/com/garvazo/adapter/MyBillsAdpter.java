/*
 * Binds Bill objects to RecyclerView rows built from my_bills_list_item, showing the car name,
 * rental length, amount, a pickup-to-dropoff date range and a branch text. Taps on a row's
 * download control are reported to a listener. onCreateViewHolder builds the holders, and
 * onBindViewHolder fills them using getItem and DateFormat. Each holder's click handler looks up
 * the bill at its current adapter position. The listener is optional and is set through
 * setItemSelectedListener; until then, download taps do nothing.
 */
package com.garvazo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.R;
import com.garvazo.models.Bill;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyBillsAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Safwa-- " + MyBillsAdpter.class.getSimpleName();

    Context context;
    ArrayList<Bill> listItems;

    protected ItemSelectedListener clickListener;

    public interface ItemSelectedListener {
        public void itemSelected(Bill obj);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        clickListener = listener;
    }

    public MyBillsAdpter(Context context, ArrayList<Bill> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_bills_list_item, parent, false);
        return new VHItem(view);
    }

    public Bill getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            Bill item = getItem(position);
            VHItem vh = (VHItem) holder;
            // A null entry leaves the row's views showing whatever a recycled holder last
            // displayed.
            if (item != null) {

                vh.txtcarname.setText(item.getCar_name());
                // The singular form is used only for exactly one: 1 gives "1 Day", while 0 or 3
                // give "0 Days" and "3 Days".
                if (item.getDuration() == 1) {
                    vh.txtrentdays.setText(item.getDuration() + " Day");
                } else {
                    vh.txtrentdays.setText(item.getDuration() + " Days");
                }
                // Concatenating with an empty string yields a String whatever the amount's type,
                // so setText always receives text.
                vh.txtAmount.setText("" + item.getAmount());
                // Both dates are shortened and joined by a bare hyphen. A date that fails to parse
                // comes back null and appears as the text "null" in the range.
                vh.txtrentDates.setText(DateFormat(item.getPickup_on()) + "-" + DateFormat(item.getDropoff_on()));
                vh.txtBranchName.setText(item.getBranch_name());


            }
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and re-formats it as an abbreviated month and a
     * two-digit day. Both formatters use the default locale, so month names follow the device
     * language. On a ParseException the stack trace is printed and null is returned.
     */
    public String DateFormat(String date) {
        String currentDate = null;
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormater2 = new SimpleDateFormat("MMM dd");
        try {
            Date dateObj = curFormater.parse(date);
            currentDate = dateFormater2.format(dateObj.getTime());
            Log.d("Date",currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }


    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtcarname;
        TextView txtrentdays;
        TextView txtBranchName;
        TextView txtDownload;
        TextView txtAmount;
        TextView txtrentDates;
        LinearLayout llRootView;

        public VHItem(View itemView) {
            super(itemView);

            txtcarname = itemView.findViewById(R.id.car_name);
            txtrentdays = itemView.findViewById(R.id.rent_days);
            txtBranchName = itemView.findViewById(R.id.rent_amount);
            txtDownload = itemView.findViewById(R.id.txtDownload);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtrentDates = itemView.findViewById(R.id.rent_dates);
            txtDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txtDownload:
                    Bill item = getItem(getAdapterPosition());
                    if (clickListener != null) {
                        clickListener.itemSelected(item);
                    }
                    break;
            }
        }

    }
}
