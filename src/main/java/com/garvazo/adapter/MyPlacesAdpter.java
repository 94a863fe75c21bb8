/*
 * Shows saved places, each with a title and an address, in RecyclerView rows built from
 * my_places_list_item. Two kinds of tap are forwarded to one listener, told apart by an action
 * code. Each holder registers itself as the click listener on both the row root and the bin image.
 * onClick maps the tapped view's id to a code and passes the place at the holder's current adapter
 * position.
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
import com.garvazo.models.Place;

import java.util.ArrayList;

public class MyPlacesAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = " --Safwa-- " + MyPlacesAdpter.class.getSimpleName();

    Context context;
    ArrayList<Place> listItems;

    protected ItemSelectedListener clickListener;

    public interface ItemSelectedListener {
        /**
         * Action is 1 for a tap on the row and 2 for a tap on the bin image. The place is looked
         * up when the tap happens, not captured at bind time.
         */
        public void itemSelected(Place place, int Action);
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        clickListener = listener;
    }

    public MyPlacesAdpter(Context context, ArrayList<Place> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_places_list_item, parent, false);
        return new VHItem(view);
    }

    public Place getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            Place item = getItem(position);
            VHItem vh = (VHItem) holder;
            // Null entries are skipped, leaving a recycled row showing its earlier place.
            if (item != null) {
                vh.place_Address.setText(item.getAddress());
                vh.place_Title.setText(item.getTitle());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return listItems == null ? 0 : listItems.size();
    }


    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView place_Title;
        TextView place_Address;
        ImageView trash;
        LinearLayout llRootView;

        public VHItem(View itemView) {
            super(itemView);

            place_Title = itemView.findViewById(R.id.place_title);
            place_Address = itemView.findViewById(R.id.place_Address);
            trash = itemView.findViewById(R.id.bin);
            llRootView = itemView.findViewById(R.id.llRootView);
            llRootView.setOnClickListener(this);
            trash.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bin:
                    Place item = getItem(getAdapterPosition());
                    // With no listener set, the tap is ignored for either action.
                    if (clickListener != null) {
                        clickListener.itemSelected(item, 2);
                    }
                    break;
                case R.id.llRootView:
                    // Reuses the item variable declared in the bin case, since all cases of a
                    // switch share one scope.
                    item = getItem(getAdapterPosition());
                    if (clickListener != null) {
                        clickListener.itemSelected(item, 1);
                    }
                    break;
            }
        }

    }
}
