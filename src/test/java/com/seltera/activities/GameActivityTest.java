/*
 * Drives the game screen end to end under Robolectric: each test logs in a new player, has a new
 * friend send a challenge, opens it from the main screen's pending list, and then solves the
 * board, lets the clock run out, quits or uses a power-up. openChallenge must run first, because
 * it sets the game, puzzle and opponent fields that every other helper reads. The board is read
 * through the Boards helpers and the clock through the on-screen time text, so the checks follow
 * what a player sees. Points and unit counts are checked both in the app and on the server.
 */
package com.seltera.activities;

import static com.seltera.views.Boards.drag;
import static com.seltera.views.Boards.emptySlot;
import static com.seltera.views.Boards.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltera.AppTestBase;
import com.seltera.GameLevel;
import com.seltera.MainApplication;
import com.seltera.PurchaseType;
import com.seltera.R;
import com.seltera.UserInfo;
import com.seltera.views.Boards;
import com.seltera.views.PuzzleView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GameActivityTest extends AppTestBase {

    private GameActivity game;
    private PuzzleView puzzle;
    /**
     * Kept so the win dialog's challenge-back button can be checked against the friend who sent
     * the challenge.
     */
    private UserInfo opponent;

    /** A friend challenges a new player, who taps the game on the main screen. */
    private void openChallenge(GameLevel level, int points, PurchaseType unitType) {
        MainActivity first = loginNewPlayer();
        opponent = challengeFromNewFriend(level);
        // Points and units are granted after the challenge exists and before the main screen used
        // for play is started.
        givePoints(points);
        if (unitType != null) {
            giveUnits(unitType, 1);
        }
        // A new main screen is started so that it loads the challenge created after the first one
        // opened.
        MainActivity main = (MainActivity) start(new Intent(first, MainActivity.class));
        ListView list = main.findViewById(R.id.list_pending_games);
        // The list may fill after start, so this waits for exactly one row before clicking
        // position 0.
        await("the pending game", () -> list.getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        game = (GameActivity) next(main);
        puzzle = game.findViewById(R.id.puzzle_view);
    }

    private void awaitBoard() {
        // Both a readable board and a width above zero are required, so later drags act on a
        // laid-out view.
        await("the board", () -> read(puzzle) != null && puzzle.getWidth() > 0);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private int secondsLeft() {
        String[] time = text(R.id.text_time_left).split(":");
        // The text is split on the colon as minutes and seconds: "0:42" gives 42 and "1:05" gives
        // 65.
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /** The player leaves the app and comes back. */
    private void leaveAndReturn() {
        Instrumentation instrumentation = new Instrumentation();
        // Pause followed by resume on the same instance imitates leaving the app and coming back
        // without stopping the activity.
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnResume(game);
    }

    private void awaitTimesUp() {
        // The title is checked as well, because another dialog may be the latest one while the
        // clock is still running.
        await("time's up", () -> ShadowDialog.getLatestDialog() != null && "Time's up!".equals(dialogText(R.id.text_title)));
    }

    private void awaitLossReported() {
        await("the main screen", () -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // An empty pending list shows that the quit or loss removed the game rather than leaving
        // it open.
        assertTrue(MainApplication.get().getClient().getGamesInfo().getPendingGames().isEmpty());
    }

    @Test
    public void solvingAPendingGameWinsItsPoints() {
        openChallenge(GameLevel.EASY, 0, null);
        ImageView countdown = game.findViewById(R.id.imageCountdown);
        await("the countdown", () -> countdown.getDrawable() != null);
        // Each countdown image is expected to last about 900 ms, stepping from 3 to 2, 1 and then
        // go before the board appears.
        assertEquals(R.drawable.count_3, drawableRes(countdown));
        idleFor(Duration.ofMillis(900));
        assertEquals(R.drawable.count_2, drawableRes(countdown));
        idleFor(Duration.ofMillis(900));
        assertEquals(R.drawable.count_1, drawableRes(countdown));
        idleFor(Duration.ofMillis(900));
        assertEquals(R.drawable.count_go, drawableRes(countdown));
        awaitBoard();
        // An EASY board has 9 slots, so it is 3 by 3.
        assertEquals(9, read(puzzle).length);
        assertFalse(puzzle.checkSolved());

        List<Integer> moves = Boards.solve(read(puzzle));
        for (int slot : moves) {
            // The empty slot is read again before each drag, because every move moves it.
            drag(game, puzzle, slot, emptySlot(read(puzzle)));
        }
        // The move counter must equal the number of drags in the solution.
        assertEquals(String.valueOf(moves.size()), text(R.id.text_moves));

        await("the win dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_win_amount) != null);
        Dialog win = ShadowDialog.getLatestDialog();
        assertEquals("30", ((TextView) win.findViewById(R.id.text_win_amount)).getText().toString());
        assertEquals(30, MainApplication.get().getUserInfo().getPoints());
        // The player starts with 0 points, so 30 in the app and on the server is exactly the prize
        // for an EASY win.
        assertEquals(30, serverUser().getPoints());

        win.findViewById(R.id.challenge_back_button).performClick();
        Intent challengeBack = shadowOf(game).getNextStartedActivity();
        assertEquals(CreateGameActivity.class.getName(), challengeBack.getComponent().getClassName());
        // Challenge back opens game creation with the opponent already selected.
        assertEquals(opponent.getUserId(), challengeBack.getStringExtra("selectedFriendId"));
        win.findViewById(R.id.x_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timesUpWithTwoPointsPaysTwoAndRestarts() {
        openChallenge(GameLevel.EASY, 5, null);
        awaitBoard();
        int[] board = read(puzzle);
        int empty = emptySlot(board);
        // A horizontal neighbour is chosen to slide into the empty slot: with empty at 3 (left
        // column) slot 4 moves, and with empty at 5 slot 4 moves as well.
        drag(game, puzzle, empty % 3 > 0 ? empty - 1 : empty + 1, empty);
        assertEquals("1", text(R.id.text_moves));

        idleFor(Duration.ofSeconds(30));
        assertTrue(secondsLeft() < 15);
        // After 30 seconds fewer than 15 remain, and the time text turns red.
        assertEquals(Color.RED, ((TextView) game.findViewById(R.id.text_time_left)).getCurrentTextColor());
        awaitTimesUp();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        // The retry costs two of the five points, so the test waits until 3 remain.
        await("the retry", () -> MainApplication.get().getUserInfo().getPoints() == 3);
        assertEquals(3, serverUser().getPoints());
        assertEquals("0", text(R.id.text_moves));
        idleFor(Duration.ofSeconds(1));
        // The restart resets moves and gives a fresh clock, with more than 35 seconds left one
        // second in.
        assertTrue(secondsLeft() > 35);
        assertFalse(puzzle.checkSolved());
    }

    @Test
    public void timesUpWithoutPointsEndsTheGameAsLost() {
        // With no points, OK on the time's-up dialog cannot pay for a retry.
        openChallenge(GameLevel.EASY, 0, null);
        awaitBoard();
        awaitTimesUp();
        Dialog timesUp = ShadowDialog.getLatestDialog();
        leaveAndReturn();
        idleFor(Duration.ofSeconds(2));
        // Leaving and returning must keep the same time's-up dialog rather than opening a new one.
        assertSame(timesUp, ShadowDialog.getLatestDialog());
        timesUp.findViewById(R.id.ok_button).performClick();
        assertEquals("Not enough coins", dialogText(R.id.text_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.x_button).performClick();
        awaitLossReported();
    }

    @Test
    public void quitAsksFirstAndReportsTheLoss() {
        openChallenge(GameLevel.EASY, 0, null);
        game.onBackPressed();
        // Back before the board is ready opens no quit dialog.
        assertNull(dialogText(R.id.text_title));

        awaitBoard();
        game.onBackPressed();
        assertEquals("Quit game", dialogText(R.id.text_title));
        int secondsLeft = secondsLeft();
        idleFor(Duration.ofSeconds(3));
        // The clock is frozen while the quit dialog is open, even across a pause and resume.
        assertEquals(secondsLeft, secondsLeft());
        leaveAndReturn();
        ShadowDialog.getLatestDialog().findViewById(R.id.x_button).performClick();
        idleFor(Duration.ofSeconds(3));
        // Closing the dialog with x resumes the clock.
        assertTrue(secondsLeft() < secondsLeft);

        // The on-screen back button opens the same quit dialog, and OK then confirms the loss.
        click(game, R.id.back);
        assertEquals("Quit game", dialogText(R.id.text_title));
        secondsLeft = secondsLeft();
        idleFor(Duration.ofSeconds(3));
        assertEquals(secondsLeft, secondsLeft());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        awaitLossReported();
    }

    @Test
    public void timeAddsSixtySeconds() {
        openChallenge(GameLevel.EASY, 0, PurchaseType.TIME);
        awaitBoard();
        idleFor(Duration.ofSeconds(1));
        int secondsLeft = secondsLeft();
        click(game, R.id.time_container);
        idleFor(Duration.ofSeconds(1));
        // The 58 allows two seconds of slack against the 60 added, for example 39 before must
        // become at least 97.
        assertTrue(secondsLeft() >= secondsLeft + 58);
        assertEquals("0", text(R.id.text_time));
        assertEquals(0, MainApplication.get().getUserInfo().getTimeUnits());
        // The local count drops at once, but the server is polled because its update may arrive
        // later.
        await("the server's units", () -> serverUser().getTimeUnits() == 0);
    }

    @Test
    public void swapTilesLetsTheNextDropSwapAnyTwoTiles() {
        openChallenge(GameLevel.EASY, 0, PurchaseType.SWAP_TILES);
        awaitBoard();
        click(game, R.id.swap_tiles_container);
        assertEquals("Swap tiles", dialogText(R.id.text_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        int[] board = read(puzzle);
        int empty = emptySlot(board);
        int first = empty == 0 ? 1 : 0;
        // Slots 0 and 8 are used unless one is empty: with 0 empty it uses 1 and 8, and with 8
        // empty it uses 0 and 7, so the two never coincide.
        int second = empty == 8 ? 7 : 8;
        drag(game, puzzle, first, second);
        assertEquals(board[first], read(puzzle)[second]);
        assertEquals(board[second], read(puzzle)[first]);
        // The swap of two non-adjacent tiles counts as a single move.
        assertEquals("1", text(R.id.text_moves));

        drag(game, puzzle, first, second);
        // Repeating the drag leaves the swapped tile in place, which shows the single unit allowed
        // only one swap.
        assertEquals(board[first], read(puzzle)[second]);
        assertEquals(0, MainApplication.get().getUserInfo().getSwapTilesUnits());
        await("the server's units", () -> serverUser().getSwapTilesUnits() == 0);
    }

    @Test
    public void reduceLevelRestartsAtTheLowerLevel() {
        openChallenge(GameLevel.NORMAL, 0, PurchaseType.REDUCE_LEVEL);
        awaitBoard();
        // NORMAL is a 16-slot, 4 by 4 board.
        assertEquals(16, read(puzzle).length);
        click(game, R.id.reduce_level_container);
        await("the lower level", () -> read(puzzle).length == 9);
        idleFor(Duration.ofSeconds(1));
        // Reducing restarts with a new clock, between 36 and 40 seconds left one second in.
        assertTrue(secondsLeft() <= 40 && secondsLeft() > 35);
        // The pending game itself is stored at the lower level, not just the board on screen.
        assertEquals(GameLevel.EASY, MainApplication.get().getClient().getGamesInfo().getPendingGames().get(0).getLevel());
        assertEquals(0, MainApplication.get().getUserInfo().getReduceLevelUnits());
        assertEquals(0, serverUser().getReduceLevelUnits());
    }

    @Test
    public void aPowerUpWithoutUnitsOffersTheShopAndEasyCannotBeReduced() {
        openChallenge(GameLevel.EASY, 0, null);
        awaitBoard();
        click(game, R.id.reduce_level_container);
        // EASY has no lower level, so only a toast appears.
        assertEquals("Cannot reduce level from easy.", ShadowToast.getTextOfLatestToast());

        click(game, R.id.time_container);
        assertEquals("No items left", dialogText(R.id.text_title));
        int secondsLeft = secondsLeft();
        idleFor(Duration.ofSeconds(3));
        // The no-items dialog pauses the clock until it is closed.
        assertEquals(secondsLeft, secondsLeft());
        ShadowDialog.getLatestDialog().findViewById(R.id.x_button).performClick();
        idleFor(Duration.ofSeconds(3));
        assertNotEquals(secondsLeft, secondsLeft());

        click(game, R.id.swap_tiles_container);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // With no swap units, OK on the offer opens the purchases screen.
        assertEquals(PurchasesActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
