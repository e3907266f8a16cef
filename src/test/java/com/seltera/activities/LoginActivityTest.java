/*
 * Tests the login flow and app start: the email form, the password page for a known email, the
 * update prompt for an old version, Facebook login, and logging in again from stored data.
 * loginWithEmail opens a fresh form and stores it in the login field, which loginWithPassword and
 * the later checks use. restartApp builds a second MainApplication on the same base context, so it
 * sees only what the first one stored.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seltera.AppTestBase;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.exception.InvalidPasswordException;
import com.seltera.model.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private Activity login;

    private void loginWithEmail(String email) {
        login = openLoginForm();
        type(login, R.id.text_login_email, email);
        click(login, R.id.email_login_button);
    }

    /**
     * Both fields are typed on every call, so each attempt sends a fresh password and retyped
     * pair.
     */
    private void loginWithPassword(String password, String retyped) {
        type(login, R.id.text_password, password);
        type(login, R.id.text_retype_password, retyped);
        click(login, R.id.password_login_button);
    }

    /** Starts the app again, as a new process would, from what it stored. */
    private static void restartApp() {
        MainApplication app = new MainApplication();
        shadowOf(app).callAttach(RuntimeEnvironment.getApplication().getBaseContext());
        // onCreate of the new instance reloads the stored user and settings.
        app.onCreate();
    }

    @Test
    public void startShowsTheLoginFormWhenNoUserIsStored() {
        Activity started = openLoginForm();
        assertTrue(started instanceof LoginActivity);
        assertNotNull(MainApplication.get().getClient());
        assertNotNull(MainApplication.Fonts.LONDRINA);
        assertTrue(MainApplication.get().getSettings().sound);
        Animation logoAnimation = started.findViewById(R.id.logo).getAnimation();
        // The logo's slide-in animation must have run to its end on the form.
        assertTrue(logoAnimation instanceof TranslateAnimation && logoAnimation.hasEnded());
    }

    @Test
    public void aNewEmailLogsInAndAnInvalidOneIsRefused() {
        loginWithEmail("not an email");
        // After the refusal the same form is reused for the valid email.
        assertEquals("Invalid Email Address", ShadowToast.getTextOfLatestToast());

        String email = newEmail();
        type(login, R.id.text_login_email, email);
        click(login, R.id.email_login_button);
        // A new email goes straight to the main screen without a password.
        assertTrue(next(login) instanceof MainActivity);
        assertEquals(email, MainApplication.get().getUserInfo().getEmail());
        assertNotNull(MainApplication.get().getUserInfo().getUserId());
        assertNotNull(MainApplication.get().getAuthToken());
    }

    @Test
    public void aKnownEmailLogsInWithItsPassword() {
        String email = newEmail();
        loginWithEmail(email);
        next(login);
        // After logout the email belongs to an existing user, so the next login asks for a
        // password.
        MainApplication.get().logout();

        loginWithEmail(email);
        ViewFlipper flipper = login.findViewById(R.id.login_elements_container);
        await("the password page", () -> flipper.getDisplayedChild() == 1);
        // A blank password is refused before any match check.
        loginWithPassword(" ", " ");
        assertEquals("Please enter your password.", ShadowToast.getTextOfLatestToast());
        loginWithPassword("secret", "secrets");
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        // A matching pair logs in and sets the password that later attempts are checked against.
        loginWithPassword("secret", "secret");
        assertTrue(next(login) instanceof MainActivity);
        MainApplication.get().logout();

        loginWithEmail(email);
        await("the password page", () -> ((ViewFlipper) login.findViewById(R.id.login_elements_container)).getDisplayedChild() == 1);
        loginWithPassword("wrong", "wrong");
        await("the server's message", () -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong password is refused by the server, and the client itself throws when asked to
        // verify it.
        assertThrows(InvalidPasswordException.class, () -> MainApplication.get().getClient().verifyUser(email, "wrong"));
        loginWithPassword("secret", "secret");
        assertTrue(next(login) instanceof MainActivity);
        assertEquals(email, MainApplication.get().getUserInfo().getEmail());
    }

    @Test
    public void aStoredUserLogsInAgainAtStart() {
        loginNewPlayer();
        UserInfo user = MainApplication.get().getUserInfo();
        Settings settings = MainApplication.get().getSettings();
        settings.sound = false;
        // Sound is turned off and persisted, so the restart can show it was read back.
        MainApplication.get().persistSettings(settings);

        restartApp();
        assertEquals(user.getUserId(), MainApplication.get().getUserInfo().getUserId());
        assertFalse(MainApplication.get().getSettings().sound);

        Activity started = launch();
        assertTrue(next(started) instanceof MainActivity);
        // On start a stored user goes to the main screen, and the login form is never shown.
        assertFalse(started.findViewById(R.id.login_elements_container).isShown());

        MainApplication.get().persistAuthToken("expired");
        // An expired token sends the app back to the login form.
        openLoginForm();
    }

    @Test
    public void anOldVersionIsAskedToUpdate() {
        System.setProperty("gameserver.minVersion", "2.0");
        try {
            loginWithEmail(newEmail());
            await("the old version dialog", () -> "New version available".equals(dialogText(R.id.text_title)));
        } finally {
            // Cleared in finally so a failed wait does not leave a raised minimum version for
            // other tests.
            System.clearProperty("gameserver.minVersion");
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.text_message);
        assertTrue(message.getText().toString().contains("2.0"));
        // No user is stored when the version is refused.
        assertNull(MainApplication.get().getUserInfo());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens the store listing for the app's package.
        assertEquals("market://details?id=com.seltera", store.getDataString());
        ShadowDialog.getLatestDialog().findViewById(R.id.x_button).performClick();
        // Closing with x finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookLogsInWithTheProfile() {
        login = openLoginForm();
        click(login, R.id.facebook_login_button);
        assertTrue(next(login) instanceof MainActivity);
        UserInfo user = MainApplication.get().getUserInfo();
        // The profile values come from the test's Facebook setup and must all be copied onto the
        // user.
        assertEquals("100001", user.getFacebookId());
        assertEquals("Dana Fields", user.getName());
        assertEquals("dana.fields@example.com", user.getEmail());
    }
}
