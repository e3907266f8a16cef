/*
 * Mutable bean pairing a user's recent friends with pending games. It can be filled through the
 * no-argument constructor and setters, as a deserializer would, or all at once.
 */
package com.seltera;

import java.util.List;

public class UserGamesInfo {
	private List<UserInfoDescriptor> recentFriends;
	private List<GameInfo> pendingGames;
	
	public UserGamesInfo() {
	}

	/**
	 * Stores the given list references as they are, with no copy, so later changes made by the
	 * caller show through here.
	 */
	public UserGamesInfo(List<UserInfoDescriptor> recentFriends, List<GameInfo> pendingGames) {
		this.recentFriends = recentFriends;
		this.pendingGames = pendingGames;
	}

	public List<UserInfoDescriptor> getRecentFriends() {
		return recentFriends;
	}

	public void setRecentFriends(List<UserInfoDescriptor> recentFriends) {
		this.recentFriends = recentFriends;
	}

	public List<GameInfo> getPendingGames() {
		return pendingGames;
	}

	public void setPendingGames(List<GameInfo> pendingGames) {
		this.pendingGames = pendingGames;
	}
	
}
