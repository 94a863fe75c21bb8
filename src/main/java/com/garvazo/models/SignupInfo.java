package com.garvazo.models;

/**
 * What the sign-up screens collect before api/register: the phone from the first step, the rest
 * from the personal info step.
 */
public class SignupInfo {

    private String phone;
    private String name;
    private String email;
    private String password;
    private int nationality;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getNationality() {
        return nationality;
    }

    public void setNationality(int nationality) {
        this.nationality = nationality;
    }
}
