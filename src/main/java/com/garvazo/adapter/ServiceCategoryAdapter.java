/*
 * Shows service Category entries as service_category_item rows. Each row has the category name, a
 * remote image that Picasso loads, and a charge range built from the minimum charge and the
 * approximate price. The adapter keeps the list it was given, so the caller owns it. A tap on a
 * row's root layout passes the category at the holder's current position to the listener set
 * through setItemSelectedListener, if any.
 */
package com.garvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.R;
import com.garvazo.models.Category;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ServiceCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Fleet-- " + ServiceCategoryAdapter.class.getSimpleName();
    Context context;

    protected ItemSelectedListener clickListener;
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
    /**
     * Uses two fixed fraction digits with US symbols, so 12.5 formats as 12.50 with a dot
     * separator on any device locale.
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.00", symbols);
    String currency;

    public interface ItemSelectedListener {
        void itemSelected(Category category);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    ArrayList<Category> listItems;

    public ServiceCategoryAdapter(Context context, ArrayList<Category> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.service_category_item, parent, false);
        return new VHItem(view);
    }

    public Category getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            Category item = getItem(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.txtCategoryName.setText(item.getCategoryName());
            // The category image name is appended to a fixed storage base URL. Light gray shows
            // while loading and when loading fails.
            Picasso.with(context).load("https://media-host.example/storage/app/"+item.getCategoryImage()).placeholder(R.color.light_gray).error(R.color.light_gray).into(vhItem.imgCatgoryLogo);
            // This is plain string concatenation, so a minimum of 5 and an approximate price of 12
            // give 5 - 12. A null value appears as the word null.
            String mCharges =  item.getMinCharge() +" - "+ item.getApproximatePrice();
            vhItem.txtEstimatedAmount.setText(mCharges);
        }
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llRootView;
        /**
         * txtEstimatedTime and txtCurrency are looked up but not bound in onBindViewHolder, so
         * they show whatever text the layout puts there.
         */
        TextView txtCategoryName, txtEstimatedAmount, txtEstimatedTime, txtCurrency;
        ImageView imgCatgoryLogo;

        public VHItem(View itemView) {
            super(itemView);
            imgCatgoryLogo = itemView.findViewById(R.id.imgCatgoryLogo);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            txtCurrency = itemView.findViewById(R.id.txtCurrency);
            txtEstimatedAmount = itemView.findViewById(R.id.txtEstimatedAmount);
            txtEstimatedTime = itemView.findViewById(R.id.txtEstimatedTime);
            llRootView = itemView.findViewById(R.id.llRootView);
            llRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llRootView) {
                // Reads the position at tap time, so the category reported is the one the row
                // shows now.
                Category category = getItem(getAdapterPosition());
                if (clickListener != null)
                    clickListener.itemSelected(category);

            }
        }
    }

}
