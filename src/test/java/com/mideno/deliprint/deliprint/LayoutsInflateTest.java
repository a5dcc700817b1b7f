package com.mideno.deliprint.deliprint;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    /**
     * Layouts whose view classes are not in the build yet, each with the class it waits for.
     * Take a layout out of this list once its classes are in.
     */
    private static final Set<String> WAITING = new HashSet<>(Arrays.asList(
            "activity_addlable",                  // deiui.entry.DeiUiStepView, zhy.view.flowlayout.TagFlowLayout
            "activity_cancel_confirm",            // Utils.view.XEditText
            "activity_create_black_flag_lable",   // DeiUiStepView, TagFlowLayout
            "activity_create_multi_column_lable", // DeiUiStepView, TagFlowLayout
            "activity_devicelist",                // Utils.ExpandListView, com.wang.avi.AVLoadingIndicatorView
            "activity_diy_label",                 // TagFlowLayout
            "activity_forget_password",           // XEditText
            "activity_login_confirm",             // XEditText
            "activity_login_verify",              // XEditText
            "activity_main_new",                  // Utils.view.CustomViewPager
            "activity_modification_password",     // XEditText
            "activity_printpreview",              // DeiUiStepView, flying.exsticker.NewExSticker
            "activity_set_password",              // XEditText
            "activity_settextsize",               // DeiUiStepView
            "activity_setting",                   // deiui.entry.DeiUiSwitchButton
            "activity_sticker",                   // Utils.CustomSeekBar, NewExSticker
            "common_loading_view",                // Utils.GifMovieView
            "dialog_create_label",                // TagFlowLayout
            "dialog_ragtangle",                   // DeiUiStepView
            "fragment_home",                      // Utils.view.MyScrollview, com.youth.banner.Banner
            "login_activity"));                   // XEditText

    @Test
    public void everyLayoutInflatesInTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also holds the libraries' layouts: only the app's own are inflated here
            if (!new File("src/main/res/layout", field.getName() + ".xml").exists()) continue;
            if (WAITING.contains(field.getName())) continue;
            FrameLayout parent = new FrameLayout(context);
            try {
                inflater.inflate(field.getInt(null), parent, false);
                inflated++;
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(field.getName() + ": " + cause);
            }
        }
        assertTrue("inflated " + inflated, inflated + WAITING.size() == new File("src/main/res/layout").list().length);
        assertTrue(failed.size() + " layouts fail:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
