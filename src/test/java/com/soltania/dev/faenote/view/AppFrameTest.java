/*
 * Drives the app's first start under Robolectric: each test launches the splash through Host, acts
 * on the privacy dialog that privacyDialog finds, then checks the stored "privacy_agreed" flag and
 * the activity that Host.next gives. Agreeing must store the flag, set up ObjectBox and the
 * Bluetooth LE service and open MainActivity, so a later launch skips the dialog. Declining
 * finishes the splash without storing the flag, so the dialog comes again. The dialog's link must
 * load the English or Chinese policy page by locale, and the about screen must show its version
 * and open the agreement.
 */
package com.soltania.dev.faenote.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltania.dev.faenote.AppTest;
import com.soltania.dev.faenote.R;
import com.soltania.dev.faenote.data.ObjectBox;
import com.soltania.dev.faenote.host.Host;
import com.soltania.dev.sdk.common.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First start with the privacy dialog, the policy page and the about screen.
 */
public class AppFrameTest extends AppTest {

    /**
     * ShadowDialog keeps the last dialog created even after it is dismissed, so only a dialog that
     * is still showing counts as the privacy dialog; otherwise this gives null.
     */
    private Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void agreeingSetsUpTheAppAndOpensHomeAndIsRemembered() {
        Activity splash = Host.launch();
        Dialog dialog = privacyDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.btn_positive).performClick();
        // Runs the work the click posted to the main looper, so the flag, the database and the
        // service are in place before the checks.
        shadowOf(getMainLooper()).idle();

        assertTrue(SharedPreferenceUtil.getBoolean(app(), "privacy_agreed", false));
        assertNotNull(ObjectBox.get());
        assertNotNull(app().getBluetoothLEService());
        assertTrue(splash.isFinishing());
        assertTrue(Host.next() instanceof MainActivity);
        Host.closeAll();

        // Without the reset, getLatestDialog would still hold the first launch's dialog, and the
        // null check below could not tell whether a new dialog appeared.
        ShadowDialog.reset();
        Host.launch();
        assertNull(privacyDialog());
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void decliningClosesWithoutRememberingSoTheDialogComesAgain() {
        Activity splash = Host.launch();
        privacyDialog().findViewById(R.id.btn_negative).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(SharedPreferenceUtil.getBoolean(app(), "privacy_agreed", false));
        assertNull(Host.next());
        Host.closeAll();

        ShadowDialog.reset();
        Host.launch();
        assertNotNull(privacyDialog());
    }

    private Activity openPolicyFromTheDialogLink() {
        Host.launch();
        TextView message = privacyDialog().findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The message must carry exactly one link, so clicking links[0] is clicking the policy
        // link.
        assertEquals(1, links.length);
        links[0].onClick(message);
        return Host.next();
    }

    private String loadedPage(Activity policy) {
        return shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theDialogLinkOpensTheEnglishPolicyForAnEnglishUser() {
        Activity policy = openPolicyFromTheDialogLink();
        assertEquals("file:///android_asset/UserAgreementAndPrivacyPolicyEng.html", loadedPage(policy));
    }

    /**
     * The zh qualifier runs this test under a Chinese locale, so the policy screen must pick the
     * asset without the Eng suffix.
     */
    @Test
    @Config(qualifiers = "zh")
    public void theDialogLinkOpensTheChinesePolicyForAChineseUser() {
        Activity policy = openPolicyFromTheDialogLink();
        assertEquals("file:///android_asset/UserAgreementAndPrivacyPolicy.html", loadedPage(policy));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() {
        Activity home = startAgreed();
        home.startActivity(new android.content.Intent(home, AboutActivity.class));
        AboutActivity about = (AboutActivity) Host.next();
        assertEquals("V3.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.tv_user_agreement).performClick();
        assertTrue(Host.next() instanceof PrivacyPolicyActivity);
    }
}
