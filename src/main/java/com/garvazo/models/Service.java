/*
 * Integer codes from 1 to 5 that name the kinds of service.
 */
package com.garvazo.models;

public class Service {

    public static final int Airport = 1;
    public static final int Taxi = 2;
    public static final int RentCar = 3;
    public static final int Lemo = 4;
    public static final int SmartCar = 5;
}
