/*
 * Tests the purchase screen reached by tapping the score on the main screen. IabHelper.markPaid
 * sets which products count as paid, so an unpaid purchase ends in a cancelled alert, while a paid
 * one credits the account both locally and on the server.
 */
package com.seltera.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.util.IabHelper;
import com.seltera.AppTestBase;
import com.seltera.MainApplication;
import com.seltera.R;

import org.junit.Test;

public class InAppActivityTest extends AppTestBase {

    /**
     * Kept so the ads test can start a new main screen from it.
     */
    private MainActivity main;

    private Activity openInApp() {
        main = loginNewPlayer();
        click(main, R.id.score_container);
        return next(main);
    }

    @Test
    public void paidCoinPacksAreCreditedAndUnpaidOnesCancelled() {
        IabHelper.markPaid("medium_coins");
        Activity inApp = openInApp();
        // The medium pack is marked paid before the screen opens, so its 900 points are credited
        // when the screen starts.
        await("the purchase found at start", () -> MainApplication.get().getUserInfo().getPoints() == 900);

        click(inApp, R.id.coin1);
        await("the cancelled alert", () -> "Coins pack cancelled!".equals(dialogText(R.id.text_message)));
        // A cancelled pack leaves the 900 points unchanged.
        assertEquals(900, MainApplication.get().getUserInfo().getPoints());

        IabHelper.markPaid("small_coins");
        click(inApp, R.id.coin1);
        // Once the small pack is paid, 300 more give 900 + 300 = 1200.
        await("the coins", () -> MainApplication.get().getUserInfo().getPoints() == 1200);
        assertEquals(1200, serverUser().getPoints());
        // The score is drawn with one child view per digit, so "1200" needs four.
        assertEquals("1200".length(), ((ViewGroup) inApp.findViewById(R.id.score_container)).getChildCount());
    }

    @Test
    public void adsAreRemovedOnlyWhenPaid() {
        Activity inApp = openInApp();
        assertEquals(View.VISIBLE, inApp.findViewById(R.id.ads_table).getVisibility());
        View removeAds = ((ViewGroup) inApp.findViewById(R.id.ads_table)).getChildAt(0);
        removeAds.performClick();
        await("the cancelled alert", () -> "Remove ads cancelled!".equals(dialogText(R.id.text_message)));

        IabHelper.markPaid("no_ads");
        removeAds.performClick();
        await("the ads removed", () -> inApp.findViewById(R.id.ads_table).getVisibility() == View.INVISIBLE);
        assertEquals(true, serverUser().isNoAds());
        MainActivity later = (MainActivity) start(new Intent(main, MainActivity.class));
        // A main screen started after the purchase shows no ad view.
        assertEquals(0, ((ViewGroup) later.findViewById(R.id.adView)).getChildCount());
    }
}
