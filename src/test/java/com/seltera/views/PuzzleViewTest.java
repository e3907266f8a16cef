/*
 * Robolectric tests of PuzzleView on an easy 3x3 game laid out at 300x300. They drive grabTile,
 * dragTile and dropTile directly through slot centres from Boards. One test plays a shuffled board
 * through to solved with the moves from Boards.solve. Another checks that only a neighbouring tile
 * may move into the empty slot. A third shows that swap mode exchanges two tiles once, and the
 * last that a Tile survives a Parcel round trip.
 */
package com.seltera.views;

import static com.seltera.views.Boards.center;
import static com.seltera.views.Boards.emptySlot;
import static com.seltera.views.Boards.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.seltera.GameInfo;
import com.seltera.GameLevel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleViewTest {

    private static PuzzleView newBoard() {
        PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication(), null);
        // The layout gives the view its size, which Boards.center divides into 100-pixel slots.
        view.layout(0, 0, 300, 300);
        view.newGame(new GameInfo("1", null, GameLevel.EASY, null, null), null);
        return view;
    }

    private static boolean drop(PuzzleView view, int from, int to) {
        float[] start = center(view, from);
        float[] end = center(view, to);
        view.grabTile(start[0], start[1]);
        view.dragTile(end[0], end[1]);
        // The result is dropTile's answer, true only when the view accepted the move.
        return view.dropTile(end[0], end[1]);
    }

    private static boolean adjacent(int a, int b) {
        // Neighbours are one row or one column apart: 1 and 4 give 1+0=1, while 2 and 3 give
        // 1+2=3.
        return Math.abs(a / 3 - b / 3) + Math.abs(a % 3 - b % 3) == 1;
    }

    @Test
    public void aShuffledBoardIsNotSolvedAndCanBeSolved() {
        PuzzleView view = newBoard();
        assertEquals(9, read(view).length);
        assertFalse(view.checkSolved());
        List<Integer> moves = Boards.solve(read(view));
        assertNotNull(moves);
        for (int slot : moves) {
            // The empty slot is read again before each move, because every move shifts it to the
            // slot just vacated.
            assertTrue(drop(view, slot, emptySlot(read(view))));
        }
        assertTrue(view.checkSolved());
    }

    @Test
    public void onlyAMoveIntoTheEmptyNeighbouringSlotCounts() {
        PuzzleView view = newBoard();
        int[] board = read(view);
        int empty = emptySlot(board);
        int far = 0;
        // far is the first slot that is neither the empty slot nor next to it: with the empty slot
        // at 0, slots 1 and 3 are neighbours, so far is 2.
        while (far == empty || adjacent(far, empty)) {
            far++;
        }
        // near is the empty slot's left neighbour, or its right one when the empty slot is in the
        // first column, so it is always adjacent.
        int near = empty % 3 > 0 ? empty - 1 : empty + 1;
        int other = 0;
        // other is an occupied slot besides near: with the empty slot at 0 and near at 1, other is
        // 2.
        while (other == empty || other == near) {
            other++;
        }

        // The three refused drops are a distant tile into the empty slot, a neighbour onto a tile,
        // and a grab on the empty slot; none may change the board.
        assertFalse(drop(view, far, empty));
        assertFalse(drop(view, near, other));
        assertFalse(drop(view, empty, near));
        assertArrayEquals(board, read(view));

        assertTrue(drop(view, near, empty));
        assertEquals(board[near], read(view)[empty]);
        assertEquals(-1, read(view)[near]);
    }

    @Test
    public void swapTilesSwapsAnyTwoTilesOnce() {
        PuzzleView view = newBoard();
        int[] board = read(view);
        int empty = emptySlot(board);
        // Both slots avoid the empty slot and are opposite corners, which are never adjacent, so
        // only swap mode can allow this drop.
        int first = empty == 0 ? 1 : 0;
        int second = empty == 8 ? 7 : 8;

        view.enableSwapTiles();
        assertTrue(drop(view, first, second));
        assertEquals(board[first], read(view)[second]);
        assertEquals(board[second], read(view)[first]);

        // The same drop is refused again, so enabling swap mode allows only one swap.
        assertFalse(drop(view, first, second));
    }

    @Test
    public void aTileReadsBackFromABundle() {
        Bundle state = new Bundle();
        state.putParcelable("tile", new Tile(7));
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel must be rewound before reading, or readBundle would start after the written
        // data.
        parcel.setDataPosition(0);
        // Tile's class loader lets the bundle find the Tile class when it unparcels the entry.
        Bundle restored = parcel.readBundle(Tile.class.getClassLoader());
        assertEquals(7, ((Tile) restored.getParcelable("tile")).mNumber);
    }
}
