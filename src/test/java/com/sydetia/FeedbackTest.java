package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J26: the feedback form, sent to the script host (the stand-in's TLS side). */
public class FeedbackTest extends StandInTest {

    @Override
    protected int tlsPort() {
        return 443;
    }

    @Test
    public void aFilledFormReachesTheScriptAndTheScreenSaysItWasSent() throws Exception {
        Activity form = feedbackScreen();
        // The feedback text holds "&", so the exact match below shows it survived encoding.
        fill(form, "Asha", "98450 12345", "Loved the box office page & the reviews");
        form.findViewById(R.id.btn_feedback_submit).performClick();
        // The post is asynchronous; settle() follows the wait so the screen's reaction is in place
        // before the checks.
        waitUntil("the form to reach the script", () -> !ApiStandIn.feedback().isEmpty());
        settle();

        Map<String, String> sent = ApiStandIn.feedback().get(0);
        assertEquals("local-feedback-script", sent.get("script"));
        assertEquals("com.sydetia.wam", sent.get("app"));
        assertEquals("Asha", sent.get("name"));
        assertEquals("98450 12345", sent.get("phone"));
        assertEquals("Loved the box office page & the reviews", sent.get("feedback"));
        // The token sent must equal the stored oauth preference.
        assertEquals(prefs().getString("oauth", null), sent.get("token"));
        assertTrue("the token names the live session", sent.containsKey("uuid"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("success"));
        assertTrue("the form closes", form.isFinishing());
    }

    @Test
    public void anEmptyNameOrFeedbackIsRefused() throws Exception {
        Activity form = feedbackScreen();
        // Each submit lacks one required field: first the name, then the feedback.
        fill(form, "", "", "No name given");
        form.findViewById(R.id.btn_feedback_submit).performClick();
        fill(form, "Asha", "", "");
        form.findViewById(R.id.btn_feedback_submit).performClick();
        settle();

        // Two toasts, one per refused submit, and the latest carries the refusal text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Make sure name or feedback fields are not empty", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiStandIn.feedback().isEmpty());
        // A refused form stays open for correction.
        assertFalse(form.isFinishing());
    }

    /** The feedback screen as the sidebar's card opens it, after a start and login. */
    private static Activity feedbackScreen() throws Exception {
        MainActivity main = openApp();
        // The card click starts the feedback activity, which launchNext then runs.
        main.findViewById(R.id.card_feedback).performClick();
        return launchNext(main);
    }

    /**
     * Sets all three fields every time, so a later fill replaces what an earlier one typed.
     */
    private static void fill(Activity form, String name, String phone, String feedback) {
        ((EditText) form.findViewById(R.id.edit_text_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_txt_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_txt_feedback)).setText(feedback);
    }
}
