/*
 * Shows PaymentOption entries in payment_methods_item rows, each with a name, a logo and a check
 * mark that is visible only on the option whose is_default is Yes. Options that carry a payment
 * method show its name and a logo that Picasso loads. Options without one show their payment_title
 * and the bundled cash image. A tap first reports the option to the listener, then rewrites
 * is_default across the caller's list so only options with the tapped id say Yes, and finally
 * rebinds every row. Those is_default changes land in the caller's own PaymentOption objects,
 * since the adapter keeps the list it was given.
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
import com.garvazo.models.PaymentOption;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PaymentOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = " --Fleet-- " + PaymentOptionsAdapter.class.getSimpleName();
    Context context;

    protected PaymentOptionsAdapter.ItemSelectedListener clickListener;
    public interface ItemSelectedListener {
        void itemSelected(PaymentOption paymentOption);
    }

    public void setItemSelectedListener(PaymentOptionsAdapter.ItemSelectedListener listener) {
        this.clickListener = listener;
    }

    ArrayList<PaymentOption> listItems;

    public PaymentOptionsAdapter(Context context, ArrayList<PaymentOption> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_methods_item, parent, false);
        return new VHItem(view);
    }

    public PaymentOption getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            PaymentOption item = getItem(position);
            VHItem vhItem = (VHItem) holder;
            // Hidden first so that a recycled row which showed the check mark for an earlier
            // default option does not keep it.
            vhItem.imgSelected.setVisibility(View.GONE);
            // The match ignores case, so yes and YES also mark the default. Any other value, such
            // as No, leaves the mark hidden.
            if(item.getIs_default().equalsIgnoreCase("Yes")){
                vhItem.imgSelected.setVisibility(View.VISIBLE);
            }
            // An option without a payment method shows only its payment_title and the cash logo,
            // not the logo a recycled row was loading.
            if(item.getPayment_method()!=null) {
                vhItem.txtPaymentMethodName.setText(item.getPayment_method().getName());
                // The cash image stands in while the logo loads and when loading fails.
                Picasso.with(context).load("https://portal-host.example" + item.getPayment_method().getImage_file()).placeholder(R.drawable.cash).error(R.drawable.cash).into(vhItem.imgPaymentMethodLogo);
            }else {
                Picasso.with(context).cancelRequest(vhItem.imgPaymentMethodLogo);
                vhItem.imgPaymentMethodLogo.setImageResource(R.drawable.cash);
                vhItem.txtPaymentMethodName.setText(item.getPayment_title());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listItems == null ? 0 : listItems.size();
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llRootView;
        ImageView imgPaymentMethodLogo, imgSelected;
        TextView txtPaymentMethodName;

        public VHItem(View itemView) {
            super(itemView);
            imgPaymentMethodLogo = itemView.findViewById(R.id.imgPaymentMethodLogo);
            imgSelected = itemView.findViewById(R.id.imgSelected);

            txtPaymentMethodName = itemView.findViewById(R.id.txtPaymentMethodName);
            llRootView = itemView.findViewById(R.id.llRootView);
            llRootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.llRootView) {
                PaymentOption paymentOption = getItem(getAdapterPosition());
                // The listener runs before is_default is rewritten, so inside the callback the
                // tapped option still holds its old value.
                if (clickListener != null)
                    clickListener.itemSelected(paymentOption);
                // Make the tapped option the only default one
                if(!paymentOption.getIs_default().equalsIgnoreCase("Yes")){
                    // For example, with ids 1 Yes, 2 No and 3 No, a tap on 3 first sets all three
                    // to No, then sets 3 back to Yes. Every entry that shares the tapped id ends
                    // up Yes.
                    for (PaymentOption paymentOptionItem:listItems) {
                        paymentOptionItem.setIs_default("No");
                        if(paymentOptionItem.getId() == paymentOption.getId()){
                            paymentOptionItem.setIs_default("Yes");
                        }
                    }
                }
                // Runs on every tap, even when the tapped option was already the default, and
                // rebinds all rows so the check mark moves.
                notifyDataSetChanged();
            }
        }
    }

}
