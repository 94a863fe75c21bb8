/*
 * Holds a message for a trip in a plain mutable object with no Gson annotations. Its values come
 * from the four-argument constructor or from the setters.
 */
package com.garvazo.models;

public class Msg {

    private int id;
    private int trip_id;

    private String message;

    /**
     * This constructor leaves id and trip_id at 0 and message null until the setters are called.
     */
    public Msg() {

    }

    // The first argument is not stored; the third one becomes the message id.
    public Msg(int i, String message, int id, int trip_id) {
        this.id = id;
        this.message = message;
        this.trip_id = trip_id;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTripId() {
        return trip_id;
    }

    public void setTripId(int trip_id) {
        this.trip_id = trip_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
