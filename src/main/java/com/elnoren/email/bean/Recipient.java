package com.elnoren.email.bean;

import java.io.Serializable;

/** A mail address in a To, Cc or Bcc field or in the contact list. */
public class Recipient implements Serializable {

    private String email;

    public Recipient(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        return email;
    }
}
