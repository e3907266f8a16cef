/*
 * Tests the main screen: the score and power-up counts, pending games and recent friends, the
 * first-start tour, the settings popup and its links, pressed-button tinting, and the
 * slide-to-play control. Most tests log in a new player and then use restart to build a new main
 * screen, so data added afterwards is loaded again. Sound playback is observed through the shadow
 * of the app's private sound pool, and link handling through resolve entries added to the shadow
 * package manager.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltera.AppTestBase;
import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.PurchaseType;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.views.HighlightImageView;
import com.seltera.views.RecentFriendImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTestBase {

    private static MainActivity restart(MainActivity main) {
        return (MainActivity) start(new Intent(main, MainActivity.class));
    }

    private static ShadowSoundPool sounds() {
        // The sound pool is a private field of the app, so it is read by reflection.
        SoundPool soundPool = ReflectionHelpers.getField(MainApplication.get(), "soundPool");
        return shadowOf(soundPool);
    }

    private static void touch(View view, int action, float x) {
        // The event uses the given x, a fixed y of 10 and a down time of now, and is recycled
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** An app on the device that views the address. */
    private static void addViewer(String address) {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        // Registering a resolver for this exact address lets an ACTION_VIEW intent for it resolve
        // once activity checking is on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), viewer);
    }

    @Test
    public void showsPointsPowerUpsFriendsAndPendingGames() {
        MainActivity main = loginNewPlayer();
        UserInfo friend = challengeFromNewFriend(GameLevel.NORMAL);
        givePoints(305);
        giveUnits(PurchaseType.SWAP_TILES, 2);
        main = restart(main);

        LinearLayout score = main.findViewById(R.id.score_container);
        assertEquals(3, score.getChildCount());
        assertEquals(R.drawable.score_3, drawableRes((ImageView) score.getChildAt(0)));
        assertEquals(R.drawable.score_0, drawableRes((ImageView) score.getChildAt(1)));
        // 305 points are drawn as three digit images: 3, 0 and 5.
        assertEquals(R.drawable.score_5, drawableRes((ImageView) score.getChildAt(2)));
        assertEquals("0", ((TextView) main.findViewById(R.id.text_time)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.text_swap_tiles)).getText().toString());

        ListView list = main.findViewById(R.id.list_pending_games);
        // Waiting for a laid-out child as well as the count ensures the row views exist before
        // they are read.
        await("the pending game", () -> list.getCount() == 1 && list.getChildCount() == 1);
        RecentFriendImageView recent = main.findViewById(R.id.recent_friend1);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals(friend.getUserId(), recent.getFriendInfo().getUserId());
        assertEquals(R.drawable.friend_place_holder, drawableRes(recent));
        // With only one friend, the second recent slot is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.recent_friend2).getVisibility());
        View row = list.getChildAt(0);
        assertEquals(friend.getName(), ((TextView) row.findViewById(R.id.text_friend_name)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.text_time_sent)).getText().toString().isEmpty());
        assertEquals(R.drawable.star_on, drawableRes((ImageView) row.findViewById(R.id.star_2)));
        // The NORMAL challenge shows star 2 on and star 3 off.
        assertEquals(R.drawable.star_off, drawableRes((ImageView) row.findViewById(R.id.star_3)));

        challengeFromNewFriend(GameLevel.EASY);
        click(main, R.id.refresh);
        await("the second pending game", () -> list.getCount() == 2);
        // Row 0's view is passed as the view to reuse for position 1, whose star 2 must be off, so
        // a reused view does not keep the other row's stars.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        assertEquals(R.drawable.star_off, drawableRes((ImageView) recycled.findViewById(R.id.star_2)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.recent_friend2).getVisibility());

        ViewGroup adView = main.findViewById(R.id.adView);
        assertEquals(1, adView.getChildCount());
        MainApplication.get().getUserInfo().setNoAds(true);
        // With the no-ads flag set, a restarted screen adds no ad view.
        assertEquals(0, ((ViewGroup) restart(main).findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void theFirstStartShowsTheTourOnce() {
        MainActivity main = loginNewPlayer();
        String[] titles = {"Pending Games", "Recent Friends", "Time Power-Up", "Reduce Level", "Swap Tiles", "Let's Start!"};
        for (String title : titles) {
            TextView titleText = main.findViewById(com.github.drabedor.showcaseview.R.id.showcase_title_text);
            assertEquals(title, titleText.getText().toString());
            // Each button press moves the tour to its next title, six in all.
            main.findViewById(com.github.drabedor.showcaseview.R.id.showcase_button).performClick();
        }
        assertNull(main.findViewById(com.github.drabedor.showcaseview.R.id.showcase_title_text));

        MainActivity later = restart(main);
        // The tour is not shown again on a later start.
        assertNull(later.findViewById(com.github.drabedor.showcaseview.R.id.showcase_title_text));
    }

    @Test
    public void soundTogglesFromTheSettingsMenu() {
        MainActivity main = loginNewPlayer();
        click(main, R.id.settings);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = (ViewGroup) popup.getContentView();
        // The settings popup holds five items, with sound first.
        assertEquals(5, items.getChildCount());
        View sound = items.getChildAt(0);
        assertEquals("Sound", ((TextView) sound.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.icon_sound_on, drawableRes((ImageView) sound.findViewById(R.id.iv_icon)));

        sound.performClick();
        // Toggling sound closes the popup and turns the setting off.
        assertFalse(popup.isShowing());
        assertFalse(MainApplication.get().getSettings().sound);
        assertEquals(R.drawable.icon_sound_off, drawableRes((ImageView) sound.findViewById(R.id.iv_icon)));
        sounds().clearPlayed();
        MainApplication.get().play(MainApplication.Sounds.CLICK);
        // While sound is off, playing a click plays nothing.
        assertFalse(sounds().wasResourcePlayed(R.raw.click));

        sound.performClick();
        assertTrue(MainApplication.get().getSettings().sound);
        assertEquals(R.drawable.icon_sound_on, drawableRes((ImageView) sound.findViewById(R.id.iv_icon)));
        MainApplication.get().play(MainApplication.Sounds.CLICK);
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
    }

    @Test
    public void theSettingsMenuOpensAccountSiteAndPages() {
        MainActivity main = loginNewPlayer();
        click(main, R.id.settings);
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        items.getChildAt(2).performClick();
        // Item 2 opens the game's web site.
        assertEquals("http://www.game-site.example", shadowOf(main).getNextStartedActivity().getDataString());

        // Without the Facebook or Twitter app, their web pages open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addViewer("https://www.facebook.com/SampleGameStudio");
        addViewer("https://twitter.com/#!/SampleGameStudio");
        items.getChildAt(3).performClick();
        assertEquals("https://www.facebook.com/SampleGameStudio", shadowOf(main).getNextStartedActivity().getDataString());
        items.getChildAt(4).performClick();
        assertEquals("https://twitter.com/#!/SampleGameStudio", shadowOf(main).getNextStartedActivity().getDataString());

        addViewer("fb://profile/000000000000000");
        items.getChildAt(3).performClick();
        assertEquals("fb://profile/000000000000000", shadowOf(main).getNextStartedActivity().getDataString());

        items.getChildAt(1).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Item 1 opens the account screen and finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void imageButtonsTintWhilePressedAndClick() {
        MainActivity main = loginNewPlayer();
        HighlightImageView refresh = main.findViewById(R.id.refresh);
        sounds().clearPlayed();
        touch(refresh, MotionEvent.ACTION_DOWN, 5);
        assertNotNull(refresh.getColorFilter());
        // Pressing down tints the button and plays the click at once, and releasing clears the
        // tint.
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
        touch(refresh, MotionEvent.ACTION_UP, 5);
        assertNull(refresh.getColorFilter());
    }

    @Test
    public void slidingTheButtonToTheEndOpensFriendPicking() {
        MainActivity main = loginNewPlayer();
        View button = main.findViewById(R.id.slide_button_image);
        // The right edge of the slide bar is taken as the end of the track.
        int end = main.findViewById(R.id.slide_bar_image).getRight();

        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_MOVE, end / 2);
        assertTrue(((ViewGroup.MarginLayoutParams) button.getLayoutParams()).leftMargin > 0);
        touch(button, MotionEvent.ACTION_UP, end / 2);
        idleFor(java.time.Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
        // Releasing halfway starts nothing, and after a second the button is back at a left margin
        // of 0.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) button.getLayoutParams()).leftMargin);

        touch(button, MotionEvent.ACTION_DOWN, 5);
        touch(button, MotionEvent.ACTION_MOVE, end - 10);
        // Releasing ten pixels short of the end still opens friend picking.
        touch(button, MotionEvent.ACTION_UP, end - 10);
        assertEquals(PickFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingARecentFriendChallengesThem() {
        MainActivity main = loginNewPlayer();
        UserInfo friend = challengeFromNewFriend(GameLevel.EASY);
        main = restart(main);
        View recent = main.findViewById(R.id.recent_friend1);
        await("the recent friend", recent::isShown);
        recent.performClick();
        Intent challenge = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateGameActivity.class.getName(), challenge.getComponent().getClassName());
        assertEquals(friend.getUserId(), challenge.getStringExtra("selectedFriendId"));
        // The recent friend's id and name are both passed on to game creation.
        assertEquals(friend.getName(), challenge.getStringExtra("selectedFriendName"));
    }
}
