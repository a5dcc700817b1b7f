/*
 * Registers a new number against a local AppServer through four screens: the login screen's
 * register link, the phone screen, the code screen and the password screen. At each step it
 * presses first with bad input and checks the exact toast: an empty or too-short number, an
 * unchecked agreement, a wrong code, a weak password. Only then does it give valid input and
 * follow the started Intent. It ends on MainActivity with the account cached and no password
 * stored.
 */
package com.mideno.deliprint.deliprint.login;

import static com.mideno.deliprint.deliprint.login.Steps.next;
import static com.mideno.deliprint.deliprint.login.Steps.press;
import static com.mideno.deliprint.deliprint.login.Steps.pressFor;
import static com.mideno.deliprint.deliprint.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginInfoConfirmActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginVerifyConfirmActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.SetPasswordActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A new number gets an SMS code, agrees, sets a password and is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String SERVER = "target/server-register";
    /**
     * A number not used by the other login tests, so the server treats it as unregistered.
     */
    private static final String PHONE = "13700000001";

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File(SERVER)));
    }

    @Test
    public void aNewNumberRegistersAndIsLoggedIn() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        press(login, R.id.tv_register);
        Intent toPhone = next(login);
        assertEquals(LoginInfoConfirmActivity.class.getName(), toPhone.getComponent().getClassName());

        LoginInfoConfirmActivity phone = Robolectric.buildActivity(LoginInfoConfirmActivity.class, toPhone).setup().get();
        // With the phone field empty the screen asks for a number.
        pressFor(phone, R.id.confirm_button, "请输入手机号");
        // "137" is only 3 digits, so it is refused as a wrong number.
        type(phone, R.id.login_phone_number, "137");
        pressFor(phone, R.id.confirm_button, "手机号错误");
        type(phone, R.id.login_phone_number, PHONE);
        press(phone, R.id.confirm_button);
        Intent toCode = next(phone);
        assertEquals(LoginVerifyConfirmActivity.class.getName(), toCode.getComponent().getClassName());

        LoginVerifyConfirmActivity code = Robolectric.buildActivity(LoginVerifyConfirmActivity.class, toCode).setup().get();
        // No send button is pressed, so the code in the log was sent by the phone step or by this
        // screen opening. It is correct, yet the press fails because the agreement box is still
        // unchecked, so the agreement is checked before the code.
        type(code, R.id.login_verify, Steps.lastCode(SERVER, PHONE));
        pressFor(code, R.id.confirm_button, "请先同意服务协议和隐私政策");
        ((CheckBox) code.findViewById(R.id.check_agree)).setChecked(true);
        // "12" is a wrong code, refused once the agreement is checked.
        type(code, R.id.login_verify, "12");
        pressFor(code, R.id.confirm_button, "请输入正确的验证码");
        // No code was sent in between, so lastCode yields the same code as before.
        type(code, R.id.login_verify, Steps.lastCode(SERVER, PHONE));
        press(code, R.id.confirm_button);
        Intent toPassword = next(code);
        assertEquals(SetPasswordActivity.class.getName(), toPassword.getComponent().getClassName());

        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, toPassword).setup().get();
        // "short1" has 6 characters and only lower case and digits, so it breaks both parts of the
        // rule.
        type(password, R.id.login_password, "short1");
        pressFor(password, R.id.confirm_done_button, "密码需包含大/小写英文字母、数字或符号任意三种，密码长度10-30位");
        // "Register2025" has 12 characters with upper case, lower case and digits.
        type(password, R.id.login_password, "Register2025");
        press(password, R.id.confirm_done_button);
        assertEquals(MainActivity.class.getName(), next(password).getComponent().getClassName());
        // the new account took the password: the login that followed used it
        ACache cache = ACache.get(password);
        assertEquals(PHONE, ((UserBO) cache.getAsObject("user_info")).getAccount());
        assertNull(cache.getAsString("user_pwd")); // the password is not kept on the device
    }
}
