/*
 * Opens PrivacyActivity and clicks every clickable link in its title and message, checking that
 * each one opens WebActivity with the expected page. It loads the last page in WebActivity, then
 * refuses. The activity must finish without starting anything or storing acceptance.
 */
package com.mideno.deliprint.deliprint.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.PrivacyActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.View.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Beyond the walk of StartFlowTest: the privacy screen's agreement links, and refusing. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * The two pages differ only in the type parameter: 1 for the agreement, 2 for the privacy
     * policy.
     */
    private static final String AGREEMENT = "https://privacy.example/index/index/us_private?type=1";
    private static final String PRIVACY = "https://privacy.example/index/index/us_private?type=2";

    @Test
    public void theLinksOpenTheAgreementsAndRefusingClosesTheApp() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        Intent page = null;
        // Each link's text is a title in 《》. Both views carry the agreement link followed by the
        // privacy link, which gives the four expected URLs in that order.
        for (int id : new int[]{R.id.tv_content_title, R.id.tv_content_message}) {
            TextView text = privacy.findViewById(id);
            Spanned shown = (Spanned) text.getText();
            for (ClickableSpan link : shown.getSpans(0, shown.length(), ClickableSpan.class)) {
                String title = shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString();
                assertTrue(title, title.startsWith("《") && title.endsWith("》"));
                link.onClick(text);
                page = shadowOf(privacy).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
                opened.add(page.getStringExtra("key_webview_url"));
            }
        }
        assertEquals(Arrays.asList(AGREEMENT, PRIVACY, AGREEMENT, PRIVACY), opened);
        // page holds the last intent, the privacy page, so the WebView must have loaded that URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = (WebView) Steps.find(web.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(PRIVACY, shadowOf(view).getLastLoadedUrl());

        // Refusing finishes the activity, starts nothing and leaves has_accept_privacy false.
        privacy.findViewById(R.id.tv_refuse).performClick();
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertFalse(SharedPreferencesUtils.getBoolean(privacy, "has_accept_privacy", false));
    }
}
