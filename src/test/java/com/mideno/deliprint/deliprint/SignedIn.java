package com.mideno.deliprint.deliprint;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.View.fragment.MyFragment;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;

import com.mideno.deliprint.server.AppServer;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The app as the demo user of the server stand-in finds it after signing in on the login screen. */
public class SignedIn {

    public static MainActivity main() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_number)).setText("13800000000");
        ((TextView) login.findViewById(R.id.login_password)).setText("Label2024pass");
        login.findViewById(R.id.check_agree).performClick();
        login.findViewById(R.id.login_button).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // the OSS client of this start, pointed at this test's server
        waitFor(() -> MainActivity.mSts != null && MainActivity.mSts.getEndpoint().equals(System.getProperty("deliprint.server")));
        return main;
    }

    /** The "me" tab. */
    public static View me(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) return f.getView();
        }
        throw new AssertionError("no MyFragment");
    }

    /** Runs the main looper while the server and background threads answer, until done (at most about 10 s). */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 80; i++) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** A thread that keeps the server's answers back while it runs: until interrupted, at most 5 s. */
    public static Thread holdServer() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (AppServer.lock()) {
                held.countDown();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // let go
                }
            }
        });
        holder.start();
        held.await();
        return holder;
    }
}
