package com.fentazo.swing.pro.activities.social;

/**
 * State shared by the share screens (Facebook, Twitter, e-mail) and the uploader.
 */
public class Constants {

	public static final String PREFERENCE_NAME = "SWING_PRO_SOCIAL";

	// Twitter application keys; the stub server's OAuth endpoints accept any.
	public static final String CONSUMER_KEY = "swingpro-consumer-key";
	public static final String CONSUMER_SECRET = "swingpro-consumer-secret";

	// 1 while a Facebook login started here is pending.
	public static int onouth_counter = 0;
	public static boolean ask_outh_flag = false;

	public static boolean share_Twitter = false;
	public static boolean onResumeFlag = false;
	public static boolean share_email_flag = false;
	public static boolean sharing_twitter_flag = false;

	// Server id of the last uploaded video; "0" = none.
	public static String VIDEO_ID = "0";
	// Share link returned by the server.
	public static String Returnvalue;
}
