/*
 * Test helper for PuzzleView that reads the board, finds the moves that solve it and replays them
 * as touches. The board is read by reflection as tile numbers. A breadth-first search over board
 * states finds the shortest list of moves, where a move is the slot whose tile slides into the
 * empty slot. Slots map to window coordinates, so each move can be replayed as a down, move and up
 * touch on the activity. A board counts as solved when slot i holds tile i and the last slot is
 * empty.
 */
package com.seltera.views;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * Reads a PuzzleView's board, finds the moves that solve it and plays them as touches.
 */
public class Boards {

    /** Each slot's tile number, -1 for the empty slot; null before a game. */
    public static int[] read(PuzzleView view) {
        // The private field is looked up by name at run time, so renaming slots in PuzzleView
        // breaks this helper without any compile error.
        Tile[] slots = ReflectionHelpers.getField(view, "slots");
        if (slots == null) {
            return null;
        }
        int[] board = new int[slots.length];
        for (int i = 0; i < slots.length; i++) {
            board[i] = slots[i] == null ? -1 : slots[i].mNumber;
        }
        return board;
    }

    public static int emptySlot(int[] board) {
        for (int i = 0; i < board.length; i++) {
            if (board[i] == -1) {
                return i;
            }
        }
        // Reached only if no slot holds -1, for example a board read before its empty slot is set.
        throw new IllegalStateException("no empty slot");
    }

    /** The slots whose tile slides into the empty slot, in turn, to solve the board; null if none. */
    public static List<Integer> solve(int[] start) {
        // The board is taken to be square: 9 slots give size 3.
        int size = (int) Math.sqrt(start.length);
        // previous maps each board seen to the board it came from, as Arrays.toString keys. It
        // also serves as the visited set; the start maps to null, which ends the walk back.
        Map<String, String> previous = new HashMap<>();
        Map<String, Integer> movedSlot = new HashMap<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        previous.put(Arrays.toString(start), null);
        queue.add(start);
        while (!queue.isEmpty()) {
            int[] board = queue.poll();
            String key = Arrays.toString(board);
            // The search is breadth-first, so the first solved board taken from the queue is
            // reached in the fewest moves.
            if (isSolved(board)) {
                List<Integer> moves = new ArrayList<>();
                // Walking back from the solved board collects the moved slots from last to first,
                // hence the reverse.
                for (String k = key; previous.get(k) != null; k = previous.get(k)) {
                    moves.add(movedSlot.get(k));
                }
                Collections.reverse(moves);
                return moves;
            }
            int empty = emptySlot(board);
            // The candidates are the slots above, below, left of and right of the empty slot.
            for (int slot : new int[] {empty - size, empty + size, empty - 1, empty + 1}) {
                boolean sameRow = slot / size == empty / size;
                // A left or right step must stay in the row: with size 3 and the empty slot at 3,
                // slot 2 is in row 0 and slot 3 in row 1, so slot 2 is skipped. Negative slots are
                // caught by the bounds check first.
                if (slot < 0 || slot >= board.length || (Math.abs(slot - empty) == 1 && !sameRow)) {
                    continue;
                }
                int[] next = board.clone();
                // The tile slides into the empty slot, and the slot it left becomes the new empty
                // one.
                next[empty] = next[slot];
                next[slot] = -1;
                String nextKey = Arrays.toString(next);
                if (!previous.containsKey(nextKey)) {
                    previous.put(nextKey, key);
                    movedSlot.put(nextKey, slot);
                    queue.add(next);
                }
            }
        }
        // Reached when every reachable board has been seen without a solved one; on a 3x3 board
        // only half of all arrangements can reach the solved one.
        return null;
    }

    private static boolean isSolved(int[] board) {
        // The last slot is not checked: if the others hold tiles 0 to n-2, it can only hold the
        // empty slot.
        for (int i = 0; i < board.length - 1; i++) {
            if (board[i] != i) {
                return false;
            }
        }
        return true;
    }

    /** The centre of a slot in window coordinates. */
    public static float[] center(PuzzleView view, int slot) {
        // read is used only for the size, and it gives null before a game, so this needs a started
        // game.
        int size = (int) Math.sqrt(read(view).length);
        // Slots are squares sized on the shorter side: a 300x300 view with size 3 gives 100, so
        // slot 5 centres at 250,150 plus the view's offset in the window.
        int tile = Math.min(view.getWidth(), view.getHeight()) / size;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[] {location[0] + (slot % size + 0.5f) * tile, location[1] + (slot / size + 0.5f) * tile};
    }

    /** Drags the tile in one slot onto another, as the player's finger would on the activity. */
    public static void drag(Activity activity, PuzzleView view, int from, int to) {
        float[] start = center(view, from);
        float[] end = center(view, to);
        // All three events share one down time, which marks them as a single gesture.
        long time = SystemClock.uptimeMillis();
        touch(activity, time, MotionEvent.ACTION_DOWN, start);
        // A single move event jumps straight to the target, with no intermediate points.
        touch(activity, time, MotionEvent.ACTION_MOVE, end);
        touch(activity, time, MotionEvent.ACTION_UP, end);
    }

    private static void touch(Activity activity, long downTime, int action, float[] point) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
        activity.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatch has returned.
        event.recycle();
    }
}
