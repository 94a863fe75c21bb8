/*
 * Shows RentalCategory entries as rental_category_item rows that carry only the category text. The
 * adapter keeps the list it was given. A tap on a row's root layout passes the category at the
 * holder's current position to the listener set through setItemSelectedListener, if any.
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
import com.garvazo.models.RentalCategory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class RentalCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Fleet-- " + RentalCategoryAdapter.class.getSimpleName();
    Context context;

    /**
     * Null until a listener is set, and taps are ignored while it is null.
     */
    protected ItemSelectedListener clickListener;
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    /**
     * Uses two fixed fraction digits with US symbols, so 2.5 formats as 2.50 and 1234.567 as
     * 1234.57, with a dot separator and no grouping on any device locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00", symbols);
    String currency;

    public interface ItemSelectedListener {
        void itemSelected(RentalCategory rentalcategory);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    ArrayList<RentalCategory> listItems;

    public RentalCategoryAdapter(Context context, ArrayList<RentalCategory> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rental_category_item, parent, false);
        return new VHItem(view);
    }

    public RentalCategory getItem(int position) {
        // Throws for a position outside the list, and throws NullPointerException when the list is
        // null, even though getItemCount treats null as empty.
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            RentalCategory item = getItem(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.txtCategoryName.setText(item.getCategory());
        }
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llRootView;
        TextView txtCategoryName;

        public VHItem(View itemView) {
            super(itemView);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            llRootView = itemView.findViewById(R.id.llRootView);
            // Only the root layout gets the click handler, which is why onClick checks for its id.
            llRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llRootView) {
                // The position is read when the tap happens, not captured at bind time.
                RentalCategory rentalcategory = getItem(getAdapterPosition());
                if (clickListener != null)
                    clickListener.itemSelected(rentalcategory);

            }
        }
    }

}
