/*
 * Tests AccountActivity against a running game server. Each test logs a new player in by email
 * through the login form, opens the account screen from the main screen, and then checks the
 * locally stored user as well as the server's copy.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.seltera.AppTestBase;
import com.seltera.MainApplication;
import com.seltera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountActivityTest extends AppTestBase {

    private Activity openAccount() {
        MainActivity main = loginNewPlayer();
        return start(new Intent(main, AccountActivity.class));
    }

    @Test
    public void saveUpdatesTheNameAndPassword() {
        Activity account = openAccount();
        MainApplication app = MainApplication.get();
        assertEquals(app.getUserInfo().getName(), ((TextView) account.findViewById(R.id.text_name)).getText().toString());

        // A single space counts as no name, so the save is refused before the passwords are looked
        // at.
        type(account, R.id.text_name, " ");
        click(account, R.id.account_save_button);
        assertEquals("Please enter your name.", ShadowToast.getTextOfLatestToast());
        type(account, R.id.text_name, "Robin");
        type(account, R.id.text_password, "secret");
        // The two password fields differ, so the save shows the mismatch toast and the activity
        // stays open for the next attempt.
        type(account, R.id.text_retype_password, "other");
        click(account, R.id.account_save_button);
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());

        type(account, R.id.text_retype_password, "secret");
        click(account, R.id.account_save_button);
        assertTrue(next(account) instanceof MainActivity);
        assertEquals("Robin", app.getUserInfo().getName());
        assertEquals("Robin", serverUser().getName());
        // Checks the new password with the server, using the stored email.
        app.getClient().verifyUser(app.getUserInfo().getEmail(), "secret");
    }

    @Test
    public void logoutClearsTheStoredUser() {
        Activity account = openAccount();
        click(account, R.id.account_logout_button);
        assertNull(MainApplication.get().getUserInfo());
        assertNull(MainApplication.get().getAuthToken());
        // The stored user lives as JSON under userJson in the SelteRaPref preferences, so logout
        // has to remove that key, not only clear the user held in memory.
        assertFalse(account.getSharedPreferences("SelteRaPref", Context.MODE_PRIVATE).contains("userJson"));
        assertTrue(next(account) instanceof LoginActivity);
        assertTrue(account.isFinishing());
    }
}
