package com.garvazo.models;

/**
 * A chat line on the chat screen. type 0 is sent from here (right), 1 arrived from the driver
 * (left).
 */
public class Message {

    private String nickname;
    private String message;
    private int type;
    private String time;
    private int tripId;

    public Message(String nickname, String message, int type, String time, int tripId) {
        this.nickname = nickname;
        this.message = message;
        this.type = type;
        this.time = time;
        this.tripId = tripId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
