/*
 * Integer codes for menu entries. Home is -1 and the other entries run consecutively from 0 to 6.
 */
package com.garvazo.models;

public class Menu {

    public static final int Home = -1;
    public static final int MyRides = 0;
    public static final int Contracts = 1;
    public static final int Bills = 2;
    public static final int SavedPlaces = 3;
    public static final int Wallet = 4;
    public static final int Settings = 5;
    public static final int Help = 6;

}
