/*
 * Trip callbacks: a status update with or without a status code, and a cancellation that carries
 * the trip id and a reason.
 */
package com.garvazo.listener;

public interface TripActionListener {

    void TripStatusUpdated(int tripStatus);

    void TripStatusUpdated();

    void CancelTrip(int tripId, String reason);

}
