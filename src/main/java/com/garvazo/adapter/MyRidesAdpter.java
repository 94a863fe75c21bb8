/*
 * Lists rides in RecyclerView rows built from my_rides_list_item, showing the pickup and dropoff
 * addresses, the final amount and a status label. Row taps are reported to an optional listener.
 * onBindViewHolder maps each ride's TripStatus code to one of four string resources, read through
 * the stored context, so that context must be able to resolve them. Each holder listens for clicks
 * on its root layout and hands the ride at its current adapter position to the listener set by
 * setItemSelectedListener.
 */
package com.garvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.R;
import com.garvazo.models.MyRide;
import com.garvazo.models.TripStatus;

import java.util.ArrayList;

public class MyRidesAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Safwa-- " + MyRidesAdpter.class.getSimpleName();

    Context context;
    ArrayList<MyRide> listItems;

    /**
     * Null until setItemSelectedListener is called; clicks before then are dropped.
     */
    protected ItemSelectedListener clickListener;

    public interface ItemSelectedListener {
        public void itemSelected(MyRide obj);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        clickListener = listener;
    }

    public MyRidesAdpter(Context context, ArrayList<MyRide> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_rides_list_item, parent, false);
        return new VHItem(view);
    }

    public MyRide getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            // getItem indexes the list directly, so the position must lie within getItemCount.
            MyRide item = getItem(position);
            VHItem vh = (VHItem) holder;
            if (item != null) {
                vh.txtPickupAddress.setText(item.getFrom_address());
                vh.txtDropoffAddress.setText(item.getTo_address());
                // The final amount is passed to setText exactly as returned, with no formatting
                // applied.
                vh.txtAmount.setText(item.getFinal_amount());

                // Status codes are grouped as 1–2 Pending, 4–7 In progress, 8–9 Completed and
                // 10–11 Cancelled. Any other code, such as 3, clears the label, so a recycled row
                // does not keep its previous one.
                if(item.getStatus()==TripStatus.New || item.getStatus()==TripStatus.Pending){
                    // Each label comes from a string resource, so it follows the app's current
                    // translations.
                    vh.txtTripStatus.setText(context.getString(R.string.Pending));
                } else if(item.getStatus()==TripStatus.DriverAccepted || item.getStatus()==TripStatus.DriverArrived || item.getStatus()==TripStatus.TripStarted || item.getStatus()==TripStatus.ReachedDestination){
                    vh.txtTripStatus.setText(context.getString(R.string.Inprogress));
                } else if(item.getStatus()==TripStatus.CompletedTrip || item.getStatus()==TripStatus.MoneyCollected){
                    vh.txtTripStatus.setText(context.getString(R.string.Completed));
                } else if(item.getStatus()==TripStatus.DriverCancelled || item.getStatus()==TripStatus.CustomerCancelled){
                    vh.txtTripStatus.setText(context.getString(R.string.Cancelled));
                } else {
                    vh.txtTripStatus.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return listItems == null ? 0 : listItems.size();
    }


    /**
     * Caches the four text views and the root once per inflated row, so binding only has to set
     * text.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtPickupAddress;
        TextView txtDropoffAddress;
        TextView txtAmount;
        TextView txtTripStatus;

        LinearLayout llRootView;

        public VHItem(View itemView) {
            super(itemView);

            txtPickupAddress = itemView.findViewById(R.id.txtPickupAddress);
            txtDropoffAddress = itemView.findViewById(R.id.txtDropoffAddress);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtTripStatus = itemView.findViewById(R.id.txtTripStatus);
            llRootView = itemView.findViewById(R.id.llRootView);
            // Only the root layout is given a click listener here; the address, amount and status
            // views set none of their own.
            llRootView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llRootView:
                    // The ride is looked up from the holder's position at tap time rather than
                    // kept from binding.
                    MyRide item = getItem(getAdapterPosition());
                    if (clickListener != null) {
                        clickListener.itemSelected(item);
                    }
                    break;
            }
        }

    }
}
