package com.mideno.deliprint.deliprint.login;

import android.app.Activity;
import android.content.Intent;

public class LoginUtils {

    /**
     * True when no user is logged in; the login prompt (LoginDialog) is then opened over activity.
     */
    public static boolean isNoLogin(Activity activity) {
        if (UserManager.getUser() != null) {
            return false;
        }
        activity.startActivity(new Intent(activity, LoginDialog.class));
        return true;
    }

    /**
     * 10 to 30 characters, with at least three of the four kinds: upper case letters, lower case
     * letters, digits and other symbols.
     */
    public static boolean isPasswordValid(String password) {
        if (password == null || password.length() < 10 || password.length() > 30) {
            return false;
        }
        boolean upper = false, lower = false, digit = false, symbol = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                symbol = true;
            }
        }
        int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (symbol ? 1 : 0);
        return kinds >= 3;
    }
}
