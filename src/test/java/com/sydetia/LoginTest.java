/*
 * Covers signing in and out through the login screen with Facebook and Google, and checks that the
 * session token's oauth claim, the login screen's panels and the sidebar all agree. sidebar opens
 * the drawer before reading its texts, because opening it refreshes the user shown. oauthClaim
 * reads the claims of the token kept in the activity's userStore. Google login passes through
 * GoogleActivity, and the tests feed it the account picker's and the consent request's results by
 * hand. They also set the wam.google.token system property before the step that gets the token.
 * The last test drives SessionManager directly, with tokens built by jwt.
 */
package com.sydetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.gson.JsonObject;
import com.sydetia.testing.StandInTest;
import com.sydetia.util.IntentRouter;
import com.sydetia.wam.R;

import in.sydetia.SessionManager;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J21-J23: log in with Facebook or Google (from the sidebar or a prompt), and log out. */
public class LoginTest extends StandInTest {
    /** The example Google account's token (stubs/data/accounts.json). */
    static final String GOOGLE_TOKEN = "gplus-test-token-vikram";

    /** The sidebar's texts, read with its drawer open (which refreshes the user shown). */
    static String sidebar(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens and closes without animation (false), and settle after opening lets the
        // refresh finish before the rows are read.
        drawer.openDrawer(GravityCompat.START, false);
        settle();
        RecyclerView rows = laidOut(main.findViewById(R.id.RecyclerView));
        // The login label sits outside the RecyclerView and is appended last, which is why the
        // tests check endsWith Log in or Log out.
        String shown = texts(rows) + ((TextView) main.findViewById(R.id.txt_login)).getText();
        drawer.closeDrawer(GravityCompat.START, false);
        return shown;
    }

    /** The oauth claim of the app's session token, or null when it carries none. */
    static String oauthClaim(LoginScreenActivity screen) {
        JsonObject claims = claims(screen.userStore);
        // toString gives the claim's JSON text, so a claim present as JSON null would return the
        // text null rather than a Java null. assertNull on this method therefore needs the claim
        // to be missing from the token altogether.
        return claims.has("oauth") ? claims.get("oauth").toString() : null;
    }

    static void assertSignedInAs(String name, LoginScreenActivity screen) {
        // A signed-in user shows the logout panel instead of the login panel. The picture is
        // checked last, with waitUntil, because it becomes a RoundedBitmapDrawable only once it
        // has loaded.
        assertEquals(View.VISIBLE, screen.llLogout.getVisibility());
        assertEquals(View.GONE, screen.rlLogin.getVisibility());
        assertEquals(name, screen.mTextSignIn.getText().toString());
        waitUntil("the user's picture", () -> screen.mImageProfile.getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void facebookLoginShowsTheUserOnTheLoginScreenAndInTheSidebar() throws Exception {
        MainActivity main = openApp();
        String before = sidebar(main);
        // A fresh app shows Guest as a row of its own, and the login label comes last.
        assertTrue(before, before.contains("Guest\n") && before.endsWith("Log in"));
        signInFromSidebar(main);

        LoginScreenActivity again = openLogin(main);
        assertSignedInAs("Asha Menon", again);
        // The claim's JSON text carries the user's picture path at the 200x200 size.
        assertTrue(oauthClaim(again), oauthClaim(again).contains("/images/200x200/asha-menon.png"));
        String shown = sidebar(main);
        assertTrue(shown, shown.contains("Asha Menon\n"));
        assertTrue(shown, shown.endsWith("Log out"));
    }

    /** The main screen renews its session with the install key when it comes back, and so does each start. */
    @Test
    public void aSignInLastsThroughTheNextResumeAndStartUntilLogout() throws Exception {
        // Keeping the controller lets the test pause and resume this same MainActivity instance
        // instead of starting a new one.
        ActivityController<MainActivity> main = launchController(mainIntent());
        signInFromSidebar(main.get());
        main.pause().resume();
        settle();
        assertTrue(sidebar(main.get()).contains("Asha Menon\n"));

        MainActivity again = launchNext(startApp());
        // A fresh start must keep the oauth claim in its renewed token.
        assertTrue(claims(again.userStore).has("oauth"));
        confirmLogout(openLogin(again));
        settle();
        // The next start shows Guest again, so the logout lasts past a restart.
        assertTrue(sidebar(launchNext(startApp())).contains("Guest\n"));
    }

    @Test
    public void loginFromAFollowPromptReturnsToTheMovie() throws Exception {
        openApp();
        MovieDetailPageActivity movie = launch(IntentRouter.buildIntent("movies", "iron-monsoon-2017"));
        movie.findViewById(R.id.txt_follow_mov).performClick();
        LoginScreenActivity login = launchNext(movie);
        // Following while signed out opens the login screen with referrer follow and a follow
        // prompt.
        assertEquals("follow", login.getIntent().getStringExtra("referrer"));
        assertTrue(texts(login).contains("Log in to follow and get the latest updates"));

        signIn(login);
        settle();
        // With the follow referrer, a successful login just ends and starts nothing, so the user
        // is back on the movie page, whose own session now holds the oauth user.
        assertNull("nothing opens over the movie", shadowOf(login).getNextStartedActivity());
        assertNotNull(movie.userSession.getOauthUser());
    }

    @Test
    public void googleLoginAsksForConsentThenShowsTheUser() throws Exception {
        MainActivity main = openApp();
        // Row 1 of the sidebar is the login entry.
        tapRow(main.findViewById(R.id.RecyclerView), 1);
        LoginScreenActivity login = launchNext(main);
        login.findViewById(R.id.card_google).performClick();
        // The Google card hands off to GoogleActivity and finishes the login screen at once.
        assertTrue(login.isFinishing());
        GoogleActivity google = launchNext(login);

        // The first request for a result is the account picker; answering it with an account name
        // sends GoogleActivity on to ask for consent.
        Intent picker = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "vikram@example.com"));
        // The consent request comes later, so the test polls until the next request's action is
        // GoogleAuthUtil.CONSENT_ACTION.
        waitUntil("the consent screen", () -> shadowOf(google).peekNextStartedActivityForResult() != null
                && GoogleAuthUtil.CONSENT_ACTION.equals(shadowOf(google).peekNextStartedActivityForResult().intent.getAction()));
        Intent consent = shadowOf(google).getNextStartedActivityForResult().intent;

        // The token property is set before the consent result is delivered, and that result is
        // what lets the login go on.
        System.setProperty("wam.google.token", GOOGLE_TOKEN);
        shadowOf(google).receiveResult(consent, Activity.RESULT_OK, new Intent());
        // GoogleActivity finishes when the login ends. settle lets the main screen catch up before
        // a fresh login screen is opened to check the user.
        waitUntil("the login to end", google::isFinishing);
        settle();
        assertSignedInAs("Vikram Das", openLogin(main));
        assertTrue(sidebar(main).contains("Vikram Das\n"));
    }

    @Test
    public void facebookLogoutClearsTheUserOnBothSides() throws Exception {
        MainActivity main = openApp();
        signInFromSidebar(main);
        LoginScreenActivity screen = openLogin(main);
        confirmLogout(screen);
        waitUntil("the login panel", () -> screen.rlLogin.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, screen.llLogout.getVisibility());
        // A Facebook logout must clear three things: the app's oauth claim, the Facebook SDK's
        // current access token and the sidebar's user.
        assertNull(oauthClaim(screen));
        assertNull(com.facebook.AccessToken.getCurrentAccessToken());
        assertTrue(sidebar(main).contains("Guest\n"));
    }

    @Test
    public void googleLogoutGoesThroughGoogleActivity() throws Exception {
        // The property is set before anything starts, and here the account pick alone completes
        // the login with no consent step.
        System.setProperty("wam.google.token", GOOGLE_TOKEN);
        MainActivity main = openApp();
        // GoogleActivity is started directly with an empty referrer, not from the login screen.
        GoogleActivity google = launch(new Intent(main, GoogleActivity.class).putExtra("referrer", ""));
        shadowOf(google).receiveResult(shadowOf(google).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "vikram@example.com"));
        waitUntil("the login to end", google::isFinishing);
        settle();

        main.findViewById(R.id.card_login).performClick();
        // A controller is used so the login screen can be paused while GoogleActivity signs out.
        ActivityController<LoginScreenActivity> login = launchController(next(main, LoginScreenActivity.class));
        LoginScreenActivity screen = login.get();
        assertSignedInAs("Vikram Das", screen);
        confirmLogout(screen);
        // Logging out a Google user starts GoogleActivity with a Logout extra. The login screen
        // stays paused until that ends, and its panels are checked only after the resume.
        login.pause();
        GoogleActivity logout = launchNext(screen);
        assertTrue(logout.getIntent().hasExtra("Logout"));
        waitUntil("the logout to end", logout::isFinishing);
        login.resume();
        assertEquals(View.VISIBLE, screen.rlLogin.getVisibility());
        assertNull(oauthClaim(screen));
        assertTrue(sidebar(main).contains("Guest\n"));
    }

    private static void confirmLogout(LoginScreenActivity screen) {
        screen.mButtonLogout.performClick();
        // The dialog's text is checked so that confirm acts on the logout question and not on some
        // other dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Do you want to log out?"));
        confirm();
    }

    @Test
    public void aTokenTheServerRefusesLeavesTheUserSignedOut() throws Exception {
        // The Facebook token is set to one the server refuses.
        System.setProperty("wam.facebook.token", "fb-revoked-token");
        MainActivity main = openApp();
        LoginScreenActivity login = openLogin(main);
        login.findViewById(R.id.card_facebook).performClick();
        waitUntil("the refusal", () -> "Login Failed".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal keeps the login screen open and leaves the session with no oauth claim.
        assertFalse(login.isFinishing());
        assertNull(oauthClaim(login));
        assertEquals(View.VISIBLE, login.rlLogin.getVisibility());
    }

    /** A token whose oauth claim is null keeps the user of the session before. */
    @Test
    public void aNullOauthClaimKeepsTheUserSignedIn() {
        SessionManager session = new SessionManager();
        session.updateSession(jwt("{\"uuid\":\"u-1\",\"oauth\":{\"id\":\"fb-10001\",\"sn\":\"fb\","
                + "\"name\":\"Asha Menon\",\"image_url\":\"/images/asha.png\"}}"));
        // The second token has the same uuid and an explicit null oauth. The session still returns
        // the first token's user, Asha Menon.
        session.updateSession(jwt("{\"uuid\":\"u-1\",\"oauth\":null}"));
        assertEquals("Asha Menon", session.getOauthUser().userName);
    }

    private static String jwt(String claims) {
        // Builds JWT followed by a space, then header.payload.signature, with both JSON parts
        // base64url-encoded without padding. The header declares alg none, and the signature is
        // the fixed text s.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return "JWT " + base64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".s";
    }
}
