/*
 * Drives MidenoService.postWithLoding against a local AppServer whose address is passed in
 * deliprint.server. It checks what reaches the listener, the toast, the started activity and
 * ACache. post gathers the callback's three values and turns the main looper until they arrive.
 * The tests cover a good login, a wrong password and a session the server does not know.
 */
package com.mideno.deliprint.deliprint.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** MidenoService.postWithLoding's three branches against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MidenoServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any test so the app can read the server's address, with its data kept in a
        // folder of its own under target.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-MidenoServiceTest")));
    }

    /** What the listener got: success, msg, data. */
    private static Object[] post(Activity activity, Map<String, Object> params, ServiceInterface si) throws InterruptedException {
        // The lambda fills this array; got[0] left null means no reply yet.
        Object[] got = new Object[3];
        MidenoService.postWithLoding(activity, ParamUtil.requestParams(params), si, (success, msg, data) -> {
            got[0] = success;
            got[1] = msg;
            got[2] = data;
        });
        // At most 200 rounds: each one idles the main looper so posted work runs, then sleeps 20
        // ms to give other threads time.
        for (int i = 0; i < 200 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply from " + si, got[0]);
        return got;
    }

    private static Map<String, Object> login(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("account", "13800000000");
        params.put("password", password);
        return params;
    }

    @Test
    public void codeOneIsSuccessWithDataOtherCodeIsFailureWithMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The demo account's real password: the reply's data is the user as a JSON string.
        Object[] ok = post(activity, login("Label2024pass"), ServiceInterface.Login);
        assertTrue((Boolean) ok[0]);
        UserBO user = JSON.parseObject((String) ok[2], UserBO.class);
        assertEquals("13800000000", user.getAccount());
        assertNotNull(user.getSessid());

        // On failure the listener gets the server's message and "0" as data, and the same text is
        // shown as a toast, with no screen started.
        Object[] wrong = post(activity, login("wrong-pass"), ServiceInterface.Login);
        assertFalse((Boolean) wrong[0]);
        assertEquals("账号或密码错误", wrong[1]);
        assertEquals("0", wrong[2]);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void expiredSessionClearsTheCacheAndOpensLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserBO stale = new UserBO();
        stale.setId("1");
        stale.setSessid("unknown-session");
        ACache cache = ACache.get(activity);
        // A cached user whose session the server does not know; UserManager is cleared so only
        // this cached user is present.
        cache.put("user_info", stale);
        cache.put("user_name", "13800000000");
        UserManager.setUser(null);

        // Any call that needs a session will do; the parameters stay empty.
        Object[] got = post(activity, new HashMap<>(), ServiceInterface.getCloudLabelTypeList);

        assertFalse((Boolean) got[0]);
        assertEquals("登录已过期，请重新登录", got[1]);
        assertNull(got[2]);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP must be set on the intent that opens the login screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Only user_info is removed; user_name stays in the cache.
        assertNull(cache.getAsObject("user_info"));
        assertEquals("13800000000", cache.getAsString("user_name"));
    }
}
