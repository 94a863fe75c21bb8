/*
 * Lists the trip lifecycle stages as plain int constants 1 to 11. They run from a new request
 * through the driver steps to completion, money collection, and cancellation by either side.
 */
package com.garvazo.models;

public class TripStatus {

    public static final int New = 1;
    public static final int Pending = 2;
    public static final int NoDriverAvailable = 3;
    public static final int DriverAccepted = 4;
    public static final int DriverArrived = 5;
    public static final int TripStarted = 6;
    public static final int ReachedDestination = 7;
    public static final int CompletedTrip = 8;
    public static final int MoneyCollected = 9;
    public static final int DriverCancelled = 10;
    public static final int CustomerCancelled = 11;
}
