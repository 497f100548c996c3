/*
 * Drives PrivacyActivity under Robolectric and checks its consent flow through the preferences it
 * writes. A first launch shows a non-cancelable policy dialog, agreeing stores consent and starts
 * AppActivity, disagreeing finishes without storing anything, and stored consent skips the dialog.
 * Each test builds a fresh activity with setup(), so its lifecycle up to onResume has run before
 * any assertion, and it reads dialogs through ShadowDialog.
 */
package com.cocos.game.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.yiqian.fzxl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static final String AGREE = "YiQian_Adventurer_AGREE_PRIVACY_KEY";
    /**
     * These keys and the file name in prefs() must match what PrivacyActivity writes, or the
     * lookups here see absent values.
     */
    private static final String UID = "YiQian_Adventurer_Private_Uid";

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("YiQian_Adventurer_PrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new activity in the same application, so preferences written by an earlier
     * launch in one test are visible to the next.
     */
    private PrivacyActivity launch() {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    private void assertStartedAppActivity(PrivacyActivity activity) {
        // Returns the next queued start intent, or null when nothing was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsPolicyDialogThatOnlyItsButtonsClose() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("欢迎您使用"));
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.btn_disagree)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.btn_agree)).getText().toString());

        // A non-cancelable dialog ignores back presses and stays showing, so only the agree and
        // disagree buttons dismiss it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window takes 90% of the screen width and 80% of its height in integer math; for
        // example, 1080 x 1920 gives 972 x 1536.
        assertEquals(dm.widthPixels * 9 / 10, params.width);
        assertEquals(dm.heightPixels * 4 / 5, params.height);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void uidIsMadeOnceAndAnyStoredValueIsKept() {
        launch();
        String uid = prefs().getString(UID, null);
        assertNotNull(uid);
        assertFalse(uid.isEmpty());
        launch();
        assertEquals(uid, prefs().getString(UID, null));

        // commit writes synchronously, so the next launch reads the empty string and must keep it
        // rather than treat it as missing.
        prefs().edit().putString(UID, "").commit();
        launch();
        assertEquals("", prefs().getString(UID, null));
    }

    @Test
    public void agreeStoresConsentOpensGameAndClosesDialog() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();

        assertTrue(prefs().getBoolean(AGREE, false));
        assertStartedAppActivity(activity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeFinishesAndAsksAgainOnNextLaunch() {
        PrivacyActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_disagree).performClick();

        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        // Disagreeing writes no key at all, not false, so the next launch treats the user as never
        // asked.
        assertFalse(prefs().contains(AGREE));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Clears the dismissed dialog so that getLatestDialog reports only what the new launch
        // shows.
        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchWithConsentGoesStraightToGame() {
        prefs().edit().putBoolean(AGREE, true).commit();
        PrivacyActivity activity = launch();

        assertStartedAppActivity(activity);
        // Null means no dialog was ever created, not just that one was hidden.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
