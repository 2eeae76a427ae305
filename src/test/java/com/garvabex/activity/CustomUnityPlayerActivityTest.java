/*
 * Robolectric tests for the first-launch consent dialog of CustomUnityPlayerActivity. Each test
 * launches the activity through the package's launch intent, presses a dialog button or link, then
 * launches again to check whether the stored "isFirstIn" preference stops the dialog from showing.
 * Preferences persist between launches within one test.
 */
package com.garvabex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomUnityPlayerActivityTest {

    private CustomUnityPlayerActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garvabex.painting");
        // Clearing the dialog record lets getLatestAlertDialog see only dialogs from this launch;
        // without it, the null check after a second launch would find the earlier dialog.
        ShadowAlertDialog.reset();
        return Robolectric.buildActivity(CustomUnityPlayerActivity.class, intent).setup().get();
    }

    private void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs any queued dismiss or finish work before the test asserts on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsConsentWithTappableLinks() {
        CustomUnityPlayerActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("个人信息保护指引", shadowOf(dialog).getTitle().toString());

        TextView message = (TextView) shadowOf(dialog).getView();
        Spanned text = (Spanned) message.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        StringBuilder names = new StringBuilder();
        // Collects each link's visible text in span order, so the expected string fixes both the
        // wording and the order of the four links.
        for (URLSpan link : links) names.append(text, text.getSpanStart(link), text.getSpanEnd(link));
        assertEquals("《用户协议》《隐私权条款》《儿童隐私政策》《购买协议》", names.toString());
        // Tapping the second link must start an ACTION_VIEW intent whose data equals that span's
        // URL.
        links[1].onClick(message);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(links[1].getURL(), started.getDataString());

        // The dialog stays open after back, so it cannot be dismissed this way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeIsStoredAndNotAskedAgain() {
        CustomUnityPlayerActivity activity = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The default here is true, so reading false proves false was written.
        assertFalse(activity.getSharedPreferences("com.garvabex.painting", 0).getBoolean("isFirstIn", true));
        assertFalse(activity.isFinishing());

        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void declineClosesAppAndAsksAgain() {
        CustomUnityPlayerActivity activity = launch();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Declining stores nothing, so the next launch still treats the app as first run.
        assertFalse(activity.getSharedPreferences("com.garvabex.painting", 0).contains("isFirstIn"));

        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
