/*
 * Logs in through Steps, opens the My tab and confirms account deletion in its dialog. It then
 * completes CancelConfirmActivity with the SMS code the local server sent. Finally it checks that
 * the deleted account's old password no longer logs in. The server runs under SERVER, where
 * Steps.lastCode also looks up the codes it sent.
 */
package com.mideno.deliprint.deliprint.login;

import static com.mideno.deliprint.deliprint.login.Steps.next;
import static com.mideno.deliprint.deliprint.login.Steps.press;
import static com.mideno.deliprint.deliprint.login.Steps.pressFor;
import static com.mideno.deliprint.deliprint.login.Steps.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.login.ui.activity.CancelConfirmActivity;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Deleting the account with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static final String SERVER = "target/server-delete";

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File(SERVER)));
    }

    @Test
    public void aDeletedAccountCannotLogInAgain() throws Exception {
        View my = Steps.myTab(Steps.logIn("13800000000", "Label2024pass"));
        // The press shows a dialog fragment held in a child fragment manager, so every fragment's
        // children are searched, and the last DialogFragment found is used.
        press(my.findViewById(R.id.zhuxiao_ly));
        MainActivity main = (MainActivity) my.getContext();
        DialogFragment confirm = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment) confirm = (DialogFragment) child;
            }
        }
        // The confirm button is found by its text 注销 in the dialog's view tree.
        press(Steps.find(confirm.getDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "注销".contentEquals(((TextView) v).getText())));
        Intent toCancel = next(main);
        assertEquals(CancelConfirmActivity.class.getName(), toCancel.getComponent().getClassName());

        CancelConfirmActivity cancel = Robolectric.buildActivity(CancelConfirmActivity.class, toCancel).setup().get();
        type(cancel, R.id.phone_number, "13800000000");
        pressFor(cancel, R.id.login_send_verify_code, "发送验证码成功");
        // The code is the latest one the server recorded for this number.
        type(cancel, R.id.code_number, Steps.lastCode(SERVER, "13800000000"));
        press(cancel, R.id.confirm_button);
        Intent toLogin = next(cancel);
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        // After deletion the cached token is an empty string.
        assertEquals("", ACache.get(cancel).getAsString("user_token"));

        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class, toLogin).setup().get();
        ((CheckBox) again.findViewById(R.id.check_agree)).setChecked(true);
        // Only the password is typed. An empty phone field would give 请输入手机号, so the number is
        // already filled in, and the server answers with 账号或密码错误.
        type(again, R.id.login_password, "Label2024pass");
        pressFor(again, R.id.login_button, "账号或密码错误");
    }
}
