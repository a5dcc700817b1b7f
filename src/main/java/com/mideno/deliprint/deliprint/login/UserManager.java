/*
 * Keeps the signed-in UserBO in a static field, loading it lazily from the ACache entry user_info;
 * setUser changes only that in-memory copy, not the cache.
 */
package com.mideno.deliprint.deliprint.login;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.Utils.ACache;

public class UserManager {
    private static UserBO mUser;

    public static UserBO getUser() {
        if (mUser == null) {
            mUser = (UserBO) ACache.get(MyApplication.context).getAsObject("user_info");
        }
        return mUser;
    }

    public static void setUser(UserBO user) {
        mUser = user;
    }
}
