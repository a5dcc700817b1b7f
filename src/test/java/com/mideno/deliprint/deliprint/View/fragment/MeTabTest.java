/*
 * Drives the signed-in main screen's "me" tab under Robolectric against a local AppServer whose
 * JSON data the tests edit before they act: the update offer at start and from the tab, the shop
 * lists, the business enquiry form, the two analytics check boxes, and closing the shop mid-load.
 * The app answers asynchronously, so the tests never read results straight after a tap. Instead
 * the helpers poll through SignedIn.waitFor. start() relaunches MainActivity and returns once the
 * cached app_version matches the server's version_num. shown() and started() wait for a matching
 * dialog or a started-for-result intent.
 */
package com.mideno.deliprint.deliprint.View.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.VersionBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.View.MallActivity;
import com.mideno.deliprint.deliprint.View.user.ZsActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The "me" tab's other jobs against the server stand-in: update, shop, business enquiry, the analytics switches. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server once for the class in its own directory and puts its base URL in the
        // property the app reads; the update test builds the expected APK address from that same
        // property.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-me")));
    }

    @Test
    public void updateOfferedAtStartAndFromTheTabDownloadsTheServersApk() throws Exception {
        MainActivity main = SignedIn.main();
        // 3.1.6.0 (316) on the server, 315 here: the installer permission first, then the offer
        ((AlertDialog) shown("安装应用需要打开未知来源权限")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update offer only follows once the unknown-sources settings request has been
        // answered, so the test waits for that intent before it grants the permission.
        Intent settings = started(main, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // Granting install permission on the shadow package manager first means that when the
        // result arrives, the app finds the permission already given and goes on to the offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        // Passing an Integer makes shown() match by view id, so the update dialog is found
        // whatever its title says.
        Dialog offer = shown(R.id.btn_updata);
        assertEquals("最新版本：3.1.6.0", text(offer.findViewById(R.id.title)));
        // A visible cancel button marks an update that is offered but not forced.
        assertEquals(View.VISIBLE, offer.findViewById(R.id.cancle).getVisibility());
        offer.findViewById(R.id.btn_updata).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // An unfiltered query returns every queued download, so moveToFirst succeeding proves the
        // tap enqueued at least one.
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The shadow keeps the Request under its download id, which is what lets the test read
        // back the URI and destination the app chose.
        DownloadManager.Request apk = shadowOf(downloads).getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        // The address is the server base plus /labels/app/label-<version>.apk, here
        // label-3.1.6.0.apk for version 3.1.6.0.
        assertEquals(System.getProperty("deliprint.server") + "/labels/app/label-3.1.6.0.apk", shadowOf(apk).getUri().toString());
        assertTrue(shadowOf(apk).getDestination().getPath().endsWith("deliprint_3.1.6.0.apk"));

        // the server forces it; the tab offers what the app learnt at its last start
        AppServer.data().getJSONObject("version").put("is_force", "1");
        // start() waits until the cache again holds version 316, so the forced dialog checked next
        // comes from this launch.
        MainActivity next = start();
        Dialog forced = shown(R.id.btn_updata);
        assertEquals(View.GONE, forced.findViewById(R.id.cancle).getVisibility());
        // A forced update hides cancel and also refuses back-press and outside-tap dismissal.
        assertFalse(shadowOf(forced).isCancelable());
        View me = SignedIn.me(next);
        assertEquals(View.VISIBLE, me.findViewById(R.id.v_version_msg).getVisibility());
        me.findViewById(R.id.updata_ly).performClick();
        // The offer opened from the tab keeps its cancel button even though the start-up offer was
        // forced.
        assertEquals(View.VISIBLE, shown(R.id.btn_updata).findViewById(R.id.cancle).getVisibility());

        // no new version: nothing offered at start, and the tab (with the version of the start before) says so
        AppServer.data().getJSONObject("version").put("version_num", 315);
        // Two starts are needed: this one caches 315, so the next one's tab compares against a
        // previous start that already had 315 and has nothing newer to flag.
        start();
        me = SignedIn.me(start());
        // start() resets ShadowDialog, so only dialogs from the latest start are checked here for
        // an update offer.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.btn_updata) != null));
        assertEquals(View.GONE, me.findViewById(R.id.v_version_msg).getVisibility());
        Thread.sleep(1000); // AntiShake lets one tap on a row through a second
        me.findViewById(R.id.updata_ly).performClick();
        assertEquals("当前已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopListsPapersTwentyAPageAndPrintersAndOpensAnItemsPage() {
        JSONArray papers = AppServer.data().getJSONArray("papers");
        for (int i = 0; i < 22; i++) {
            // 22 papers are more than one page of 20, which forces the list to fetch a second page
            // later; each gets a distinct id, image and item URL.
            papers.add(new JSONObject().fluentPut("id", String.valueOf(600 + i)).fluentPut("name", "热敏标签纸 " + i).fluentPut("paper", "500")
                    .fluentPut("width", "40").fluentPut("length", "30").fluentPut("img_url", "seed/paper_" + (600 + i) + ".png")
                    .fluentPut("url", "https://item.taobao.com/item.htm?id=" + (600 + i)));
        }
        MainActivity main = SignedIn.main();
        SignedIn.me(main).findViewById(R.id.ll_mall).performClick();
        // The intent recorded by the tab's tap is replayed into Robolectric so MallActivity starts
        // as the app asked.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Fragment 0 holds the paper list; fragment 1, used below, holds the printers.
        RecyclerView paperList = mall.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rlv_mall);
        // a page of 20, then the count row and the footer
        assertTrue(SignedIn.waitFor(() -> paperList.getAdapter() != null && paperList.getAdapter().getItemCount() == 22));
        assertEquals("500张/卷", text(paperList.getChildAt(0).findViewById(R.id.paper_tv)));
        paperList.scrollToPosition(21);
        // Scrolling to the footer at position 21 makes the list load its next page, and the count
        // grows from 22 to 27.
        assertTrue(SignedIn.waitFor(() -> paperList.getAdapter().getItemCount() == 27));

        ((TabLayout) mall.findViewById(R.id.mall_tab_layout)).getTabAt(1).select();
        RecyclerView printers = mall.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rlv_mall);
        // Waits for row 1 of the printer list to carry the expected printer before tapping it,
        // since the printer tab loads on first selection.
        assertTrue(SignedIn.waitFor(() -> printers.getChildCount() > 1 && "GE330W 标签打印机".equals(text(printers.getChildAt(1).findViewById(R.id.tv_name)))));
        printers.getChildAt(1).performClick();
        ((androidx.appcompat.app.AlertDialog) shown("前往第三方商城")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-slot array lets the polling lambda hand the found intent out, as locals captured
        // by lambdas must stay effectively final.
        Intent[] page = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (page[0] = shadowOf(mall).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, page[0].getAction());
        // The chosen printer's item page opens as a plain VIEW intent on the shop URL from the
        // server's data.
        assertEquals("https://item.m.jd.com/product/402.html", page[0].getDataString());
    }

    @Test
    public void businessEnquiryNeedsAPhoneAndIsKeptByTheServer() {
        MainActivity main = SignedIn.main();
        SignedIn.me(main).findViewById(R.id.zs_ly).performClick();
        ZsActivity enquiry = Robolectric.buildActivity(ZsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) enquiry.findViewById(R.id.set_name_edit)).setText("王经理");
        enquiry.findViewById(R.id.btn_post).performClick();
        // Without a phone the form is refused locally, and the empty business list below shows no
        // request reached the server.
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(AppServer.data().getJSONArray("business").isEmpty());

        ((TextView) enquiry.findViewById(R.id.set_phone_edit)).setText("13912345678");
        ((TextView) enquiry.findViewById(R.id.set_remark_edit)).setText("想代理标签纸");
        enquiry.findViewById(R.id.btn_post).performClick();
        // The page finishes only after the server's answer arrives, so the thank-you toast and the
        // stored entry are checked after that.
        assertTrue(SignedIn.waitFor(enquiry::isFinishing));
        assertEquals("感谢您的信任，我们会尽快处理！", ShadowToast.getTextOfLatestToast());
        // The first stored entry keeps the form's name, phone and remark under the keys name,
        // phone and msg.
        JSONObject kept = AppServer.data().getJSONArray("business").getJSONObject(0);
        assertEquals("王经理", kept.getString("name"));
        assertEquals("13912345678", kept.getString("phone"));
        assertEquals("想代理标签纸", kept.getString("msg"));
    }

    @Test
    public void analyticsSwitchesAreKeptAndShownAgain() {
        MainActivity main = SignedIn.main();
        View me = SignedIn.me(main);
        // nothing kept yet: both on
        assertTrue(((CheckBox) me.findViewById(R.id.check_special)).isChecked());
        assertTrue(((CheckBox) me.findViewById(R.id.check_yyy)).isChecked());
        me.findViewById(R.id.check_special).performClick();
        me.findViewById(R.id.check_yyy).performClick();
        ACache cache = ACache.get(main);
        // Each tap stores a Boolean object in ACache; the special box uses the key check_specail
        // as spelled here.
        assertEquals(false, cache.getAsObject("check_specail"));
        assertEquals(false, cache.getAsObject("check_yyy"));

        // A fresh start reads the stored false values back into both boxes.
        me = SignedIn.me(start());
        assertFalse(((CheckBox) me.findViewById(R.id.check_special)).isChecked());
        assertFalse(((CheckBox) me.findViewById(R.id.check_yyy)).isChecked());
        me.findViewById(R.id.check_special).performClick();
        assertEquals(true, cache.getAsObject("check_specail"));
        // the next start reads it (MainActivity starts the analytics SDKs on it) and shows it
        assertTrue(((CheckBox) SignedIn.me(start()).findViewById(R.id.check_special)).isChecked());
    }

    @Test
    public void theShopClosedWhileItsListLoadsIsNoCrash() {
        SignedIn.main();
        // Opening the shop, running the looper so its list request goes out, and destroying it all
        // happen while AppServer.lock() is held, so the answer is only handled once the page is
        // gone.
        synchronized (AppServer.lock()) {
            ActivityController<MallActivity> mall = Robolectric.buildActivity(MallActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            mall.pause().stop().destroy();
        }
        // the list's answer comes back to the closed page
        SignedIn.waitFor(() -> false);
    }

    /** The app started again, signed in, once it has the server's version. */
    private static MainActivity start() {
        // Clears earlier dialogs so shown() and the no-offer check see only this start's dialogs.
        ShadowDialog.reset();
        // The expected version is read before launching, e.g. 316 in the first part of the update
        // test and 315 once it has been lowered.
        int expected = AppServer.data().getJSONObject("version").getIntValue("version_num");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only once the cached VersionBO's Android version_num equals the server's value,
        // so later checks see the version this start learnt.
        assertTrue(SignedIn.waitFor(() -> {
            VersionBO version = (VersionBO) ACache.get(main).getAsObject("app_version");
            return version != null && version.getAndroid().getVersion_num() == expected;
        }));
        return main;
    }

    /** The next activity started for a result with the action, once the looper has run. */
    private static Intent started(Activity activity, String action) {
        Intent[] found = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> {
            // Drains every started-for-result intent on each poll, keeping the last one with the
            // action; the others are dropped.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (action.equals(next.intent.getAction())) found[0] = next.intent;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The last dialog showing that has the view, or whose message starts with the text. */
    private static Dialog shown(Object viewOrMessage) {
        Dialog[] found = new Dialog[1];
        assertTrue(SignedIn.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View message = d.findViewById(android.R.id.message);
                // An Integer argument matches a dialog holding that view id, a String matches one
                // whose message starts with it; only showing dialogs count, and the last match in
                // the list wins.
                if (d.isShowing() && (viewOrMessage instanceof Integer ? d.findViewById((Integer) viewOrMessage) != null
                        : message != null && text(message).startsWith((String) viewOrMessage))) found[0] = d;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static String text(View view) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }
}
