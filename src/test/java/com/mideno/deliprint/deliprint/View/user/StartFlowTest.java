/*
 * Runs the launcher paths as a user meets them. On a fresh install, WelcomeActivity leads to
 * PrivacyActivity, where accepting stores the privacy flag; GuideActivity's skip then leads to
 * LoginNewActivity. With the flag set and a token and user cached, the launcher goes to
 * MainActivity, whose tab layout and pager both have three entries. Each screen is built from the
 * intent its predecessor started, which next takes after letting the main looper run.
 */
package com.mideno.deliprint.deliprint.View.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.PrivacyActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * The start as a user meets it: the launcher, the privacy screen, the guide and the login screen on
 * a fresh install; MainActivity and its tabs for a user in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The directory under target keeps this class's server data apart from the other test
        // classes.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-start")));
    }

    /** Lets the main looper run for the given time and returns the activity the app asked for. */
    private static Intent next(Activity activity, long millis) {
        // Runs every post due within millis; 0 runs only what is due now, which is enough for a
        // click that starts its next screen at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The failure message names the screen that stalled, for example "GuideActivity started
        // nothing".
        assertNotNull(activity.getClass().getSimpleName() + " started nothing", intent);
        return intent;
    }

    @Test
    public void freshInstallGoesFromPrivacyThroughTheGuideToLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A second of looper time is enough for the splash's delay on a fresh install.
        Intent toPrivacy = next(welcome, 1000);
        assertEquals(PrivacyActivity.class.getName(), toPrivacy.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, toPrivacy).setup().get();
        privacy.findViewById(R.id.tv_accept).performClick();
        // Accepting saves has_accept_privacy as true, the flag the cached-user test sets directly
        // to skip this screen.
        assertTrue(SharedPreferencesUtils.getBoolean(privacy, "has_accept_privacy", false));
        Intent toGuide = next(privacy, 0);
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, toGuide).setup().get();
        guide.findViewById(R.id.skip).performClick();
        Intent toLogin = next(guide, 0);
        assertEquals(LoginNewActivity.class.getName(), toLogin.getComponent().getClassName());
        // Skipping the guide stores "frist_run" as the string "false" in ACache, not as a boolean.
        assertEquals("false", ACache.get(guide).getAsString("frist_run"));
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, toLogin).setup().get();
        // Login stays open, because nothing in a fresh install lets it move on.
        assertFalse(login.isFinishing());
    }

    @Test
    public void cachedUserOpensMainWithItsThreeTabs() throws Exception {
        // With privacy already accepted and both token and user cached, the launcher goes to
        // MainActivity instead of privacy or login.
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_privacy", true);
        UserBO user = new UserBO();
        user.setId("1");
        user.setAccount("13800000000");
        ACache.get(RuntimeEnvironment.getApplication()).put("user_token", "token");
        ACache.get(RuntimeEnvironment.getApplication()).put("user_info", user);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the ad stand-in reports no fill and the splash goes on two seconds later
        Intent toMain = next(welcome, 3000);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.apartment_main_tab_layout);
        ViewPager pages = main.findViewById(R.id.apartment_main_view_pager);
        assertEquals(3, tabs.getTabCount());
        // The pager adapter has as many pages as the tab layout has tabs, three each.
        assertEquals(3, pages.getAdapter().getCount());
        // the home tab's scene list comes from the server stand-in
        for (int i = 0; i < 100 && SharedPreferencesUtils.getList(main, "key_sort_list") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A saved but empty list fails here, so the server must have returned at least one scene.
        assertFalse(SharedPreferencesUtils.getList(main, "key_sort_list").isEmpty());
    }
}
