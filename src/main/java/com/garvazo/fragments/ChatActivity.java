/*
 * Shows a chat screen for the current trip. Messages the user types and messages arriving as
 * EventBus events are appended to one list that a RecyclerView displays. onCreate registers for
 * events, binds the views, reads the current trip and builds the adapter; onMessaged and
 * sendMessage both append to MessageList and refresh the adapter; onDestroy unregisters. Outgoing
 * text leaves this screen as a posted Msg event.
 */
package com.garvazo.fragments;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvazo.AppController;
import com.garvazo.R;
import com.garvazo.adapter.MultiViewTypeAdapter;
import com.garvazo.models.Message;
import com.garvazo.models.Msg;
import com.garvazo.models.Trip;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {
    public final String TAG = " --Safwa-- ";
    @BindView(R.id.messagelist)
    RecyclerView msgRecycler;
    @BindView(R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(R.id.message)
    EditText edtMsg;
    public String socket_token;
    Trip currentTrip;
    public MultiViewTypeAdapter chatBoxAdapter;
    /**
     * Backing list shared with chatBoxAdapter. It is changed in place, and the adapter is notified
     * after each change.
     */
    public ArrayList<Message> MessageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_chat);
        // Registered before the views and the trip are set up. Events posted from other threads in
        // MAIN mode wait for the main thread, so they are delivered only after onCreate returns.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, this);
        AppController.getInstance().hideKeyboard(ChatActivity.this);
        currentTrip = AppController.getInstance().getCurrentTrip();
        setUpRecycler();
    }

    private void setUpRecycler() {
        MessageList = new ArrayList<>();
        chatBoxAdapter = new MultiViewTypeAdapter(MessageList, this);
        chatBoxAdapter.notifyDataSetChanged();
        msgRecycler.setAdapter(chatBoxAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        msgRecycler.setLayoutManager(linearLayoutManager);
        msgRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaged(final Message message) {
        // Every incoming message is labelled with the current trip's driver name, whatever
        // nickname it arrived with.
        message.setNickname(currentTrip.getDriver().getDriver_name());
        MessageList.add(message);
        chatBoxAdapter.notifyDataSetChanged();
        msgRecycler.setAdapter(chatBoxAdapter);
        // The list was just appended to, so the index is at least 0. For example, with three
        // messages the view scrolls to position 2.
        msgRecycler.scrollToPosition(MessageList.size() - 1);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.send})
    public void onViewClicked(View view) {
        AppController.getInstance().hideKeyboard(this);
        // Only the send button is bound to this handler, but the keyboard is hidden for any view
        // passed in.
        if (view.getId() == R.id.send) {
            sendMessage();
        }
    }

    private void sendMessage() {
        Msg msg = new Msg();
        JSONObject obj = new JSONObject();
        try {
            obj.put("to", currentTrip.getCustomer().getUser_id());
            obj.put("msg", edtMsg.getText().toString());
            // Integer.valueOf throws NumberFormatException if the driver id is not numeric. Only
            // JSONException is caught, so that failure stops the send before the text is cleared.
            msg.setId(Integer.valueOf(currentTrip.getDriver().getDriver_id()));
            msg.setMessage(edtMsg.getText().toString());
            msg.setTripId(currentTrip.getDetails().getId());
            // The local copy is labelled with the customer's name and stamped with the current
            // device time.
            Message message = new Message(currentTrip.getCustomer().getName(), edtMsg.getText().toString(), 0, getCurrentTime(), currentTrip.getDetails().getId());
            MessageList.add(message);
            chatBoxAdapter.notifyDataSetChanged();

            msgRecycler.scrollToPosition(MessageList.size() - 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This post sits outside the try block, so msg is posted even after a JSONException, with
        // whatever fields were set before it.
        EventBus.getDefault().post(msg);
        // Cleared only after every read of the text above, so the sent and displayed text match.
        edtMsg.setText("");
    }

    private String getCurrentTime() {
        // Formats the time on a 12-hour clock with an AM/PM marker, for example 3:07 in the
        // afternoon gives "03:07 PM".
        return (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());
    }
}
