/*
 * Holds a customer profile whose JSON nests four objects. Gson parses "user" into the nested
 * Details class, "country" and "nationality" each into a Country, and "city" into a City. Callers
 * read the nested objects through the getters and then read their fields. A nested key missing
 * from the JSON leaves its getter returning null, so callers must check for null before reading
 * nested fields.
 */
package com.garvazo.models;

import com.google.gson.annotations.SerializedName;

public class Customer {

    @SerializedName("user")
    private Details user;

    @SerializedName("country")
    private Country country;

    @SerializedName("city")
    private City city;

    /**
     * Nationality is parsed as a full Country object, not as a string, so callers read its name or
     * nationality field.
     */
    @SerializedName("nationality")
    private Country nationality;

    public City getCity() {
        return city;
    }

    public Country getNationality() {
        return nationality;
    }

    public Country getCountry() {
        return country;
    }

    public Details getUser() {
        return user;
    }

    /**
     * Declared static so that an instance can be created without an enclosing Customer, which lets
     * Gson build it on its own from the "user" object.
     */
    public static class Details {

        /**
         * The user_id value is a string here, although other models store user ids as ints.
         */
        @SerializedName("user_id")
        private String user_id;

        @SerializedName("name")
        private String name;

        @SerializedName("surname")
        private String surname;

        @SerializedName("profile_image")
        private String profile_image;

        @SerializedName("email")
        private String email;

        @SerializedName("phone")
        private String phone;

        @SerializedName("address")
        private String address;

        @SerializedName("zipcode")
        private String zipcode;

        @SerializedName("national_id")
        private String national_id;

        /**
         * dob, gender and national_id are kept exactly as the server sends them, with no date
         * parsing or validation.
         */
        @SerializedName("dob")
        private String dob;

        @SerializedName("gender")
        private String gender;

        /**
         * The socket_token value is held only as a string and returned by getSocket_token.
         */
        @SerializedName("socket_token")
        private String socket_token;

        public String getSocket_token() {
            return socket_token;
        }

        public String getNational_id() {
            return national_id;
        }

        public String getDob() {
            return dob;
        }

        public String getProfile_image() {
            return profile_image;
        }

        public String getGender() {
            return gender;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getSurname() {
            return surname;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
