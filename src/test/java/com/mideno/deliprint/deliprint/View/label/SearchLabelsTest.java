/*
 * Checks SearchTemActivity. An empty query gives a toast; the query "价签" matches one of two labels
 * put on the server for the signed-in user and two public templates; each kind of row opens its
 * own screen. Results are read from the two SearchDetailFragment pages by asking each ListView
 * adapter for its rows directly, so no layout pass is needed. await polls until both pages exist
 * before anything is read.
 */
package com.mideno.deliprint.deliprint.View.label;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static com.mideno.deliprint.deliprint.AppSteps.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.fragment.SearchDetailFragment;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SearchTemActivity finds the user's own labels and the public templates by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchLabelsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The directory under target keeps this class's server data apart from the other test
        // classes.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-SearchLabelsTest")));
    }

    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    /** The rows of a result tab: personal (0) or public (1). */
    private static ListView results(SearchTemActivity activity, int tab) {
        // Pages are taken in the fragment manager's order, and the tab index relies on the
        // personal page coming before the public one.
        List<Fragment> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchDetailFragment) pages.add(fragment);
        }
        // Returns null until both pages exist, which the search test uses as its signal that
        // results are ready.
        return pages.size() < 2 ? null : pages.get(tab).getView().findViewById(R.id.content_list);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build and bind a fresh row, so the click listeners
        // it sets are on the returned view.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet yields an empty name list instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.lable_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchFindsOwnLabelsAndPublicTemplates() throws Exception {
        // Only label 901 contains "价签", so the personal tab must show it alone, and 902 must be
        // filtered out.
        AppSteps.labelOnServer(901, "苹果价签", null);
        AppSteps.labelOnServer(902, "香蕉", null);
        AppSteps.login();
        SearchTemActivity activity = Robolectric.buildActivity(SearchTemActivity.class).setup().get();
        activity.findViewById(R.id.search).performClick();
        // Searching with an empty field only raises a toast.
        assertEquals("请输入模板名称或内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.eidt_seach)).setText("价签");
        activity.findViewById(R.id.search).performClick();
        // Waits until both result pages exist.
        await("the results", () -> results(activity, 1) != null);
        assertEquals(Arrays.asList("苹果价签"), names(results(activity, 0)));
        // The public tab lists the two matching templates in this order, and index 1 is clicked
        // next.
        assertEquals(Arrays.asList("商品价签", "条码价签"), names(results(activity, 1)));

        // a public template opens its detail page
        row(results(activity, 1), 1).findViewById(R.id.item_ly).performClick();
        // A public template opens LabelDetialActivity, and its "tempBo" extra carries the template
        // with its name in it.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LabelDetialActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("tempBo").contains("条码价签"));

        // an own label opens the edit dialog, and edit opens the editor with it
        row(results(activity, 0), 0).findViewById(R.id.item_ly).performClick();
        // An own label opens a dialog instead of a screen; dialogWith finds the dialog holding the
        // edit button.
        dialogWith(R.id.bt_edit).findViewById(R.id.bt_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the personal label as a LabelDraft, identified here by its name.
        assertEquals("苹果价签", ((LabelDraft) edit.getSerializableExtra("LabelDraft")).getLable_name());
    }
}
