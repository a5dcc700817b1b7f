/*
 * Exercises LoginNewActivity and LoginDialog against the local server. The tests cover
 * phone-number formatting, the password login's checks in the order they fire, and what a
 * successful login caches. They also cover the SMS-code login, skipping the login, a weak password
 * that forces a change, and both buttons of the login prompt. loginScreen returns a login screen
 * with the agreement box already ticked, which every path past the first check needs.
 */
package com.mideno.deliprint.deliprint.login;

import static com.mideno.deliprint.deliprint.login.Steps.next;
import static com.mideno.deliprint.deliprint.login.Steps.press;
import static com.mideno.deliprint.deliprint.login.Steps.pressFor;
import static com.mideno.deliprint.deliprint.login.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.ModificationPasswordActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Logging in by password or SMS code, skipping the login, the forced password change; the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The server keeps its data here, and Steps.lastCode reads the SMS codes from the same folder.
     */
    private static final String SERVER = "target/server-login";

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File(SERVER)));
    }

    private static LoginNewActivity loginScreen() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        return login;
    }

    @Test
    public void aSpaceTypedAfterPartOfTheNumberIsDropped() {
        LoginNewActivity login = loginScreen();
        type(login, R.id.login_phone_number, "13812");
        TextView phone = login.findViewById(R.id.login_phone_number);
        phone.append(" ");
        assertEquals("138 12", phone.getText().toString());
    }

    @Test
    public void passwordLoginCachesTheUserAndOpensMain() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        // The checks fire one at a time in this order: agreement, empty number, a 7-digit number,
        // empty password, a 5-character password, then a wrong password refused by the server.
        pressFor(login, R.id.login_button, "请先同意服务协议和隐私政策");
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        pressFor(login, R.id.login_button, "请输入手机号");
        type(login, R.id.login_phone_number, "1380000");
        pressFor(login, R.id.login_button, "手机号格式错误");
        type(login, R.id.login_phone_number, "13800000000");
        // An 11-digit number is shown in groups of 3, 4 and 4.
        assertEquals("138 0000 0000", login.<TextView>findViewById(R.id.login_phone_number).getText().toString());
        pressFor(login, R.id.login_button, "请输入密码");
        type(login, R.id.login_password, "Label");
        pressFor(login, R.id.login_button, "密码不少于6位");
        type(login, R.id.login_password, "Label2024wrong");
        pressFor(login, R.id.login_button, "账号或密码错误");

        type(login, R.id.login_password, "Label2024pass");
        press(login, R.id.login_button);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        // A successful login caches the user, its session id as the token and the account as the
        // user name, but no password; UserManager holds the same session.
        ACache cache = ACache.get(login);
        UserBO user = (UserBO) cache.getAsObject("user_info");
        assertEquals("13800000000", user.getAccount());
        assertEquals(user.getSessid(), cache.getAsString("user_token"));
        assertEquals("13800000000", cache.getAsString("user_name"));
        assertNull(cache.getAsString("user_pwd")); // the password is not kept on the device
        assertEquals(user.getSessid(), UserManager.getUser().getSessid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginTakesTheCodeTheServerSent() throws Exception {
        LoginNewActivity login = loginScreen();
        // message_login_text switches to the SMS mode, where the password field takes the code.
        press(login, R.id.message_login_text);
        pressFor(login, R.id.login_send_verify_code, "请输入手机号");
        type(login, R.id.login_phone_number, "13800000000");
        pressFor(login, R.id.login_send_verify_code, "验证码发送成功");
        pressFor(login, R.id.login_button, "请输入验证码");

        type(login, R.id.login_password, Steps.lastCode(SERVER, "13800000000"));
        press(login, R.id.login_button);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800000000", ((UserBO) ACache.get(login).getAsObject("user_info")).getAccount());
    }

    @Test
    public void skippingTheLoginOpensMainWithNoUser() throws Exception {
        LoginNewActivity login = loginScreen();
        // Skipping still opens MainActivity, but UserManager holds no user.
        press(login, R.id.no_login);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertNull(UserManager.getUser());
    }

    @Test
    public void aWeakPasswordMustBeChangedFirst() throws Exception {
        LoginNewActivity login = loginScreen();
        type(login, R.id.login_phone_number, "13900000000");
        // abc123 passes the 6-character check but is refused as weak. The dialog's negative button
        // opens ModificationPasswordActivity with the number, and no token is cached.
        type(login, R.id.login_password, "abc123");
        pressFor(login, R.id.login_button, "密码强度不足，请修改密码");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent change = next(login);
        assertEquals(ModificationPasswordActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("13900000000", change.getStringExtra("key_user_number"));
        assertNull(ACache.get(login).getAsString("user_token"));
    }

    @Test
    public void theLoginPromptLeadsToTheLoginScreen() throws Exception {
        // login_phone opens the login screen with fast_login set and closes the prompt; cancle
        // only closes it.
        LoginDialog prompt = Robolectric.buildActivity(LoginDialog.class).setup().get();
        press(prompt, R.id.login_phone);
        Intent intent = next(prompt);
        assertEquals(LoginNewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("fast_login", false));
        assertTrue(prompt.isFinishing());

        LoginDialog again = Robolectric.buildActivity(LoginDialog.class).setup().get();
        press(again, R.id.cancle);
        assertTrue(again.isFinishing());
    }
}
