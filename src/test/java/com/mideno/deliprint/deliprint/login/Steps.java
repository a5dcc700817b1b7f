package com.mideno.deliprint.deliprint.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.fragment.MyFragment;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a user does on the account screens: type, press, wait for the app and the server stand-in. */
final class Steps {

    private Steps() {
    }

    /** Lets the main looper run while the app's calls go to the server stand-in, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The activity the screen asks for next. */
    static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap, a second after the last one: the screens drop taps that come quicker. */
    static void press(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    /** Presses and waits for the toast the screen answers with. */
    static void pressFor(Activity activity, int id, String toast) throws InterruptedException {
        ShadowToast.reset();
        press(activity, id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first view under root that matches. */
    static View find(View root, Predicate<View> which) {
        if (which.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** MainActivity on its "my" tab, whose view holds the account rows. */
    static View myTab(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) return fragment.getView();
        }
        throw new AssertionError("no MyFragment");
    }

    /** Logs in on the login screen; returns the MainActivity it opens. */
    static Intent logIn(String phone, String password) throws InterruptedException {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check_agree)).setChecked(true);
        type(login, R.id.login_phone_number, phone);
        type(login, R.id.login_password, password);
        press(login, R.id.login_button);
        return next(login);
    }

    /** The last SMS code the server stand-in sent to phone, from its log. */
    static String lastCode(String folder, String phone) throws Exception {
        String log = new String(Files.readAllBytes(new File(folder, "server.log").toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("SMS to " + phone + ": verification code (\\d+)").matcher(log);
        String code = null;
        while (m.find()) code = m.group(1);
        assertNotNull("no code for " + phone, code);
        return code;
    }
}
