/*
 * Shows RentalCar entries as rental_car_list_item rows with the car name, its transmission and one
 * rent price with its period. The price is chosen in the fixed order daily, weekly, monthly, and
 * the first non-null value wins. A tap on a row's root layout passes the car at the holder's
 * current position to the listener set through setItemSelectedListener, if any.
 */
package com.garvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.R;
import com.garvazo.models.RentalCar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class RentalCarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Fleet-- " + RentalCarsAdapter.class.getSimpleName();
    Context context;

    protected ItemSelectedListener clickListener;
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    /**
     * The pattern keeps exactly one fraction digit, and the US symbols fix the dot as the
     * separator. So 3.14159 formats as 3.1 and 7 as 7.0 on any device locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.0", symbols);

    public interface ItemSelectedListener {
        void itemSelected(RentalCar rentalCar);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    ArrayList<RentalCar> listItems;

    public RentalCarsAdapter(Context context, ArrayList<RentalCar> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rental_car_list_item, parent, false);
        return new VHItem(view);
    }

    public RentalCar getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            RentalCar item = getItem(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.txtCarName.setText(item.getCar_name());
            vhItem.txtCarEngine.setText(item.getTransmission());
            // A single space is written first so that a recycled row does not keep the previous
            // car's price when all three rent values are null.
            vhItem.txtRentAnount.setText(" ");
            // For example, with daily null, weekly 300 and monthly 1000, the row shows 300, a
            // space and the _week string. The monthly value is ignored because weekly is found
            // first.
            if(item.getRent_daily()!=null)
                vhItem.txtRentAnount.setText(item.getRent_daily()+" "+context.getString(R.string._day));
            else if(item.getRent_weekly()!=null)
                vhItem.txtRentAnount.setText(item.getRent_weekly()+" "+context.getString(R.string._week));
            else if(item.getRent_monthly()!=null)
                vhItem.txtRentAnount.setText(item.getRent_monthly()+" "+context.getString(R.string._month));
        }
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout rlRootView;
        TextView txtCarName, txtCarEngine, txtRentAnount;

        public VHItem(View itemView) {
            super(itemView);
            txtCarName = itemView.findViewById(R.id.txtCarName);
            txtRentAnount = itemView.findViewById(R.id.txtRentAnount);
            txtCarEngine = itemView.findViewById(R.id.txtCarEngine);
            rlRootView = itemView.findViewById(R.id.rlRootView);
            rlRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlRootView) {
                // Uses the position at tap time, so the car reported is the one the row shows now.
                RentalCar rentalCar = getItem(getAdapterPosition());
                if (clickListener != null)
                    clickListener.itemSelected(rentalCar);

            }
        }
    }

}
