/*
 * Covers the flows from a saved swing to the server and social accounts: upload, sharing by email,
 * Facebook and Twitter, deleting on the server and linking accounts in Settings. It also covers
 * the failure paths when the server or network is gone. Before each test, a newly registered user
 * logs in from the launcher and has one swing saved on the phone. A dynamic proxy records every
 * request VideoDescription makes through its factory, so tests can assert exact arguments. link
 * and videoId read back what the server and local database hold.
 */
package com.fentazo.swing.pro.activities;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.activities.social.Constants;
import com.fentazo.swing.pro.activities.social.Share_Facebook_videodiscription;
import com.fentazo.swing.pro.activities.social.TwitterDialog;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.provider.SwingProRequestFactory;
import com.fentazo.swing.pro.utils.Utility;
import com.fentazo.swing.pro.utils.VideoUpload;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/** Upload, share by email, Facebook and Twitter, delete on the server, link accounts; against the stub server and stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UploadAndShareTest {

	/**
	 * The alert text after a successful Facebook or Twitter post; tests wait for it before
	 * checking what was posted.
	 */
	static final String POSTED = "You have posted successfully.";
	Application app = RuntimeEnvironment.getApplication();
	Dashboard home;
	/**
	 * userId is the id the server returned after registration; path is the absolute path of the
	 * swing file saved in setup.
	 */
	String userId, path;
	/** The requests VideoDescription made: method name and arguments. */
	final List<String> calls = new ArrayList<String>();
	/**
	 * Kept by share so tests can check later that the dialog closed.
	 */
	Dialog shareDialog;

	@Before
	public void loggedInWithASavedSwing() throws Exception {
		startServer();
		// newEmail mixes the clock with a counter, so each test registers its own account.
		String email = newEmail();
		userId = register("Ann", "Lee", email, "secret1");
		home = logInFromStart(email, "secret1");
		// saveSwing gets no shapes here, so it writes one default row for the swing.
		path = saveSwing("Drive", "Driver", 1000);
	}

	/** Dashboard, Swing Analyzer, My Swings, then the swing; its requests are recorded in calls. */
	VideoDescription openSwing() throws Exception {
		// Home row 0 opens Swing Analyzer; its row 1 opens My Swings, whose row 1 opens the saved
		// swing.
		SwingAnalyzer analyzer = follow(tapRow(home, R.id.home_listview, 0), SwingAnalyzer.class);
		VideoDescription vd = open(tapRow(open(tapRow(analyzer, R.id.analyzer_listview, 1)), R.id.my_videos_listview, 1));
		// Proxy can wrap the factory because SwingProRequestFactory is an interface. Requests
		// still reach the real one, and only those made after this swap are logged, each as its
		// name and arguments, e.g. shareMedia[6, 12, 3, 2].
		final SwingProRequestFactory real = vd.videoRequest;
		vd.videoRequest = (SwingProRequestFactory) Proxy.newProxyInstance(real.getClass().getClassLoader(),
				new Class<?>[] { SwingProRequestFactory.class }, (proxy, method, args) -> {
					calls.add(method.getName() + Arrays.asList(args));
					return method.invoke(real, args);
				});
		return vd;
	}

	VideoDescription uploaded() throws Exception {
		VideoDescription vd = openSwing();
		tap(vd, R.id.upload_gogi_btn);
		// The upload runs off the main thread; waiting for the success alert ensures the video id
		// is stored before tests read it.
		waitForMessage("Upload Successful.");
		return vd;
	}

	String videoId() {
		// The uploaded-video row is keyed by the local path, and column 1 holds the video id that
		// share requests send; null means not uploaded.
		Cursor row = GogiApplication.gogiDBAdapter.fetchUploadedVideo(path);
		return row.moveToFirst() ? row.getString(1) : null;
	}

	String link() throws Exception {
		// Asks the server directly, with the same arguments the email share sends, for the link of
		// the uploaded video.
		return factory().shareMedia("6", userId, videoId(), "2").executeBlocking().getReturnValue();
	}

	static int status(String url) throws Exception {
		// Only the status code matters: 200 while the video is served, 404 once the server removed
		// it.
		return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
	}

	/** Opens the share dialog, taps a choice and returns the share request it made. */
	String share(VideoDescription vd, int choice) {
		tap(vd, R.id.share_btn);
		shareDialog = ShadowDialog.getLatestDialog();
		// The last logged call is taken right after the click, so the share request must be made
		// during the click itself.
		shareDialog.findViewById(choice).performClick();
		return calls.get(calls.size() - 1);
	}

	/** Plays the browser on the Twitter login page: follows its allow link, i.e. hands the callback URL to the dialog. */
	static void allowTwitter() throws Exception {
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TwitterDialog);
		WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
		// The login page the dialog's web view last loaded is fetched over HTTP rather than
		// rendered, and its allow link is read from the HTML.
		String page = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		Matcher allow = Pattern.compile("id=\"allow\" href=\"([^\"]*)\"").matcher(page);
		assertTrue(allow.find());
		// Replacing &amp; gives the real callback URL; the dialog's client must claim it by
		// returning true for the login to finish.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, allow.group(1).replace("&amp;", "&")));
	}

	/** Waits for the app's "posted" alert, then returns the latest tweet of the linked account, as the Twitter stand-in has it. */
	String tweeted() throws Exception {
		// The alert is matched by its title because the success message alone also matches the
		// Facebook alert.
		waitUntil(() -> "Twitter".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertEquals(POSTED, dialogMessage());
		// The token and secret the app stored after the Twitter login are reused to read the
		// account's timeline, so the tweet is checked as the service keeps it.
		SharedPreferences p = app.getSharedPreferences(Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
		return new TwitterFactory(new ConfigurationBuilder().setOAuthConsumerKey(Constants.CONSUMER_KEY)
				.setOAuthConsumerSecret(Constants.CONSUMER_SECRET).build())
				.getInstance(new AccessToken(p.getString("twitter_token", null), p.getString("twitter_token_secret", null)))
				.getUserTimeline().get(0).getText();
	}

	@Test
	public void upload() throws Exception {
		VideoDescription vd = uploaded();
		// A successful upload hides the upload button, leaving its space in the layout since it is
		// INVISIBLE and not GONE.
		assertEquals(View.INVISIBLE, vd.findViewById(R.id.upload_gogi_btn).getVisibility());
		// The bytes served at the share link must equal the local file's bytes.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(path).toPath()), new URL(link()).openStream().readAllBytes()));
		// the uploader's reply, the stored name and its URL, goes into the upload call
		String stored = new File(path).getName().replaceAll("[^A-Za-z0-9._-]", "_");
		// The stored name replaces each character outside letters, digits, dot, underscore and
		// dash with an underscore, behind a numeric prefix. For example, Drive--1000.mp4 stays as
		// it is and is stored as e.g. 123_Drive--1000.mp4. The blank between 2 and 0 is an empty
		// argument.
		Matcher m = Pattern.compile("uploadMedia\\[" + userId + ", Drive, (\\d+_" + Pattern.quote(stored) + "), 2, , 0, (.*)\\]").matcher(calls.get(0));
		assertTrue(calls.get(0), m.matches());
		// The last upload argument must be the server URL, /uploads/ and that stored name, so the
		// app passes the uploader's reply on unchanged.
		assertEquals(Utility.SERVER_URL + "/uploads/" + m.group(1), m.group(2));
		assertTrue(link().endsWith("/uploads/" + m.group(1)));
	}

	@Test
	public void saveWithUploadThenShares() throws Exception {
		// Saves a reviewed recording with email, Facebook and Twitter ticked; the shares then run
		// one after another.
		RecordNewSwing.positionType = "Face On";
		ActivityController<SwingInformation> screen = controller(tap(review(), R.id.save_text));
		SwingInformation si = screen.get();
		type(si, R.id.video_name_edit_text, "Range");
		tap(si, R.id.save_btn);
		Dialog choices = ShadowDialog.getLatestDialog();
		for (int box : new int[] { R.id.email_checkbox, R.id.facebook_checkbox, R.id.twitter_checkbox })
			choices.findViewById(box).performClick();
		choices.findViewById(R.id.done_btn).performClick();

		// The mail intent only appears after the upload, which runs off the main thread, so the
		// test waits for it.
		waitUntil(() -> shadowOf(si).peekNextStartedActivity() != null);
		Intent mail = shadowOf(si).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The share step leaves the link in the static Constants.Returnvalue.
		String link = Constants.Returnvalue;
		assertEquals(HttpURLConnection.HTTP_OK, status(link));
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(link));
		screen.pause().stop().restart().resume(); // back from the mail app: Facebook next
		waitForMessage(POSTED);
		// The Facebook class keeps each request's parameters in the static requestParams list; its
		// last entry is this post.
		assertEquals(link, Facebook.requestParams.get(Facebook.requestParams.size() - 1).getString("link"));
		ok(); // then Twitter
		allowTwitter();
		assertEquals("Check out what I posted on GOGI " + link, tweeted());
		// After all three shares the share progress dialog must be closed.
		assertFalse(si.p_dialog_share.isShowing());
	}

	@Test
	public void shareByEmail() throws Exception {
		VideoDescription vd = uploaded();
		// The email choice sends shareMedia with 6 first, then user id, video id and 2.
		assertEquals("shareMedia[6, " + userId + ", " + videoId() + ", 2]", share(vd, R.id.email_checkbox));
		waitUntil(() -> shadowOf(vd).peekNextStartedActivity() != null);
		Intent mail = shadowOf(vd).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("GOGI Swing Video", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body is a fixed sentence, a blank line and the link.
		assertEquals("Check out what I posted on GOGI \n\n" + link(), mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		assertEquals(HttpURLConnection.HTTP_OK, status(link()));
		assertFalse(shareDialog.isShowing());
	}

	@Test
	public void shareToFacebook() throws Exception {
		VideoDescription vd = uploaded();
		// The Facebook choice differs only in its first argument, 1.
		assertEquals("shareMedia[1, " + userId + ", " + videoId() + ", 2]", share(vd, R.id.facebook_checkbox));
		waitForMessage(POSTED);
		int last = Facebook.requestPaths.size() - 1;
		// The post goes to the feed path with the shared link as a parameter.
		assertEquals("me/feed", Facebook.requestPaths.get(last));
		assertEquals(link(), Facebook.requestParams.get(last).getString("link"));
	}

	@Test
	public void shareToTwitter() throws Exception {
		VideoDescription vd = uploaded();
		// The Twitter choice sends 2 first; the tweet then needs the login step before it is
		// posted.
		assertEquals("shareMedia[2, " + userId + ", " + videoId() + ", 2]", share(vd, R.id.twitter_checkbox));
		allowTwitter();
		assertEquals("Check out what I posted on GOGI " + link(), tweeted());
	}

	/**
	 * delete_gogi is clicked on every call and phone adds delete_phone before it; deleteYes
	 * confirms.
	 */
	void delete(VideoDescription vd, boolean phone) {
		tap(vd, R.id.delete_btn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (phone)
			dialog.findViewById(R.id.delete_phone).performClick();
		dialog.findViewById(R.id.delete_gogi).performClick();
		dialog.findViewById(R.id.deleteYes).performClick();
	}

	@Test
	public void deleteOnServer() throws Exception {
		VideoDescription vd = uploaded();
		String link = link();
		// A server-only delete: the link answers 404 and the uploaded row is gone, but the file
		// and swing row stay.
		delete(vd, false);
		waitForMessage("Video Deleted Successfully.");
		assertEquals(HttpURLConnection.HTTP_NOT_FOUND, status(link));
		assertTrue(new File(path).exists());
		assertEquals(0, GogiApplication.gogiDBAdapter.fetchUploadedVideo(path).getCount());
		assertEquals(1, GogiApplication.gogiDBAdapter.fetchVideos().getCount());

		// Uploading again gives a new link; deleting on the phone too removes the file and every
		// swing row.
		vd = uploaded();
		link = link();
		delete(vd, true);
		waitForMessage("Video Deleted Successfully.");
		assertEquals(HttpURLConnection.HTTP_NOT_FOUND, status(link));
		assertFalse(new File(path).exists());
		assertEquals(0, GogiApplication.gogiDBAdapter.fetchVideos().getCount());
	}

	@Test
	public void linkAccountsInSettings() throws Exception {
		// Home row 3 opens Settings.
		Settings settings = follow(tapRow(home, R.id.home_listview, 3), Settings.class);
		settings.findViewById(R.id.facebooksharingbtn).performClick();
		// The Facebook login reports by toast, while Twitter needs the browser step and reports by
		// alert.
		assertEquals("Facebook Logged In Successfully.", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.twittersharingbutton).performClick();
		allowTwitter();
		waitForMessage("Twitter Logged in Successfully.");

		// A new Settings screen reads the stored links, so both buttons now say the account is
		// already linked.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		again.findViewById(R.id.facebooksharingbtn).performClick();
		assertEquals("Already logged in.", dialogMessage());
		again.findViewById(R.id.twittersharingbutton).performClick();
		assertEquals("Twitter Already Linked.", dialogMessage());
	}

	@Test
	public void lostConnectionOverSharingScreens() throws Exception {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// One running task, whose top activity the loop changes, and no active network make the
		// app see a lost connection.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (Class<?> screen : new Class<?>[] { Dashboard.class, VideoDescription.class, SwingInformation.class }) {
			top.topActivity = new ComponentName(app, screen);
			// The broadcast is handled on the main looper; the app starts its alert screen in a
			// new task for VideoDescription and SwingInformation, but not for Dashboard.
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			ShadowLooper.idleMainLooper();
			// getNextStartedActivity also removes the intent, so each pass sees only what its own
			// broadcast started.
			Intent alert = shadowOf(app).getNextStartedActivity();
			if (screen == Dashboard.class) {
				assertEquals(null, alert);
				continue;
			}
			assertEquals(ShowAlertActivity.class.getName(), alert.getComponent().getClassName());
			assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}
		// Opening the alert screen itself shows the connection error string.
		Robolectric.buildActivity(ShowAlertActivity.class).setup();
		assertEquals(app.getString(R.string.connection_error), dialogMessage());
	}

	@Test
	public void failedUploadIsNotRecorded() throws Exception {
		VideoDescription vd = openSwing();
		GogiApplication.putStringValue(app.getString(R.string.prefs_user_id), "0"); // a user the server does not know
		tap(vd, R.id.upload_gogi_btn);
		waitForMessage("Failed to Upload");
		new File(path).delete(); // and an upload the uploader never gets
		tap(vd, R.id.upload_gogi_btn);
		// String.valueOf turns a missing alert into "null", so startsWith does not throw while
		// waiting.
		waitUntil(() -> String.valueOf(dialogMessage()).startsWith("Internet connection interrupted"));
		// Neither failure leaves an uploaded row, and the upload button stays visible for another
		// try.
		assertEquals(0, GogiApplication.gogiDBAdapter.fetchUploadedVideo(path).getCount());
		assertEquals(View.VISIBLE, vd.findViewById(R.id.upload_gogi_btn).getVisibility());
	}

	@Test
	public void failedRegistrationShareAndFacebookPostAreReported() throws Exception {
		VideoDescription vd = openSwing();
		Class.forName(VideoUpload.class.getName()); // the uploader keeps its address; the SOAP service goes down
		// With nothing answering at this address, registering the upload fails and no video id is
		// stored.
		Utility.SERVER_URL = "http://127.0.0.1:1";
		tap(vd, R.id.upload_gogi_btn);
		waitForMessage("Failed to Upload");
		assertEquals(null, videoId());
		// startServer points the app back at the server, so the second upload succeeds.
		startServer();
		tap(vd, R.id.upload_gogi_btn);
		waitForMessage("Upload Successful.");
		Utility.SERVER_URL = "http://127.0.0.1:1";
		share(vd, R.id.facebook_checkbox);
		waitForMessage("Sharing failed, please try again.");
		// A failed share must close the share progress dialog.
		assertFalse(vd.progressDialog_share.isShowing());
		// The Facebook post task runs directly twice, with a request that either throws or answers
		// false; both must end in the same failure alert.
		for (final boolean expired : new boolean[] { true, false }) {
			// Clearing earlier alerts makes the check see only the one this pass raised.
			ShadowAlertDialog.reset();
			await(new Share_Facebook_videodiscription(vd, new Facebook("id") {
				@Override
				public String request(String graphPath, Bundle parameters, String httpMethod) {
					if (expired)
						throw new IllegalStateException("session expired");
					return "false";
				}
			}, false, null, "link", videoId(), 1).execute());
			assertEquals("Posting to Facebook failed.", dialogMessage());
		}
	}

	@Test
	public void deleteOfflineKeepsTheSwingAndItsServerId() throws Exception {
		VideoDescription vd = uploaded();
		String id = videoId();
		// With no network both delete variants are refused: the file, its uploaded id and the
		// swing row all stay.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		delete(vd, true);
		delete(vd, false);
		assertEquals("Internet Connection is not available. Please check network settings", dialogMessage());
		assertTrue(new File(path).exists());
		assertEquals(id, videoId());
		assertEquals(1, GogiApplication.gogiDBAdapter.fetchVideos().getCount());
	}
}
