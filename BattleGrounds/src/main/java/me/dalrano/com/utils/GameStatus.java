package me.dalrano.com.utils;

/**
 * Enum which holds all of the possible game states
 *
 */
public enum GameStatus {

	/**
	 * Loading
	 */
	LOADING("Loading..."),
	/**
	 * Waiting for more players
	 */
	WAITING_FOR_PLAYERS("Waiting for more players."),
	/**
	 * Starting the game
	 */
	SECONDS_WAIT("Beginning..."),
	/**
	 * Game in progress
	 */
	IN_PROGRESS("In progress..."),
	/**
	 * Ending the game
	 */
	ENDING("Ending...");
	
	private String msg;
	
	/**
	 * Each state carries a fixed display text.
	 */
	GameStatus(String message) {
		msg = message;
	}
	
	public String getMsg() {
		return msg;
	}
}
