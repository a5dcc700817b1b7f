/*
 * Opens the second main tab and walks OpenFragment's category and size pages, whose lists fill
 * from the server's public templates. It then follows one template into LabelDetialActivity and on
 * into StickerActivity. The pages are child fragments of OpenFragment found by tag, and each list
 * is awaited since it fills after a server answer. A second test shows PreviewLabelDialogFragment
 * on its own and checks the template its listener receives. The third closes the main screen while
 * a category's request is held back and passes if nothing throws.
 */
package com.mideno.deliprint.deliprint.View.label;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static com.mideno.deliprint.deliprint.AppSteps.clickRow;
import static com.mideno.deliprint.deliprint.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.Utils.view.PreviewLabelDialogFragment;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.data.TemContentBO;
import com.mideno.deliprint.deliprint.View.fragment.OpenFragment;
import com.mideno.deliprint.server.AppServer;

import flying.exsticker.NewExSticker;
import flying.sticker.TextSticker;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

/** The second main tab lists the server's public templates by category and by size; one opens in the editor; the preview dialog. */
@RunWith(RobolectricTestRunner.class)
public class CloudTemplatesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server for this class, in its own directory, with its address in the property the
        // app reads.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-CloudTemplatesTest")));
    }

    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    /**
     * Returns the view of the child page with the tag from the first OpenFragment found, or null
     * if there is no OpenFragment or that page does not exist yet.
     */
    private static View page(MainActivity main, String tag) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OpenFragment) {
                Fragment page = fragment.getChildFragmentManager().findFragmentByTag(tag);
                return page == null ? null : page.getView();
            }
        }
        return null;
    }

    @Test
    public void templatesByCategoryAndSizeOpenInTheEditor() throws Exception {
        // Sets the privacy flag before launch so the main screen starts with the terms already
        // accepted.
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Child 0 of the tab layout is the strip of tab views, so child 1 of it is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.apartment_main_tab_layout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // Idling commits the fragment transaction so page() can find the category page.
        shadowOf(Looper.getMainLooper()).idle();

        View byType = page(main, OpenFragment.FRAGMENT_FLAG_TYPE);
        RecyclerView categories = byType.findViewById(R.id.rlv_sort);
        RecyclerView templates = byType.findViewById(R.id.rlv_item);
        await("the categories", () -> texts(categories, R.id.cb_sort).size() == 5);
        assertEquals(Arrays.asList("服装", "商品", "书籍文件", "线缆", "固定资产"), texts(categories, R.id.cb_sort));
        // Before any tap, the template list shows the first category's templates.
        assertEquals(Arrays.asList("服装吊牌", "洗水唛"), texts(templates, R.id.tv_name));
        // Row 1 is the second category; its templates replace the list once the server answers.
        clickRow(categories, 1, R.id.cb_sort);
        await("the goods templates", () -> texts(templates, R.id.tv_name).equals(Arrays.asList("商品价签", "条码价签")));

        main.findViewById(R.id.ly_size).performClick();
        // Switching to the size page also needs a looper run before page() can find its fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View bySize = page(main, OpenFragment.FRAGMENT_FLAG_SIZE);
        RecyclerView sizes = bySize.findViewById(R.id.rlv_sort);
        RecyclerView sized = bySize.findViewById(R.id.rlv_item);
        await("the sizes", () -> texts(sizes, R.id.cb_sort).size() == 3);
        assertEquals(Arrays.asList("40x30mm", "50x30mm", "60x40mm"), texts(sizes, R.id.cb_sort));
        // The first size, 40x30mm, is selected at first, and its three templates are listed.
        assertEquals(Arrays.asList("服装吊牌", "商品价签", "书脊标签"), texts(sized, R.id.tv_name));
        // Row 2 is 60x40mm, whose templates are awaited next.
        clickRow(sizes, 2, R.id.cb_sort);
        await("the 60x40 templates", () -> texts(sized, R.id.tv_name).equals(Arrays.asList("条码价签", "线缆标识", "资产卡片")));

        // Tapping the first 60x40 template starts the detail screen, which shows the name, size,
        // machine and column layout from its data.
        clickRow(sized, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LabelDetialActivity.class.getName(), detail.getComponent().getClassName());
        LabelDetialActivity shown = Robolectric.buildActivity(LabelDetialActivity.class, detail).setup().get();
        assertEquals("条码价签", ((TextView) shown.findViewById(R.id.name)).getText().toString());
        assertEquals("60*40mm", ((TextView) shown.findViewById(R.id.size)).getText().toString());
        assertEquals("GE330W", ((TextView) shown.findViewById(R.id.machine)).getText().toString());
        assertEquals("单列", ((TextView) shown.findViewById(R.id.list)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_notice).getVisibility());

        // The use button starts the editor with is_net set and the template carried as a
        // LabelDraft.
        shown.findViewById(R.id.use).performClick();
        Intent use = shadowOf(shown).getNextStartedActivity();
        assertTrue(use.getBooleanExtra("is_net", false));
        assertEquals("条码价签", ((LabelDraft) use.getSerializableExtra("LabelDraft")).getLable_name());
        StickerActivity editor = Robolectric.buildActivity(StickerActivity.class, use).setup().get();
        assertEquals("条码价签", ((TextView) editor.findViewById(R.id.lable_name)).getText().toString());
        NewExSticker canvas = editor.findViewById(R.id.exsticker);
        // The editor's canvas holds exactly one sticker, a text sticker with the template's name.
        assertEquals(1, canvas.getStickers().size());
        assertEquals("条码价签", ((TextSticker) canvas.getStickers().get(0)).getText());
    }

    @Test
    public void previewDialogShowsATemplateAndHandsItBack() throws Exception {
        TemContentBO template = new TemContentBO();
        template.setLable_name("条码价签");
        template.setLable_width("60");
        template.setLable_height("40");
        // The data JSON repeats the name and 60×40 size that the preview lays out.
        template.setData("{\"lable_name\":\"条码价签\",\"lable_width\":60,\"lable_height\":40}");
        template.setLable_cover("");
        // The host screen gets the same template as JSON under tempBo, so it can start without a
        // server lookup.
        LabelDetialActivity host = Robolectric.buildActivity(LabelDetialActivity.class,
                new Intent().putExtra("tempBo", JSON.toJSONString(template))).setup().get();
        // A one-slot array lets the listener lambda pass the picked template out.
        TemContentBO[] picked = new TemContentBO[1];
        PreviewLabelDialogFragment preview = new PreviewLabelDialogFragment(template, 60, 40, "");
        preview.setOnCreateResultListener((sortData, result, width, height, sortName) -> picked[0] = sortData);
        preview.show(host.getSupportFragmentManager(), "preview");
        shadowOf(Looper.getMainLooper()).idle();
        // The size is shown as width and height in mm joined by ×, here 60mm×40mm.
        assertEquals("60mm×40mm", ((TextView) AppSteps.dialogWith(R.id.tv_label_size).findViewById(R.id.tv_label_size)).getText().toString());
        AppSteps.dialogWith(R.id.bt_print).findViewById(R.id.bt_print).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The print button hands the shown template to the listener, and the dialog is gone
        // afterwards, so dialogWith finds nothing.
        assertEquals(template, picked[0]);
        assertEquals(null, AppSteps.dialogWith(R.id.bt_print));
    }

    @Test
    public void leavingWhileACategoryWithoutTemplatesLoadsIsNoCrash() throws Exception {
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_privacy", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) ((ViewGroup) main.get().findViewById(R.id.apartment_main_tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = page(main.get(), OpenFragment.FRAGMENT_FLAG_TYPE).findViewById(R.id.rlv_sort);
        await("the categories", () -> texts(categories, R.id.cb_sort).size() == 5);
        // put returns the previous list, which the finally block puts back so later tests still
        // see the templates.
        Object templates = AppServer.data().put("templates", new JSONArray());
        try {
            // Tapping category 2 and destroying the main screen while AppServer.lock() is held
            // means the empty answer only arrives after the page is gone.
            synchronized (AppServer.lock()) {
                clickRow(categories, 2, R.id.cb_sort);
                main.pause().stop().destroy();
            }
            // the empty category's answer comes back to the closed page
            SignedIn.waitFor(() -> false);
        } finally {
            AppServer.data().put("templates", templates);
        }
    }
}
