package com.seltera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.seltera.GameInfo;
import com.seltera.GameLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The sliding-tile board. Slots are numbered row by row; each tile's mNumber is its home slot, and
 * the last slot is the empty one of a solved board. Touch coordinates come from the activity, so
 * they are the window's.
 */
public class PuzzleView extends View {

	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private final int[] location = new int[2];

	private Bitmap bitmap;
	private int size;
	// slot -> tile; null marks the empty slot
	private Tile[] slots;
	private boolean swapTilesEnabled;

	private int grabbedSlot = -1;
	private float dragX;
	private float dragY;

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null bitmap keeps the picture of the last game.
	 */
	public void newGame(GameInfo gameInfo, Bitmap bitmap) {
		if (bitmap != null) {
			this.bitmap = bitmap;
		}
		GameLevel level = gameInfo.getLevel();
		size = level.getSize();
		slots = new Tile[size * size];
		for (int i = 0; i < slots.length - 1; i++) {
			slots[i] = new Tile(i);
		}
		swapTilesEnabled = false;
		grabbedSlot = -1;
		shuffle(level.getMoves());
		invalidate();
	}

	/**
	 * Slides the empty slot into random neighbours, never straight back, so the board stays
	 * solvable; it goes on while the board is still solved.
	 */
	private void shuffle(int moves) {
		int empty = slots.length - 1;
		int previous = -1;
		for (int i = 0; i < moves || checkSolved(); i++) {
			List<Integer> neighbours = neighbours(empty);
			neighbours.remove(Integer.valueOf(previous));
			int next = neighbours.get(random.nextInt(neighbours.size()));
			slots[empty] = slots[next];
			slots[next] = null;
			previous = empty;
			empty = next;
		}
	}

	private List<Integer> neighbours(int slot) {
		List<Integer> result = new ArrayList<Integer>();
		int row = slot / size;
		int column = slot % size;
		if (row > 0) result.add(slot - size);
		if (row < size - 1) result.add(slot + size);
		if (column > 0) result.add(slot - 1);
		if (column < size - 1) result.add(slot + 1);
		return result;
	}

	public void enableSwapTiles() {
		swapTilesEnabled = true;
	}

	public void grabTile(float x, float y) {
		int slot = slotAt(x, y);
		if (slot >= 0 && slots[slot] != null) {
			grabbedSlot = slot;
			dragTile(x, y);
		}
	}

	public void dragTile(float x, float y) {
		if (grabbedSlot >= 0) {
			getLocationInWindow(location);
			dragX = x - location[0];
			dragY = y - location[1];
			invalidate();
		}
	}

	/**
	 * Moves the grabbed tile into the empty slot beside it, or, once after enableSwapTiles(),
	 * swaps it with any other tile. Returns whether the board changed; otherwise the tile goes
	 * back.
	 */
	public boolean dropTile(float x, float y) {
		if (grabbedSlot < 0) {
			return false;
		}
		int from = grabbedSlot;
		int to = slotAt(x, y);
		grabbedSlot = -1;
		boolean moved = false;
		if (to >= 0 && to != from) {
			if (slots[to] == null && neighbours(from).contains(to)) {
				moved = true;
			} else if (slots[to] != null && swapTilesEnabled) {
				swapTilesEnabled = false;
				moved = true;
			}
		}
		if (moved) {
			Tile tile = slots[to];
			slots[to] = slots[from];
			slots[from] = tile;
		}
		invalidate();
		return moved;
	}

	public boolean checkSolved() {
		if (slots == null) {
			return false;
		}
		for (int i = 0; i < slots.length - 1; i++) {
			if (slots[i] == null || slots[i].mNumber != i) {
				return false;
			}
		}
		return true;
	}

	private int tileSize() {
		return Math.min(getWidth(), getHeight()) / size;
	}

	private int slotAt(float x, float y) {
		if (slots == null || tileSize() == 0) {
			return -1;
		}
		getLocationInWindow(location);
		int column = (int) Math.floor((x - location[0]) / tileSize());
		int row = (int) Math.floor((y - location[1]) / tileSize());
		if (column < 0 || column >= size || row < 0 || row >= size) {
			return -1;
		}
		return row * size + column;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (slots == null) {
			return;
		}
		int tileSize = tileSize();
		for (int slot = 0; slot < slots.length; slot++) {
			dst.set(0, 0, tileSize - 1, tileSize - 1);
			dst.offset(slot % size * tileSize, slot / size * tileSize);
			if (slots[slot] == null) {
				paint.setColor(Color.DKGRAY);
				canvas.drawRect(dst, paint);
			} else if (slot != grabbedSlot) {
				drawTile(canvas, slots[slot]);
			}
		}
		if (grabbedSlot >= 0) {
			dst.set(0, 0, tileSize - 1, tileSize - 1);
			dst.offset((int) dragX - tileSize / 2, (int) dragY - tileSize / 2);
			drawTile(canvas, slots[grabbedSlot]);
		}
	}

	/**
	 * Draws the tile's piece of the picture, cut from its home slot, into dst.
	 */
	private void drawTile(Canvas canvas, Tile tile) {
		if (bitmap == null) {
			paint.setColor(Color.GRAY);
			canvas.drawRect(dst, paint);
			return;
		}
		int pieceWidth = bitmap.getWidth() / size;
		int pieceHeight = bitmap.getHeight() / size;
		src.set(0, 0, pieceWidth, pieceHeight);
		src.offset(tile.mNumber % size * pieceWidth, tile.mNumber / size * pieceHeight);
		canvas.drawBitmap(bitmap, src, dst, paint);
	}
}
