/*
 * Stand-in for the Freshchat SDK's FreshchatUser: keeps the name, email and phone the app sets.
 */
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    String firstName, email, phoneCountryCode, phone;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        this.phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }

    @Override
    public String toString() {
        return firstName + ", " + email + ", " + phoneCountryCode + " " + phone;
    }
}
