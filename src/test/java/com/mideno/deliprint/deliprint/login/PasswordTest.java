/*
 * Runs two password flows against a local AppServer, reading each SMS code from that server's log.
 * A forgotten password is reached from the login screen through phone confirmation. Its new
 * password is refused while weak and while the code is missing, and the right code leads to
 * MainActivity with the user cached but no password. A password changed from PersonActivity, for a
 * user seeded into ACache and UserManager, is then shown to work by logging in with it.
 */
package com.mideno.deliprint.deliprint.login;

import static com.mideno.deliprint.deliprint.login.Steps.next;
import static com.mideno.deliprint.deliprint.login.Steps.press;
import static com.mideno.deliprint.deliprint.login.Steps.pressFor;
import static com.mideno.deliprint.deliprint.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.View.user.PersonActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.ForgetPasswordActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginInfoConfirmActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.ModificationPasswordActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A forgotten password set anew by SMS code, and a password changed from the profile. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The same folder is given to AppServer.start and to Steps.lastCode, which reads server.log
     * there.
     */
    private static final String SERVER = "target/server-password";
    /**
     * Toast for a password that breaks the rule it states: three kinds out of upper case, lower
     * case, digits and symbols, and 10 to 30 characters. "label2025" has only lower case and
     * digits; "abc123" has two kinds and only 6 characters.
     */
    private static final String WEAK = "密码需包含大/小写英文字母、数字或符号任意三种，密码长度10-30位";

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File(SERVER)));
    }

    /** Waits for the code's countdown on the screen's send button. */
    private static void codeSent(Activity screen) throws InterruptedException {
        TextView send = screen.findViewById(R.id.login_send_verify_code);
        // The send button shows a countdown ending in 秒 once a code is requested. Waiting for it
        // lets the request run before the test reads the log.
        Steps.waitFor(() -> send.getText().toString().endsWith("秒"));
    }

    @Test
    public void aForgottenPasswordIsSetAnewAndLogsIn() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // Unlike RegisterTest, this opens the phone screen from the "find password" link, and its
        // confirm button leads to ForgetPasswordActivity.
        press(login, R.id.find_password);
        LoginInfoConfirmActivity phone = Robolectric.buildActivity(LoginInfoConfirmActivity.class, next(login)).setup().get();
        type(phone, R.id.login_phone_number, "13800000000");
        press(phone, R.id.confirm_button);
        Intent toReset = next(phone);
        assertEquals(ForgetPasswordActivity.class.getName(), toReset.getComponent().getClassName());

        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, toReset).setup().get();
        // No send button is pressed here, so this screen requests the code by itself when it
        // opens.
        codeSent(reset);
        type(reset, R.id.login_password, "label2025");
        pressFor(reset, R.id.confirm_done_button, WEAK);
        // "Forgot2025new" mixes upper case, lower case and digits in 13 characters, so the refusal
        // moves on to the empty code field.
        type(reset, R.id.login_password, "Forgot2025new");
        pressFor(reset, R.id.confirm_done_button, "请输入正确的验证码");
        // lastCode returns the last matching log line, so it yields the newest code sent to this
        // number.
        type(reset, R.id.login_verify, Steps.lastCode(SERVER, "13800000000"));
        press(reset, R.id.confirm_done_button);
        // A correct code and a strong password finish the reset and open MainActivity, as a login
        // would.
        assertEquals(MainActivity.class.getName(), next(reset).getComponent().getClassName());
        ACache cache = ACache.get(reset);
        assertEquals("13800000000", ((UserBO) cache.getAsObject("user_info")).getAccount());
        assertNull(cache.getAsString("user_pwd")); // the password is not kept on the device
    }

    @Test
    public void thePasswordChangedFromTheProfileIsTheOneThatLogsIn() throws Exception {
        // Seeds a logged-in user directly, in ACache and in UserManager, so PersonActivity opens
        // without going through the login screen.
        UserBO user = new UserBO();
        user.setId("2");
        user.setAccount("13900000000");
        user.setSex("2");
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        cache.put("user_info", user);
        cache.put("user_name", "13900000000");
        UserManager.setUser(user);

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        press(person, R.id.ll_password);
        Intent toChange = next(person);
        assertEquals(ModificationPasswordActivity.class.getName(), toChange.getComponent().getClassName());
        ModificationPasswordActivity change = Robolectric.buildActivity(ModificationPasswordActivity.class, toChange).setup().get();
        // "abc123" fails the password rule before any code is checked.
        type(change, R.id.login_password, "abc123");
        pressFor(change, R.id.confirm_done_button, WEAK);
        type(change, R.id.login_password, "Changed2025pw");
        // This screen's message ends in "！" while the reset screen's does not; pressFor compares
        // with equals, so the exact text matters.
        pressFor(change, R.id.confirm_done_button, "请输入正确的验证码！");
        // Unlike the reset screen, this one sends a code only when its send button is pressed.
        press(change, R.id.login_send_verify_code);
        codeSent(change);
        type(change, R.id.login_verify, Steps.lastCode(SERVER, "13900000000"));
        pressFor(change, R.id.confirm_done_button, "修改成功");
        // After the "修改成功" toast the screen closes itself.
        assertTrue(change.isFinishing());

        // A fresh login with the new password goes through the server, so it passes only if the
        // server stored the change.
        Intent toMain = Steps.logIn("13900000000", "Changed2025pw");
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
    }
}
