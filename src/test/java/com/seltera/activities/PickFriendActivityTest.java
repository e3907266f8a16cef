/*
 * Robolectric tests of the screen where a player picks an opponent, driven through the helpers of
 * AppTestBase. The first test searches by email: a malformed address is refused with a toast, an
 * unknown one gets the server's message, and a known address typed in capitals still opens
 * CreateGameActivity with the friend's id and name as extras. The second signs in with the
 * Facebook button and checks the friends list: each row's label, a challenge started by a click,
 * the search box, the invite dialog and a random pick. Both tests read results from toasts,
 * started intents and dialogs.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.widget.WebDialog;
import com.seltera.AppTestBase;
import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.model.FacebookFriend;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PickFriendActivityTest extends AppTestBase {

    /**
     * The position is an adapter position, so after a search it indexes the filtered list, not the
     * full one.
     */
    private static String name(ListView list, int position) {
        return ((FacebookFriend) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void aFriendIsFoundByEmail() {
        MainActivity main = loginNewPlayer();
        UserInfo friend = challengeFromNewFriend(GameLevel.EASY);
        Activity pick = start(new Intent(main, PickFriendActivity.class));
        // The player here comes from loginNewPlayer rather than the Facebook login button, and for
        // that session the Facebook panel must start hidden.
        assertEquals(View.INVISIBLE, pick.findViewById(R.id.facebook_friends_layout).getVisibility());

        type(pick, R.id.text_email_search, "someone");
        click(pick, R.id.button_email_search);
        // The test checks the toast without waiting, so the format check must answer at once,
        // before any server round trip.
        assertEquals("Invalid Email Address", ShadowToast.getTextOfLatestToast());

        type(pick, R.id.text_email_search, "nobody@example.com");
        click(pick, R.id.button_email_search);
        // The server lookup answers asynchronously, so the test polls until the latest toast
        // carries the server's text.
        await("the server's message", () -> "No player found with nobody@example.com.".equals(ShadowToast.getTextOfLatestToast()));

        // Upper-casing the stored address must still find the friend, so the lookup has to ignore
        // case.
        type(pick, R.id.text_email_search, friend.getEmail().toUpperCase());
        click(pick, R.id.button_email_search);
        // Peeking leaves the intent queued, so the getNextStartedActivity call just after still
        // returns it.
        await("the challenge screen", () -> shadowOf(pick).peekNextStartedActivity() != null);
        Intent challenge = shadowOf(pick).getNextStartedActivity();
        assertEquals(CreateGameActivity.class.getName(), challenge.getComponent().getClassName());
        assertEquals(friend.getUserId(), challenge.getStringExtra("selectedFriendId"));
        assertEquals(friend.getName(), challenge.getStringExtra("selectedFriendName"));
    }

    @Test
    public void facebookFriendsAreListedSearchedAndChallenged() {
        Activity login = openLoginForm();
        click(login, R.id.facebook_login_button);
        Activity pick = start(new Intent(next(login), PickFriendActivity.class));

        ListView list = pick.findViewById(R.id.list_facebook_friends);
        // The wait needs an adapter and four laid-out child rows, because the label checks below
        // read child views, not adapter items.
        await("the friends", () -> list.getAdapter() != null && list.getChildCount() == 4);
        assertEquals(Arrays.asList("Alex Moreno", "Joanna Kent", "Rowan Price", "Sam Ortiz"),
                Arrays.asList(name(list, 0), name(list, 1), name(list, 2), name(list, 3)));
        // Rows differ by friend: Alex Moreno's row offers an invite, while Rowan Price's row
        // offers a challenge.
        assertEquals("Invite to Puzzle Scramble!", ((TextView) list.getChildAt(0).findViewById(R.id.txtInfo)).getText().toString());
        assertEquals("Challenge new puzzle!", ((TextView) list.getChildAt(2).findViewById(R.id.txtInfo)).getText().toString());

        list.performItemClick(list.getChildAt(2), 2, 2);
        await("the challenge screen", () -> shadowOf(pick).peekNextStartedActivity() != null);
        // Clicking Rowan Price's row starts a challenge carrying that friend's id.
        assertEquals("100002", shadowOf(pick).getNextStartedActivity().getStringExtra("selectedFriendId"));

        type(pick, R.id.searchBox, "ann");
        // "ann" matches inside "Joanna", so the filter matches any part of a name, and it leaves
        // exactly one row.
        await("the search", () -> list.getAdapter().getCount() == 1);
        assertEquals("Joanna Kent", name(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Joanna Kent's row is an invite row, so a click shows the feed dialog instead of starting
        // a challenge.
        await("the invite", () -> ShadowDialog.getLatestDialog() instanceof WebDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(pick, R.id.button_random_friend);
        String randomFriend = shadowOf(pick).getNextStartedActivity().getStringExtra("selectedFriendId");
        // The random pick may give either of these two ids only, so it never gives the other two
        // friends.
        assertTrue(randomFriend.equals("100002") || randomFriend.equals("100005"));
        // The signed-in player's own Facebook id is stored as well.
        assertEquals("100001", MainApplication.get().getUserInfo().getFacebookId());
    }
}
