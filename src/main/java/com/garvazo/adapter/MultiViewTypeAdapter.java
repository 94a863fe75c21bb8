package com.garvazo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvazo.R;
import com.garvazo.models.Message;

import java.util.ArrayList;

/**
 * Chat list with two row kinds. Type 0 messages use message_item_right and type 1 messages use
 * message_item_left.
 */
public class MultiViewTypeAdapter extends RecyclerView.Adapter {
    Context mContext;

    private boolean fabStateVolume = false;

    ArrayList<Message> messages;

    /**
     * The list is kept by reference and must not be null, because getItemCount reads its size
     * without a check.
     */
    public MultiViewTypeAdapter(ArrayList<Message> messages, Context mContext) {
        this.messages = messages;
        this.mContext = mContext;
    }

    public static class RightTypeViewHolder extends RecyclerView.ViewHolder {

        TextView txtname, msg, time;

        public RightTypeViewHolder(View itemView) {

            super(itemView);
            txtname = itemView.findViewById(R.id.nickname);
            msg = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);

        }
    }

    public static class LeftTypeViewHolder extends RecyclerView.ViewHolder {

        TextView txtname, msg, time;

        public LeftTypeViewHolder(View itemView) {
            super(itemView);
            txtname = itemView.findViewById(R.id.nickname);
            msg = itemView.findViewById(R.id.message);
            time = itemView.findViewById(R.id.time);
        }
    }
    /**
     * Return the view type of the item at position for the purposes of view recycling.
     *
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * position. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {

        // The message type is passed straight through as the view type. Any other type gives -1,
        // which onCreateViewHolder answers with null.
        switch (messages.get(position).getType()) {

            case 0:
                return 0;

            case 1:
                return 1;


            default:
                return -1;

        }
    }

    /**
     * Called when RecyclerView needs a new {@link ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(ViewHolder, int, List)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These cases must match the values from getItemViewType: 0 builds a RightTypeViewHolder
        // and 1 builds a LeftTypeViewHolder.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(mContext).inflate(R.layout.message_item_right, parent, false);
                return new RightTypeViewHolder(v);
            case 1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_left, parent, false);
                return new LeftTypeViewHolder(v1);

            default:
                return null;
        }
    }


    /**
     *
     *
     * @param holder   The ViewHolder for the item.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message=messages.get(position);
        // A null message binds nothing, so the holder keeps whatever text it last showed.
        if (message != null) {
            // The casts below rely on the holder having been created for this same type. If this
            // switch and getItemViewType disagree, the cast throws ClassCastException.
            switch (message.getType()) {
                case 0:
                    RightTypeViewHolder rightTypeViewHolder = (RightTypeViewHolder) holder;
                    rightTypeViewHolder.txtname.setText(message.getNickname());
                    rightTypeViewHolder.msg.setText(message.getMessage());
                    rightTypeViewHolder.time.setText(message.getTime());
                    break;
                case 1:
                    LeftTypeViewHolder leftTypeViewHolder = (LeftTypeViewHolder) holder;
                    leftTypeViewHolder.txtname.setText(message.getNickname());
                    leftTypeViewHolder.msg.setText(message.getMessage());
                    leftTypeViewHolder.time.setText(message.getTime());
                    break;
            }
        }

    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return messages.size();
    }


}
