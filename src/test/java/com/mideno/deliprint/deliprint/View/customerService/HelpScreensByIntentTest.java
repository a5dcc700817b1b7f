/*
 * Opens help screens directly by intent after signing in with SignedIn.main, and follows their
 * taps to the next screens. In one test it checks the opinion form's empty tap and send, both
 * entries of the manual screen, the question list and its detail, and a RuleActivity started with
 * type "3" and its own content. All of it runs against this class's AppServer.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.deliprint.View.user.UserMannueActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The help screens that nothing starts (QuestionActivity, UserMannueActivity, QuesionListActivity), started by intent. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensByIntentTest {

    /**
     * Its own directory under target, apart from the other test classes' servers.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-help-intent")));
    }

    @Test
    public void screensNothingStartsOpenByIntent() {
        SignedIn.main();
        QuestionActivity opinion = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        opinion.findViewById(R.id.btn_post).performClick();
        // An empty opinion is refused with this prompt.
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());
        ((TextView) opinion.findViewById(R.id.eidt)).setText("希望支持更多字体");
        opinion.findViewById(R.id.btn_post).performClick();
        assertTrue(SignedIn.waitFor(opinion::isFinishing));
        // The sent text reaches the server as the content of the first feedback entry.
        assertEquals("希望支持更多字体", AppServer.data().getJSONArray("feedback").getJSONObject(0).getString("content"));

        UserMannueActivity manual = Robolectric.buildActivity(UserMannueActivity.class).setup().get();
        manual.findViewById(R.id.introduction_ly).performClick();
        Intent rule = shadowOf(manual).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), rule.getComponent().getClassName());
        // The introduction entry starts RuleActivity with type "2".
        assertEquals("2", rule.getStringExtra("type"));
        manual.findViewById(R.id.questionlist_ly).performClick();
        QuesionListActivity list = Robolectric.buildActivity(QuesionListActivity.class, shadowOf(manual).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.quetsion_list);
        assertTrue(SignedIn.waitFor(() -> rows.getAdapter() != null));
        // The ListView's adapter is set asynchronously and is awaited first. populateItems then
        // makes Robolectric lay out the rows, four here, so that row 1 can be tapped.
        shadowOf(rows).populateItems();
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.item_ly).performClick();
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The detail shows the title of the question in row 1.
        assertEquals("如何填写设备型号？", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        // the app guide (type 3) shows the text it is started with
        RuleActivity guide = Robolectric.buildActivity(RuleActivity.class, new Intent(detail, RuleActivity.class)
                .putExtra("type", "3").putExtra("content", "<p>先连接打印机</p>")).setup().get();
        // The page data is loaded asynchronously, so it is awaited before the title and the
        // content are checked.
        WebView page = guide.findViewById(R.id.view_content);
        assertTrue(SignedIn.waitFor(() -> shadowOf(page).getLastLoadData() != null));
        assertEquals("APP操作说明", ((TextView) guide.findViewById(R.id.name)).getText().toString());
        assertTrue(shadowOf(page).getLastLoadData().data.contains("先连接打印机"));
    }
}
