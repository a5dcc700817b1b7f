package com.mideno.deliprint.deliprint;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.View.excel.ExcelActivity;
import com.mideno.deliprint.deliprint.login.LoginConstants;
import com.mideno.deliprint.deliprint.printer.DevicesFactory;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.mideno.deliprint.deliprint.login.ui.activity.CancelConfirmActivity;
import com.mideno.deliprint.server.AppServer;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every screen a job opens can be used by a person: on a 360 x 640 dp phone, each view the code makes
 * tappable is at least 24 dp each way and shows a word or a picture (itself or a child). The screens are
 * reached as a person reaches them: from home, signed in, tapping what each screen offers (the dialogs,
 * pop-ups and tabs a tap shows, and the screens it starts); a screen of the manifest that no tap
 * reaches is started with the intent its job test gives it. Each screen is saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensUsableTest {

    /** Screens whose taps would end the demo account; they are checked, not tapped through. */
    private static final Set<String> NOT_TAPPED = Set.of(CancelConfirmActivity.class.getName());
    /** Views that show what the user puts in: a table's cells, left empty, are the table's picture. */
    private static final Set<String> WORDS_OF_THE_USER = Set.of("TableActivity ly_edit");

    @Rule
    public final AppSteps.NewProcess process = new AppSteps.NewProcess();

    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> offenders = new LinkedHashSet<>();
    private final Deque<Intent> next = new ArrayDeque<>();
    private final Map<String, Intent> seen = new HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-screens")));
    }

    @Test
    public void everyTappableViewHasASizeAndAWord() throws Exception {
        // the demo user has an Excel file on the server, handed to the app as the Excel job does
        AppSteps.login();
        File xlsx = new File(app.getCacheDir(), "goods.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
            Sheet sheet = book.createSheet();
            sheet.createRow(0).createCell(0).setCellValue("name");
            sheet.createRow(1).createCell(0).setCellValue("apple");
            book.write(out);
        }
        Robolectric.buildActivity(ExcelActivity.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(xlsx), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")).setup();
        AppSteps.await("the upload", () -> !AppServer.data().getJSONArray("files").isEmpty());
        next.add(new Intent(app, MainActivity.class));
        ActivityInfo[] manifest = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (int round = 0; round < 2; round++) {
            while (!next.isEmpty()) {
                visit(next.poll());
            }
            for (ActivityInfo info : manifest) {
                if (!seen.containsKey(info.name)) next.add(byIntent(new Intent().setClassName(app, info.name)));
            }
        }
        assertTrue(offenders.size() + " offenders:\n" + String.join("\n", offenders), offenders.isEmpty());
    }

    /** What the job tests hand the screens that no tap here reaches with their extras. */
    private static Intent byIntent(Intent intent) {
        switch (intent.getComponent().getShortClassName()) {
            case ".View.edit.PrintPreViewActivity":
                return intent.putExtra("lable", new LabelDraft(40, 30, "标签"));
            case ".View.edit.SetTextFontActivity":
                return intent.putExtra("font_id", "302");
            case ".View.excel.ExcelBindActivity":
                return intent.putExtra("id", AppServer.data().getJSONArray("files").getJSONObject(0).getString("id"));
            case ".View.excel.ExcelPreActivity":
                return intent.putExtra("files", new ArrayList<String>());
            case ".login.ui.activity.ForgetPasswordActivity":
                return intent.putExtra(LoginConstants.KEY_USER_NUMBER, "13800000000");
            default:
                return intent;
        }
    }

    private void visit(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        if (seen.containsKey(name)) return;
        seen.put(name, intent);
        String where = name.substring(name.lastIndexOf('.') + 1);
        System.out.println("SCREEN " + where + " " + intent.getExtras());
        Activity activity = start(intent);
        if (activity == null) return;
        check(where, activity.getWindow().getDecorView());
        if (NOT_TAPPED.contains(name)) return;
        // a tap that closes the screen (back, done) leaves the next taps to the screen started again
        for (int i = 0; activity != null; i++) {
            List<View> taps = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), taps);
            if (i >= taps.size()) break;
            tapThrough(where, activity, taps.get(i), 0);
            if (activity.isFinishing()) activity = start(intent);
        }
    }

    /** Each screen starts signed in, and once home has started, with a printer connected. */
    private Activity start(Intent intent) throws Exception {
        AppSteps.login();
        if (seen.size() > 1 && !PrinterConnectManager.isPrinterConnected()) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
            shadowOf(device).setName("DL-888B");
            PrinterConnectManager.startConnect(DevicesFactory.create(device, "DL-888B", device.getAddress()), null);
            AppSteps.await("the printer", PrinterConnectManager::isPrinterConnected);
        }
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            idle(30);
            return activity;
        } catch (Throwable e) {
            offenders.add(intent.getComponent().getClassName() + " does not start: " + e);
            return null;
        }
    }

    /** Taps the view, checking what the tap shows (and, one level down, what a tap there shows) and queueing what it starts. */
    private void tapThrough(String where, Activity activity, View view, int depth) throws Exception {
        if (activity.isFinishing() || !view.isShown()) return;
        View root = view.getRootView();
        int dialogs = ShadowDialog.getShownDialogs().size();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        try {
            tap(view);
            idle(5);
        } catch (Throwable e) {
            return;
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null || (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) next.add(started);
        }
        if (!activity.isFinishing()) check(where, root);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog dialog : new ArrayList<>(shown.subList(Math.min(dialogs, shown.size()), shown.size()))) {
            if (dialog.isShowing()) open(where + " dialog", activity, dialog.getWindow().getDecorView(), depth);
            dialog.dismiss();
        }
        PopupWindow latest = shadowOf(app).getLatestPopupWindow();
        if (latest != null && latest != popup && latest.isShowing()) {
            open(where + " pop-up", activity, latest.getContentView(), depth);
            latest.dismiss();
        }
        idle(1);
    }

    private void open(String where, Activity activity, View window, int depth) throws Exception {
        check(where, window);
        if (depth > 0) return;
        List<View> taps = new ArrayList<>();
        collect(window, taps);
        for (View view : taps) {
            tapThrough(where, activity, view, depth + 1);
        }
    }

    /** Each shown view of the tree that takes a tap, with what is wrong with it; the tree saved as a picture. */
    private void check(String where, View root) throws Exception {
        List<View> taps = new ArrayList<>();
        collect(root, taps);
        for (View view : taps) {
            float dp = view.getResources().getDisplayMetrics().density;
            String name = where + " " + name(view);
            if (view.getWidth() < 24 * dp || view.getHeight() < 24 * dp) {
                offenders.add(name + ": " + Math.round(view.getWidth() / dp) + " x " + Math.round(view.getHeight() / dp) + " dp");
            }
            if (!showsSomething(view) && !WORDS_OF_THE_USER.contains(name)) offenders.add(name + ": no word or picture");
        }
        File png = new File("target/screens", where.replace(' ', '_') + ".png");
        if (png.exists() || root.getWidth() == 0 || root.getHeight() == 0) return;
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, List<View> taps) throws ReflectiveOperationException {
        if (!view.isShown()) return;
        if (tappable(view)) taps.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), taps);
            }
        }
    }

    /**
     * An enabled view with a click listener of its own: the app's double-tap guard (HookClickListenerUtils)
     * wraps every view, with or without one.
     */
    private static boolean tappable(View view) throws ReflectiveOperationException {
        if (!view.isEnabled()) return false;
        if (view.hasOnClickListeners()) {
            Method info = View.class.getDeclaredMethod("getListenerInfo");
            info.setAccessible(true);
            Object listeners = info.invoke(view);
            Field field = listeners.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            Object listener = field.get(listeners);
            while (listener != null && listener.getClass().getName().endsWith("HookClickListenerUtils$HookListener")) {
                Field inner = listener.getClass().getDeclaredField("onClickListener");
                inner.setAccessible(true);
                listener = inner.get(listener);
            }
            if (listener != null) return true;
        }
        if (view instanceof CompoundButton && checkListener((CompoundButton) view) != null) return true;
        return view.getParent() instanceof AdapterView && ((AdapterView<?>) view.getParent()).getOnItemClickListener() != null;
    }

    private static Object checkListener(CompoundButton button) throws ReflectiveOperationException {
        Field listener = CompoundButton.class.getDeclaredField("mOnCheckedChangeListener");
        listener.setAccessible(true);
        return listener.get(button);
    }

    /** A tap; the app's guard against double taps forgets the last ones first, as a person waits between taps. */
    private static void tap(View view) throws ReflectiveOperationException {
        Field taps = AntiShake.class.getDeclaredField("mLastTimes");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** A word or a picture: text (a field's hint), a compound drawable, an image, or a view of the app's own that draws itself (the label canvas). */
    private static boolean showsSomething(View view) {
        if (!view.isShown()) return false;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0) return true;
            if (text instanceof EditText && text.getHint() != null && text.getHint().length() > 0) return true;
            for (Object drawable : text.getCompoundDrawables()) {
                if (drawable != null) return true;
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return true;
        // a plain View holds no word nor child: its background is what it shows
        if (view.getClass() == View.class && view.getBackground() != null) return true;
        for (Class<?> type = view.getClass(); type != View.class && type != ViewGroup.class; type = type.getSuperclass()) {
            if (type.getName().startsWith("android") || type.getName().startsWith("com.google")) break;
            try {
                type.getDeclaredMethod("onDraw", Canvas.class);
                return true;
            } catch (NoSuchMethodException ignored) {
                // not this class
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view.getClass().getSimpleName() + (parent == null ? "" : " in " + name(parent));
    }

    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
