/*
 * Wraps a twitter4j client that links a Twitter account by OAuth and tweets with the saved token.
 * authorize fetches a request token off the main thread and shows its login page in a
 * TwitterDialog; when the dialog reports the callback URL, dialogListener exchanges the verifier
 * for an access token, saves it to preferences and installs it on the client. Outcomes go to the
 * listener from setListener, which must be set before authorize, and are posted back through
 * mHandler.
 */
package com.fentazo.swing.pro.activities.social;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Links a Twitter account through the OAuth login page in a TwitterDialog, keeps its access token
 * in preferences, and tweets with it.
 */
public class TwitterApp {

	/**
	 * The login page redirects here; the dialog reports the full redirect URL to onComplete.
	 */
	static final String CALLBACK_URL = "twitterapp://connect";
	private static final String TOKEN = "twitter_token";
	private static final String TOKEN_SECRET = "twitter_token_secret";

	private Twitter mTwitter;
	/**
	 * Set by authorize and read by onComplete, so authorize must have run before the dialog can
	 * complete.
	 */
	private RequestToken mRequestToken;
	private SharedPreferences mPrefs;
	private TwitterAuthListener mListener;
	private Activity mActivity;
	private Handler mHandler;

	public TwitterApp(Activity activity, String consumerKey, String secretKey) {
		mActivity = activity;
		// Bound to the constructing thread, so the constructor must run on the main thread for
		// posted callbacks to reach the UI.
		mHandler = new Handler();
		mPrefs = activity.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(consumerKey)
				.setOAuthConsumerSecret(secretKey).build()).getInstance();
		// A saved token is reloaded so a new instance can tweet without logging in again.
		if (hasAccessToken())
			mTwitter.setOAuthAccessToken(new AccessToken(mPrefs.getString(TOKEN, null), mPrefs.getString(TOKEN_SECRET, null)));
	}

	public void setListener(TwitterAuthListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		// Only the token key is checked; the secret is always written and removed together with
		// it.
		return mPrefs.getString(TOKEN, null) != null;
	}

	public void resetAccessToken() {
		mPrefs.edit().remove(TOKEN).remove(TOKEN_SECRET).commit();
		// Clears the client as well, so later tweets stop using the old account.
		mTwitter.setOAuthAccessToken(null);
	}

	public void updateStatus(String status) throws TwitterException {
		mTwitter.updateStatus(status);
	}

	public void authorize() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Network calls run on this worker thread; only showing the dialog goes
					// through the handler.
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					final String authUrl = mRequestToken.getAuthenticationURL();
					mHandler.post(new Runnable() {
						public void run() {
							new TwitterDialog(mActivity, authUrl, dialogListener).show();
						}
					});
				} catch (Exception e) {
					reportError(e.getMessage());
				}
			}
		}.start();
	}

	private TwitterAuthListener dialogListener = new TwitterAuthListener() {

		public void onComplete(String url) {
			// The verifier comes from the oauth_verifier query parameter of the callback URL.
			final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
			new Thread() {
				@Override
				public void run() {
					try {
						AccessToken accessToken = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
						mPrefs.edit().putString(TOKEN, accessToken.getToken())
								.putString(TOKEN_SECRET, accessToken.getTokenSecret()).commit();
						mTwitter.setOAuthAccessToken(accessToken);
						// Read here on the worker thread, so only the name crosses to the main
						// thread.
						final String name = accessToken.getScreenName();
						mHandler.post(new Runnable() {
							public void run() {
								mListener.onComplete(name);
							}
						});
					} catch (Exception e) {
						reportError(e.getMessage());
					}
				}
			}.start();
		}

		public void onError(String value) {
			mListener.onError(value);
		}
	};

	private void reportError(final String message) {
		mHandler.post(new Runnable() {
			public void run() {
				mListener.onError(message);
			}
		});
	}
}
