package com.soltaza.mind_games.helper.toast_message;

import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.app_strings.StringKeys;

public class ToastMessage {
	private static final int DURATION_TIME_MILLIS = 2500;
	private static ToastMessage toastMessageSingleton;
	
	private String message;
	private long creationTimeMillis;
	
	private ToastMessage(String message){
		this.creationTimeMillis = System.currentTimeMillis();
		this.message = message;
	}
	
	/**
	 * Create the toastMessage singleton.
	 * @param message
	 */
	public static void create(String message){
		// Only one message exists at a time, so a new call replaces the old text and restarts its
		// display time.
		toastMessageSingleton = new ToastMessage(message);
	}
	
	/**
	 * Creates the toastMessage singleton with the default error string of the current language.
	 */
	public static void createError(){
		String errorMsg =  AssetLoader.getApplicationStrings().getStringForCurrentLanguageByKey(StringKeys.ERROR);
		create(errorMsg);
	}
	
	/**
	 * Returns the message or null if no message was found or the message is expired.
	 */
	public static String getActualMessage(){
		// The message is shown while no more than 2500 ms have passed since creation, with the
		// boundary included, and null is returned afterwards.
		if(toastMessageSingleton != null && toastMessageSingleton.creationTimeMillis + DURATION_TIME_MILLIS >= System.currentTimeMillis()){
			return toastMessageSingleton.message;
		}
		else return null;
	}
}
