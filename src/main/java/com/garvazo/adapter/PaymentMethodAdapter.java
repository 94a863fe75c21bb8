/*
 * Shows PaymentMethod entries in a RecyclerView, one payment_methods_item row per entry with the
 * method's name and a logo that Picasso loads over the network. The adapter keeps the very list
 * passed to its constructor, so the caller owns it and must notify the adapter after changing it.
 * A tap on a row's root layout looks the entry up at the holder's current adapter position and
 * passes it to the listener given to setItemSelectedListener, if one is set.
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
import com.garvazo.models.PaymentMethod;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Fleet-- " + PaymentMethodAdapter.class.getSimpleName();
    Context context;

    /**
     * Stays null until setItemSelectedListener is called, and taps made before then select
     * nothing.
     */
    protected PaymentMethodAdapter.ItemSelectedListener clickListener;
    public interface ItemSelectedListener {
        void itemSelected(PaymentMethod paymentmethod);
    }

    public void setItemSelectedListener(PaymentMethodAdapter.ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    ArrayList<PaymentMethod> listItems;

    public PaymentMethodAdapter(Context context, ArrayList<PaymentMethod> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_methods_item, parent, false);
        return new VHItem(view);
    }

    /**
     * There is no bounds check, so a position outside 0 to size minus one throws
     * IndexOutOfBoundsException from the list.
     */
    public PaymentMethod getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            PaymentMethod item = getItem(position);
            VHItem vhItem = (VHItem) holder;
            vhItem.txtPaymentMethodName.setText(item.getName());
            // The image_file value is appended to a fixed storage base URL. Light gray fills the
            // view while loading and when loading fails, and Picasso drops any earlier request on
            // this recycled view.
            Picasso.with(context).load("https://media-host.example/storage/app/"+item.getImage_file()).placeholder(R.color.light_gray).error(R.color.light_gray).into(vhItem.imgPaymentMethodLogo);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView then asks for no rows.
        return listItems == null ? 0 : listItems.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llRootView;
        ImageView imgPaymentMethodLogo;
        TextView txtPaymentMethodName;

        public VHItem(View itemView) {
            super(itemView);
            imgPaymentMethodLogo = itemView.findViewById(R.id.imgPaymentMethodLogo);
            txtPaymentMethodName = itemView.findViewById(R.id.txtPaymentMethodName);
            llRootView = itemView.findViewById(R.id.llRootView);
            llRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llRootView) {
                // Reads the current adapter position rather than the bind-time one, so a row that
                // moved since binding reports the entry it now shows.
                PaymentMethod paymentmethod = getItem(getAdapterPosition());
                if (clickListener != null)
                    clickListener.itemSelected(paymentmethod);

            }
        }
    }

}
