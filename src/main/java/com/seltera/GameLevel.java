/*
 * Defines the three difficulty levels, each with fixed per-level numbers, and maps a numeric
 * levelNum back to its constant. Jackson reads and writes this enum through the custom serializer
 * and deserializer named in the annotations, not through its default name-based form.
 */
package com.seltera;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.seltera.jackson.GameLevelDeserializer;
import com.seltera.jackson.GameLevelSerializer;

@JsonDeserialize(using = GameLevelDeserializer.class)
@JsonSerialize(using = GameLevelSerializer.class)
public enum GameLevel {
	/**
	 * Arguments follow constructor order: levelNum, size, score, time, moves, cancelScore. For
	 * example, NORMAL has size 4, score 40 and time 120.
	 */
	EASY(0, 3, 30, 40, 20, 2),
	NORMAL(1, 4, 40, 120, 40, 2),
	HARD(2, 5, 50, 300, 100, 2);
	
	private final int levelNum;
	private final int size;
	private final int score;
	private final int time;
	private final int moves;
	private final int cancelScore;
	
	private GameLevel(int levelNum, int size, int score, int time, int moves, int cancelScore) {
		this.levelNum = levelNum;
		this.size = size;
		this.score = score;
		this.time = time;
		this.moves = moves;
		this.cancelScore = cancelScore;
	}

	public int getLevelNum() {
		return levelNum;
	}


	public int getSize() {
		return size;
	}


	public int getScore() {
		return score;
	}


	public int getTime() {
		return time;
	}


	public int getMoves() {
		return moves;
	}


	public int getCancelScore() {
		return cancelScore;
	}


	/**
	 * Searches values() in order. An unmatched number such as 7 or -1 falls back to EASY rather
	 * than failing.
	 */
	public static GameLevel fromLevelNum(int levelNum) {
		for (GameLevel type : GameLevel.values()) {
			if (levelNum == type.getLevelNum()) {
                return type;
            }
		}
		return EASY;
	}

}
