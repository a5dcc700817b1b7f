/*
 * Serializable bean carrying a single userid String.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * The reply of the SMS-code check.
 */
public class UserIdBO implements Serializable {

    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
