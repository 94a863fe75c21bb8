/*
 * Shows RentalCar entries as top_requested_car_item rows with the car name and a rating shown both
 * as text and as a star bar. The rating is the fixed value 4.7 for every car. The car image view
 * is looked up but not bound here. A tap on a row's root layout reports the car at the holder's
 * current position to the listener set through setItemSelectedListener, and rows with no position
 * are skipped.
 */
package com.garvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.R;
import com.garvazo.models.RentalCar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class TopRequestedCarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Fleet-- " + TopRequestedCarsAdapter.class.getSimpleName();
    Context context;

    protected ItemSelectedListener clickListener;
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    /**
     * Uses two fixed fraction digits with US symbols, so 4.7 would format as 4.70 with a dot
     * separator.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00", symbols);
    String currency;

    public interface ItemSelectedListener {
        void itemSelected(RentalCar rentalCar);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    ArrayList<RentalCar> listItems;

    public TopRequestedCarsAdapter(Context context, ArrayList<RentalCar> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_requested_car_item, parent, false);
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
            // The text and the stars are set from the same literal, so changing one without the
            // other would make them disagree.
            vhItem.txtCarRating.setText("4.7");
            vhItem.rating.setRating(4.7f);
        }
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout rlRootView;
        ImageView imgCarImage;
        TextView txtCarRating, txtCarName;
        AppCompatRatingBar rating;

        public VHItem(View itemView) {
            super(itemView);
            // Not set in onBindViewHolder, so it keeps the image the layout gives it, on recycled
            // rows as well.
            imgCarImage = itemView.findViewById(R.id.imgCarImage);
            txtCarRating = itemView.findViewById(R.id.txtCarRating);
            txtCarName = itemView.findViewById(R.id.txtCarName);
            rating = itemView.findViewById(R.id.rating);
            rlRootView = itemView.findViewById(R.id.rlRootView);
            rlRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row being removed has no position, and then no car.
            if (v.getId() == R.id.rlRootView && getAdapterPosition() != RecyclerView.NO_POSITION) {
                RentalCar rentalCar = getItem(getAdapterPosition());
                // Null until setItemSelectedListener is called, and until then the tap does
                // nothing.
                if (clickListener != null)
                    clickListener.itemSelected(rentalCar);

            }
        }
    }

}
