/*
 * Lets the user pick a place by moving the map until it sits under the centre. onCreateView starts
 * the MapView and asks for the map. onMapReady centres the camera on the device's position and
 * listens for the camera to stop. Each stop stores the centre in target and shows its address.
 * onViewClicked then passes that address text and target's coordinates to the LocationActions
 * given to the constructor and pops this screen.
 */
package com.garvazo.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvazo.AppController;
import com.garvazo.R;
import com.garvazo.listener.LocationActions;
import com.garvazo.utils.GPSTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * A map to pick a place: the point under the map centre is the place, its address shows once the
 * camera rests, and Choose hands both to the listener and closes the map.
 */
public class ChoosePlaceLocationFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener {
    public final String TAG = " --Safwa-- " + ChoosePlaceLocationFragment.class.getSimpleName();
    TextView txtAddress;
    LocationActions locationActions;
    GoogleMap googleMap;
    /**
     * Centre of the last resting camera; it stays null until the camera has stopped once, so
     * onViewClicked chooses nothing before that.
     */
    LatLng target;

    public ChoosePlaceLocationFragment(LocationActions locationActions) {
        this.locationActions = locationActions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_place_location, container, false);
        ButterKnife.bind(this, view);
        AppController.getInstance().hideKeyboard(getActivity());
        MapView mapView = view.findViewById(R.id.mapView);
        // A MapView needs the host's lifecycle forwarded to it; onResume is called right away so
        // the map starts drawing while this view is created.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnCameraIdleListener(this);
        Location location = AppController.getInstance().getCurrentLocation();
        if (location == null) {
            GPSTracker gpsTracker = new GPSTracker(getActivity());
            if (gpsTracker.canGetLocation()) {
                location = gpsTracker.getLocation();
            }
        }
        if (location != null) {
            // Zoom 17 is close to street level; when no position is found, the camera stays where
            // the map starts it.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
        }
    }

    @Override
    public void onCameraIdle() {
        target = googleMap.getCameraPosition().target;
        txtAddress.setText(getLocationAddress(target));
    }

    /**
     * The geocoder's first address line, or the coordinates when it knows none.
     */
    private String getLocationAddress(LatLng point) {
        try {
            // At most one result is asked for; any exception, such as a failing geocoder service,
            // falls through to the coordinate text.
            List<Address> addresses = new Geocoder(getActivity(), Locale.getDefault()).getFromLocation(point.latitude, point.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot get Address! " + e.getMessage());
        }
        // Five decimals with a dot in any language: 24.7136, 46.6753 becomes "24.71360, 46.67530".
        return String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude);
    }

    public void onViewClicked(View view) {
        if (target != null) {
            locationActions.AddressSelected(txtAddress.getText().toString(), target.latitude, target.longitude);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
