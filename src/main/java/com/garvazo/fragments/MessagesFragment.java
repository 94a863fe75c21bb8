/*
 * Shows the messages screen inside HomeActivity, built the same way as the help screen:
 * onCreateView inflates fragment_messages, binds it, hides the keyboard and registers itself as
 * the activity's HomeActionListener; onResume clears the activity title.
 */
package com.garvazo.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.garvazo.AppController;
import com.garvazo.HomeActivity;
import com.garvazo.R;

public class MessagesFragment extends Fragment implements HomeActivity.HomeActionListener {
    public final String TAG = " --Safwa-- " + MessagesFragment.class.getSimpleName();

    public MessagesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        ((HomeActivity) getActivity()).setHomeActionListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(null);
    }

    @Override
    public void onBackPress() {
        Log.d(TAG, "BackPress");
        // Pops whatever entry is on top of the activity's back stack, returning to the screen that
        // added this one.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void mediaSelected(Bitmap img) {

    }
}
