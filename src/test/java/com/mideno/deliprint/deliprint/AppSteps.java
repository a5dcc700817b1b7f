package com.mideno.deliprint.deliprint;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.Http.MidenoService;
import com.mideno.deliprint.deliprint.Http.ParamUtil;
import com.mideno.deliprint.deliprint.Http.ServiceInterface;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.AntiShake;
import com.mideno.deliprint.deliprint.fragment.UploadTempletService;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.server.AppServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The host's part for the job tests: signing in as the login screen does, waiting, running started services. */
public final class AppSteps {

    private static final List<ServiceController<? extends Service>> running = new ArrayList<>();

    private AppSteps() {
    }

    /**
     * What a new process of the app starts with, before and after each test: Robolectric gives each test a
     * new application and database, but the app's static caches (the database managers, the user, the OSS
     * client, the last taps, the event bus with the screens of the last test, its services) outlive it.
     */
    public static class NewProcess extends ExternalResource {
        @Override
        protected void before() throws Exception {
            reset();
        }

        @Override
        protected void after() {
            try {
                reset();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }

        private static void reset() throws ReflectiveOperationException {
            for (String name : new String[]{"draftFolderManager", "labelDraftManager"}) {
                Field field = EntityManagerFactory.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field upload = UploadTempletService.class.getDeclaredField("service");
            upload.setAccessible(true);
            upload.set(null, null);
            running.clear();
            Field taps = AntiShake.class.getDeclaredField("mLastTimes");
            taps.setAccessible(true);
            ((Map<?, ?>) taps.get(null)).clear();
            UserManager.setUser(null);
            MainActivity.oss = null;
        }
    }

    /** Lets the main looper and the app's background work run until done holds (at most ten seconds). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            runStartedServices();
            met = done.getAsBoolean();
        }
        assertTrue("timed out waiting for " + what, met);
    }

    /** Signs in with the server's demo account and keeps the user where the login screen keeps it. */
    public static UserBO login() throws InterruptedException {
        UserManager.setUser(null);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("account", "13800000000");
        params.put("password", "Label2024pass");
        String[] data = new String[1];
        MidenoService.postWithLoding(RuntimeEnvironment.getApplication(), ParamUtil.requestParams(params), ServiceInterface.Login,
                (success, msg, json) -> data[0] = json);
        await("the login", () -> data[0] != null);
        UserBO user = JSON.parseObject(data[0], UserBO.class);
        ACache.get(RuntimeEnvironment.getApplication()).put("user_info", user);
        UserManager.setUser(user);
        return user;
    }

    public static void logout() {
        ACache.get(RuntimeEnvironment.getApplication()).clear();
        UserManager.setUser(null);
    }

    /** Runs the services the app started, as the system would, and destroys those that stopped themselves. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                running.add(Robolectric.buildService(type, intent).create().startCommand(0, running.size() + 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = running.size() - 1; i >= 0; i--) {
            if (shadowOf(running.get(i).get()).isStoppedBySelf()) {
                running.remove(i).destroy();
            }
        }
    }

    /** Whether a service of this type that the app started is still running. */
    public static boolean isRunning(Class<? extends Service> type) {
        runStartedServices();
        return running.stream().anyMatch(service -> type.isInstance(service.get()));
    }

    /** A label of the demo user as the server keeps what the app saved, with one text on it. */
    public static void labelOnServer(long id, String name, Long group) {
        String time = String.valueOf(1700000000L + id);
        JSONObject draft = JSON.parseObject("{\"lable_width\":40,\"lable_height\":30,\"sort_id\":\"2\",\"scale\":0.1,"
                + "\"draftStickers\":[{\"type\":1,\"editContent\":\"" + name + "\",\"textSize\":40,\"martixValues\":[1,0,10,0,1,10,0,0,1]}]}")
                .fluentPut("lable_name", name).fluentPut("time", Long.valueOf(time));
        AppServer.data().getJSONArray("labels").add(new JSONObject().fluentPut("id", id).fluentPut("user_id", "1")
                .fluentPut("type_id", "2").fluentPut("group_id", group).fluentPut("lable_name", name).fluentPut("lable_width", "40")
                .fluentPut("lable_height", "30").fluentPut("lable_cover", "seed/label_" + id + ".png").fluentPut("time", time)
                .fluentPut("update_time", time).fluentPut("data", draft.toJSONString()));
    }

    /** The server's record of this kind ("labels", "groups", ...) whose field reads value, or null. */
    public static JSONObject onServer(String kind, String field, Object value) {
        for (Object o : AppServer.data().getJSONArray(kind)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        }
        return null;
    }

    /** The text each row of a list shows in the view with this id (every row, bound as the list binds it). */
    @SuppressWarnings("unchecked")
    public static List<String> texts(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            TextView text = row.itemView.findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    public static void clickRow(RecyclerView list, int position) {
        clickRow(list, position, View.NO_ID);
    }

    /** Taps a row of a list, or the view with this id in it. */
    public static void clickRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown dialog still showing that holds a view with this id, or null. */
    public static Dialog dialogWith(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) found = dialog;
        }
        return found;
    }

    /** Taps the view that reads text in the last shown dialog that has one. */
    public static void tap(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            View view = dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
