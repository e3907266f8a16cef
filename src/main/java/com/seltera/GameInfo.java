/*
 * Holds one game's identifier, opponent, level, image URL and creation timestamp as a serializable
 * value. Only the level can change after construction, and reduceLevel lowers it one step per
 * call.
 */
package com.seltera;

import java.io.Serializable;

public class GameInfo implements Serializable {
	private String gameId;
	private UserInfoDescriptor opponent;
	private GameLevel level;
	private String imageUrl;
	private String createdTimestamp;
	
	public GameInfo() {
	}
	

	public GameInfo(String gameId, UserInfoDescriptor opponent, GameLevel level, String imageUrl,
			String createdTimestamp) {
		this.gameId = gameId;
		this.opponent = opponent;
		this.level = level;
		this.imageUrl = imageUrl;
		this.createdTimestamp = createdTimestamp;
	}


	public String getGameId() {
		return gameId;
	}


	public UserInfoDescriptor getOpponent() {
		return opponent;
	}


	public GameLevel getLevel() {
		return level;
	}



	public String getImageUrl() {
		return imageUrl;
	}


	public String getCreatedTimestamp() {
		return createdTimestamp;
	}

    /**
     * Moves HARD to NORMAL and NORMAL to EASY. EASY throws IllegalArgumentException, so callers
     * must check the level first. A null level makes the enum switch throw NullPointerException.
     */
    public void reduceLevel() {
        switch(level) {
            case HARD:
                level = GameLevel.NORMAL;
                break;
            case NORMAL:
                level = GameLevel.EASY;
                break;
            case EASY:
                throw new IllegalArgumentException("Cannot reduce level from easy.");
        }
    }
}
