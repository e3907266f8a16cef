/*
 * Robolectric test that buys all twelve packs on the purchases screen, starting with exactly 650
 * coins. After each click it waits for the player's points to drop by the cost printed on that
 * pack's label. At the end it checks that the coins reach zero, that the unit counts, the
 * on-screen count and the server's copy agree, and that the buy sound played. It then checks that
 * a purchase with no coins is refused and that the buy-more button opens InAppActivity.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.widget.TextView;

import com.seltera.AppTestBase;
import com.seltera.MainApplication;
import com.seltera.R;
import com.seltera.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class PurchasesActivityTest extends AppTestBase {

    /**
     * Each pair is a pack's button id and the id of the label showing its cost: four time packs,
     * four swap-tile packs and four reduce-level packs.
     */
    private static final int[][] PACKS = {
            {R.id.time1, R.id.timeCoins1}, {R.id.time2, R.id.timeCoins2}, {R.id.time3, R.id.timeCoins3}, {R.id.time4, R.id.timeCoins4},
            {R.id.swapTiles1, R.id.swapTilesPoints1}, {R.id.swapTiles2, R.id.swapTilesPoints2},
            {R.id.swapTiles3, R.id.swapTilesPoints3}, {R.id.swapTiles4, R.id.swapTilesPoints4},
            {R.id.reduceLevel1, R.id.reduceLevelPoints1}, {R.id.reduceLevel2, R.id.reduceLevelPoints2},
            {R.id.reduceLevel3, R.id.reduceLevelPoints3}, {R.id.reduceLevel4, R.id.reduceLevelPoints4}};

    @Test
    public void eachPackCostsTheCoinsOnItsLabel() {
        MainActivity main = loginNewPlayer();
        givePoints(650);
        click(main, R.id.time_container);
        Activity purchases = next(main);
        UserInfo user = MainApplication.get().getUserInfo();
        // The SoundPool is taken from MainApplication's private field by reflection, so its shadow
        // can report which sounds were played.
        SoundPool soundPool = ReflectionHelpers.getField(MainApplication.get(), "soundPool");

        int points = 650;
        for (int[] pack : PACKS) {
            // Costs are read from the labels, not hard-coded, so the loop follows the layout;
            // their sum must still be exactly 650 for the zero check below.
            points -= Integer.parseInt(((TextView) purchases.findViewById(pack[1])).getText().toString());
            click(purchases, pack[0]);
            // A final copy is needed because the lambda cannot capture points, which changes on
            // each pass.
            final int expected = points;
            await("the purchase", () -> user.getPoints() == expected);
        }
        assertEquals(0, points);
        assertEquals(19, user.getTimeUnits());
        assertEquals(19, user.getSwapTilesUnits());
        assertEquals(19, user.getReduceLevelUnits());
        assertEquals("19", ((TextView) purchases.findViewById(R.id.text_time)).getText().toString());
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.buy));
        // The server's copy of the player must show the same coins and units, so each purchase
        // must be saved remotely as well as locally.
        UserInfo server = serverUser();
        assertEquals(0, server.getPoints());
        assertEquals(19, server.getSwapTilesUnits());

        click(purchases, R.id.time1);
        // With zero coins the refusal toast is checked without waiting, so it must come without
        // any server call.
        assertEquals("You don't have enough coins!", ShadowToast.getTextOfLatestToast());
        click(purchases, R.id.buy_more_points_button);
        assertEquals(InAppActivity.class.getName(), shadowOf(purchases).getNextStartedActivity().getComponent().getClassName());
    }
}
