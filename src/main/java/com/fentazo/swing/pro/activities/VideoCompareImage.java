/*
 * Plays two clips side by side as still images, for comparing them frame by frame. MainActivity
 * decodes them: open, skip and draw calls, with the plain names for the first clip and the names
 * ending in 1 for the second. Two loader tasks fill one map of 240x180 bitmaps per clip, keyed by
 * odd frame counters. When both finish, the longer map sets the seek bar range. Playback tasks
 * then post each buffered frame to the main thread, and the step buttons and seek bar move through
 * the same maps. Until a surface is touched, the controls drive both clips; after that they drive
 * only the surface touched last.
 */
package com.fentazo.swing.pro.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.customviews.CustomImageView;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;
import com.fentazo.swing.pro.ffmpeg.MainActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class VideoCompareImage extends RoboActivity implements View.OnClickListener, View.OnTouchListener {
	private final String TAG = "MediaPlayer";
	ProgressDialog progressDialog;
	/**
	 * Only the length of this array is used, to size mImageViews.
	 */
	private final int[] IMAGE_RES_IDS = new int[] { R.id.video_1_thumb, R.id.video_2_thumb };
	/**
	 * The position of a view in this array is its surface index: 0 for the first clip and 1 for
	 * the second, as returned by indexOf.
	 */
	private View[] mImageViews = new View[IMAGE_RES_IDS.length];
	@InjectView(R.id.video_1_thumb)
	CustomImageView video1ImageView;
	@InjectView(R.id.video_2_thumb)
	CustomImageView video2ImageView;
	@InjectView(R.id.seek_bar)
	VerticalSeekBar verticalSeekBar;
	/**
	 * Null until the first touch, so indexOf returns -1 and the "no surface selected" branches
	 * apply.
	 */
	View selectedSurface;
	@InjectView(R.id.selected_view)
	View selectedView;
	@InjectView(R.id.backward_btn)
	Button backward_btn;
	@InjectView(R.id.play_pause_btn)
	Button playPause_btn;
	@InjectView(R.id.forward_btn)
	Button forward_btn;
	@InjectView(R.id.done_text)
	TextView done_text;
	String playPause_txt = "play";
	/**
	 * Both entries stay true until their surface is first touched. While both are true, the
	 * buttons act on both clips. Once either is false, they act on the selected surface alone.
	 */
	boolean[] firstTappedStatus = new boolean[] { true, true };
	String file1_path, file2_path;
	boolean play1, play2, firstCompleted, secondCompleted;
	VideoTask1 task1;
	VideoTask2 task2;
	private Bitmap mBitmap1;
	private Bitmap mBitmap2;
	boolean playFirstTime = true;
	/**
	 * Number of outer passes each loader makes. Each pass advances the counter three times, so 100
	 * passes give 300 counter steps and at most 150 buffered frames.
	 */
	public int FRAMES_TO_PLAY = 100;
	private int frame_to_seek_1 = 0;
	private int frame_to_seek_2 = 0;
	public static final int FRAME_STEP_COUNT = 1;
	/**
	 * Also the multiplier for the seek bar maximum before loading ends: 100 * 3 = 300.
	 */
	int frame_skip_count = 3;
	/**
	 * The seek bar value this code last set. onProgressChanged compares the user's value with it
	 * only to choose a direction, so a drag moves one buffered frame per change, not to the
	 * dragged position.
	 */
	int currentProgress;
	DisplayMetrics displayMetrics;
	/**
	 * Created in onCreate on the main thread, so the runnables the playback tasks post run on the
	 * UI thread.
	 */
	private Handler videoHandler1, videoHandler2;
	/**
	 * Keys are the odd counters 1, 3, ..., 2n-1 for n buffered frames. Even counters are skipped
	 * frames and hold no entry, except that stepFwd also stores under even counters.
	 */
	private Map<Integer, Bitmap> videoBuffer1 = new HashMap<Integer, Bitmap>();
	private Map<Integer, Bitmap> videoBuffer2 = new HashMap<Integer, Bitmap>();
	/**
	 * The larger of the two buffer sizes. Twice this value is the seek bar maximum while no
	 * surface is selected.
	 */
	int defaultMaxProgress;
	/**
	 * Names the clip with more buffered frames; on a tie, "video2". While nothing is selected, the
	 * seek bar and the play/pause button follow only this clip.
	 */
	String maxVideo;

	/**
	 * Shared by the loader, the playback task, the step methods and the seek bar. During loading
	 * it counts decoder frames; afterwards it holds the buffer key of the next frame to show.
	 */
	public int frame_counter_1 = 0;
	public int frame_counter_2 = 0;
	Object object = new Object();
	Object object1 = new Object();
	/**
	 * A finished clip is not restarted by the both-clips play button unless both are finished.
	 * Stepping back clears the flag.
	 */
	boolean video1Finished, video2Finished, isFirstCompleted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_compare);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Sizes both image views by screen density class. Any density not listed gets the same
		// size as high density.
		switch (displayMetrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			video1ImageView.resizeImage(930, 1080);
			video2ImageView.resizeImage(930, 1080);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			video1ImageView.resizeImage(560, 640);
			video2ImageView.resizeImage(560, 640);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			video1ImageView.resizeImage(930, 1080);
			video2ImageView.resizeImage(930, 1080);
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			video1ImageView.resizeImage(1300, 1520);
			video2ImageView.resizeImage(1300, 1520);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			video1ImageView.resizeImage(1600, 1520);
			video2ImageView.resizeImage(1600, 1520);
			break;
		default:
			video1ImageView.resizeImage(560, 640);
			video2ImageView.resizeImage(560, 640);
			break;
		}

		// This order fixes the surface indexes used throughout: 0 is the first clip, 1 the second.
		mImageViews[0] = video1ImageView;
		mImageViews[1] = video2ImageView;

		file1_path = getIntent().getExtras().getString("file1_path");
		file2_path = getIntent().getExtras().getString("file2_path");

		// Register onTouch listener
		video1ImageView.setOnTouchListener(this);
		video2ImageView.setOnTouchListener(this);

		playPause_btn.setOnClickListener(VideoCompareImage.this);
		forward_btn.setOnClickListener(VideoCompareImage.this);
		backward_btn.setOnClickListener(VideoCompareImage.this);
		done_text.setOnClickListener(VideoCompareImage.this);
		// set max thread priority
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		// Handler() binds to the looper of the thread that creates it, here the main thread, so
		// posted frames can touch the views.
		videoHandler1 = new Handler();
		videoHandler2 = new Handler();

		MainActivity.openFile(file1_path);
		MainActivity.openFile1(file2_path);
		// On this manufacturer, six frames of each clip are skipped before the thumbnails are
		// drawn. The thumbnails and the buffers therefore start later in both clips.
		if(Build.MANUFACTURER.equalsIgnoreCase("htc")){
			MainActivity.skipFrame1();
			MainActivity.skipFrame1();
			MainActivity.skipFrame1();
			MainActivity.skipFrame1();
			MainActivity.skipFrame1();
			MainActivity.skipFrame1();
			MainActivity.skipFrame();
			MainActivity.skipFrame();
			MainActivity.skipFrame();
			MainActivity.skipFrame();
			MainActivity.skipFrame();
			MainActivity.skipFrame();
		}
		// The thumbnails are drawn before the loaders start, so the decoders are not yet shared
		// with a background thread.
		Bitmap videoThumbnail1 = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
		Bitmap videoThumbnail2 = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
		MainActivity.drawFrame(videoThumbnail1);
		MainActivity.drawFrame1(videoThumbnail2);

		// The dialog cannot be cancelled. It stays until onLoadingCompleted sees both loaders
		// done, which keeps the user off the controls while the loaders move the shared counters.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait while video loads.");
		progressDialog.show();
		// On newer platform levels a plain execute() runs tasks one after another. The thread pool
		// lets both loaders decode at the same time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			new Buffer1Loader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			new Buffer2Loader().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else {
			new Buffer1Loader().execute();
			new Buffer2Loader().execute();
		}
		// Three display modes are used here and repeated wherever a frame is shown. A path
		// containing either marker, on a non-Samsung device at ICE_CREAM_SANDWICH or later, shows
		// the frame rotated 90 degrees. Other devices with such a path show it unrotated,
		// stretched with FIT_XY and side padding. Any other path shows it as the view's
		// background.
		if (file1_path.contains("SwingPro") || file1_path.contains("local")) {
			if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (videoThumbnail1 != null) {
					video1ImageView.setImageBitmap(rotateBitmap(videoThumbnail1));
				}
			}
			else {
				video1ImageView.setImageBitmap(videoThumbnail1);
				video1ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				// The padding is set only here, but it stays on the view for every later frame in
				// this mode. Densities that are not listed get 130 on the left and 150 on the
				// right.
				switch (displayMetrics.densityDpi) {
				case DisplayMetrics.DENSITY_MEDIUM:
					video1ImageView.setPadding(100, 0, 100, 0);
					break;
				case DisplayMetrics.DENSITY_HIGH:
					video1ImageView.setPadding(120, 0, 150, 0);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					video1ImageView.setPadding(200, 0, 290, 0);
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					video1ImageView.setPadding(350, 0, 350, 0);
					break;
				case DisplayMetrics.DENSITY_XXXHIGH:
					video1ImageView.setPadding(450, 0, 450, 0);
					break;
				default:
					video1ImageView.setPadding(130, 0, 150, 0);
					break;
				}
				
			} 
		}
		else {
			// As a background drawable the frame is not rotated and ignores the scale type.
			video1ImageView.setBackgroundDrawable(new BitmapDrawable(videoThumbnail1));
		}

		if (file2_path.contains("SwingPro") || file2_path.contains("local")) {
			if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (videoThumbnail2 != null) {
					video2ImageView.setImageBitmap(rotateBitmap(videoThumbnail2));
				}
			} else
			{
				video2ImageView.setImageBitmap(videoThumbnail2);
				video2ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				switch (displayMetrics.densityDpi) {
				case DisplayMetrics.DENSITY_MEDIUM:
					video2ImageView.setPadding(100, 0, 100, 0);
					break;
				case DisplayMetrics.DENSITY_HIGH:
					video2ImageView.setPadding(120, 0, 150, 0);
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					video2ImageView.setPadding(200, 0, 290, 0);
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					video2ImageView.setPadding(350, 0, 350, 0);
					break;
				case DisplayMetrics.DENSITY_XXXHIGH:
					video2ImageView.setPadding(450, 0, 450, 0);
					break;
				default:
					video2ImageView.setPadding(130, 0, 150, 0);
					break;
				}
			}
		}
		else {
			video2ImageView.setBackgroundDrawable(new BitmapDrawable(videoThumbnail2));
		}

		// A provisional maximum of 300. onLoadingCompleted and onTouch replace it with twice the
		// relevant buffer size.
		verticalSeekBar.setMax(FRAMES_TO_PLAY * frame_skip_count);
		verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				// Playback is paused before a drag so the task does not move the counter while the
				// user steps it. With no surface selected (-1), both clips pause.
				int selected_surface = indexOf(selectedSurface);
				if (selected_surface == 0) {
					pauseVideo1();
				}
				else if (selected_surface == 1) {
					pauseVideo2();
				}
				else {
					pauseVideo1();
					pauseVideo2();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// Each change with fromUser set moves by one buffered frame, whichever way the
					// value went from currentProgress. A value equal to currentProgress does
					// nothing.
					int selected_surface = indexOf(selectedSurface);
					Log.d("selected surface", ">>>>>>>>>-> " + selected_surface);
					if (selected_surface == 0) {
						// For n buffered frames the valid range is 0 to 2n, matching the seek bar
						// maximum set in onTouch.
						if (progress >= 0 && progress <= (videoBuffer1.size() * 2)) {

							if (progress > currentProgress) {
								// step forward
								stepFwdSelected(selected_surface);
							}
							else if (progress < currentProgress) {
								// step backward
								stepBwdSelected(selected_surface);
							}
						}
						else if (progress <= 0)
						{
							// A value below zero pins the clip to its first key, 1.
							frame_counter_1 = 1;
							setVideo1Progress();
						}
						else
						{
							// A value above 2n pins the clip to its last key, 2n-1. For example,
							// with 150 frames the clip shows key 299.
							frame_counter_1 = ((videoBuffer1.size()) * 2) - 1;
							setVideo1Progress();
						}

					}
					else if (selected_surface == 1)
					{
						if (progress >= 0 && progress <= (videoBuffer2.size() * 2)) {
							if (progress > currentProgress) {
								// step forward
								stepFwdSelected(selected_surface);
							}
							else if (progress < currentProgress) {
								// step backward
								stepBwdSelected(selected_surface);
							}
						}
						else if (progress <= 0)
						{
							frame_counter_2 = 1;
							setVideo2Progress();
						}
						else
						{
							frame_counter_2 = ((videoBuffer2.size()) * 2) - 1;
							setVideo2Progress();
						}

					}
					else
					{
						// With nothing selected, the range comes from the longer clip and both
						// clips step together, each stopping at its own end.
						if (progress >= 0 && progress <= (defaultMaxProgress * 2)) {

							if (progress > currentProgress) {
								// step forward
								stepFwdSelected(0);
								stepFwdSelected(1);
							}
							else if (progress < currentProgress) {
								// step backward
								stepBwdSelected(0);
								stepBwdSelected(1);
							}
						}
						else if (progress <= 0)
						{
							frame_counter_1 = 1;
							setVideo1Progress();
							frame_counter_2 = 1;
							setVideo2Progress();
						}
						else
						{
							// Past the end, both clips are marked finished, so the both-clips play
							// button restarts both from the top.
							video1Finished = true;
							video2Finished = true;
							frame_counter_1 = ((videoBuffer1.size()) * 2) - 1;
							setVideo1Progress();
							frame_counter_2 = ((videoBuffer2.size()) * 2) - 1;
							setVideo2Progress();
						}
					}
				}

			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			// 1F is the top of the window brightness range, so the screen is forced to full
			// brightness whenever the window regains focus.
			layout.screenBrightness = 1F;
			getWindow().setAttributes(layout);
		}
	}
	
	/**
	 * Pauses the first clip and shows the frame stored under frame_counter_1. The counter is not
	 * moved, so callers set it to an odd key first. If no frame exists under that key, nothing
	 * changes, including the seek bar.
	 */
	void setVideo1Progress()
	{
		pauseVideo1();
		mBitmap1 = videoBuffer1.get(frame_counter_1);
		if (mBitmap1 != null) {
			if (file1_path.contains("SwingPro") || file1_path.contains("local")) {
				if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (mBitmap1 != null) {
						video1ImageView.setImageBitmap(rotateBitmap(mBitmap1));
					}
				} else
				video1ImageView.setImageBitmap(mBitmap1);
			}
			else {
				video1ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap1));
			}

			// The seek bar follows the first clip only when its surface is selected, or when
			// nothing is selected and it is the longer clip. The same rule repeats in each method
			// that shows a frame of the first clip.
			int selected_surface = indexOf(selectedSurface);
			if (selected_surface == -1) {
				// no surface is selected
				if (maxVideo.equals("video1")) {
					verticalSeekBar.setProgressAndThumb(frame_counter_1);
					currentProgress = frame_counter_1;
				}
			}
			else if (selected_surface == 0)
			{
				verticalSeekBar.setProgressAndThumb(frame_counter_1);
				currentProgress = frame_counter_1;
			}
		}
	}
	
	/**
	 * Mirror of setVideo1Progress for the second clip, buffer and counter, with the seek bar
	 * following surface 1.
	 */
	void setVideo2Progress()
	{
		pauseVideo2();
		mBitmap2 = videoBuffer2.get(frame_counter_2);
		if (mBitmap2 != null) {
			if (file2_path.contains("SwingPro") || file2_path.contains("local")) {
				if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (mBitmap2 != null) {
						video2ImageView.setImageBitmap(rotateBitmap(mBitmap2));
					}
				} else
				video2ImageView.setImageBitmap(mBitmap2);
			}
			else {
				video2ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap2));
			}

			int selected_surface = indexOf(selectedSurface);
			if (selected_surface == -1) {
				// no surface is selected
				if (maxVideo.equals("video2")) {
					verticalSeekBar.setProgressAndThumb(frame_counter_2);
					currentProgress = frame_counter_2;
				}
			}
			else if (selected_surface == 1)
			{
				verticalSeekBar.setProgressAndThumb(frame_counter_2);
				currentProgress = frame_counter_2;
			}
		}
	}

	/**
	 * Marks surface 0 as selected and places the highlight view across the top with the first
	 * view's height. It does not touch firstTappedStatus.
	 */
	private void setDefaultSelection() {
		selectedSurface = mImageViews[0];
		int height = selectedSurface.getHeight();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
		params.height = height;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		selectedView.setLayoutParams(params);
		selectedView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		releaseResources();
		super.onBackPressed();
	}

	/**
	 * Stops both playback tasks before resetting the counters and dropping the buffers and locks,
	 * so a running task is cancelled before its state goes away.
	 */
	private void releaseResources() {
		pauseVideo1();
		pauseVideo2();
		frame_counter_1 = 0;
		frame_counter_2 = 0;
		currentProgress = 0;

		object = null;
		object1 = null;
		// A buffer is cleared and set to null only when it holds frames; an empty buffer keeps its
		// empty map.
		if (videoBuffer1.size() > 0) {
			videoBuffer1.clear();
			videoBuffer1 = null;
		}

		if (videoBuffer2.size() > 0) {
			videoBuffer2.clear();
			videoBuffer2 = null;
		}

		if (mBitmap1 != null) {
			mBitmap1 = null;
		}
		if (mBitmap2 != null) {
			mBitmap2 = null;
		}

	}

	/**
	 * Moves both clips forward three counter steps at once. It shows stored frames where both keys
	 * exist and otherwise decodes a fresh frame from each decoder. Unlike the loaders, it stores
	 * every frame it shows under the current counter, even or odd, and the seek bar follows the
	 * first counter.
	 */
	private synchronized void stepFwd() {
		for (int i = 0; i < frame_skip_count; i++) {

			mBitmap1 = videoBuffer1.get(frame_counter_1);
			mBitmap2 = videoBuffer2.get(frame_counter_2);
			// If either key is missing, both clips take the same branch, so the two decoders
			// advance together. At counter 0, each decoder skips one frame instead of drawing one.
			if (mBitmap1 == null || mBitmap2 == null) {
				if (frame_counter_1 == 0) {
					MainActivity.skipFrame();
					MainActivity.skipFrame1();
					frame_counter_1++;
					frame_counter_2++;
					continue;
				}
				mBitmap1 = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
				mBitmap2 = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
				long start_time = System.currentTimeMillis();
				MainActivity.drawFrame(mBitmap1);
				long end_time = System.currentTimeMillis();
				Log.i("", "Time takes to decode frame1==>" + (end_time - start_time));
				start_time = System.currentTimeMillis();
				MainActivity.drawFrame1(mBitmap2);
				end_time = System.currentTimeMillis();
				Log.i("", "Time takes to decode frame2==>" + (end_time - start_time));
			}

			if (file1_path.contains("SwingPro") || file1_path.contains("local")) {
				if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (mBitmap1 != null) {
						video1ImageView.setImageBitmap(rotateBitmap(mBitmap1));
					}
				} else
				video1ImageView.setImageBitmap(mBitmap1);
			}
			else {
				video1ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap1));
			}

			if (file2_path.contains("SwingPro") || file2_path.contains("local")) {
				if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (mBitmap2 != null) {
						video2ImageView.setImageBitmap(rotateBitmap(mBitmap2));
					}
				} else
				video2ImageView.setImageBitmap(mBitmap2);
			}
			else {
				video2ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap2));
			}

			Log.e("", "Putting bitmap for index" + frame_counter_1);
			// Fresh frames are kept, so stepping over the same counters again reads them from the
			// buffer instead of decoding.
			videoBuffer1.put(frame_counter_1, mBitmap1);
			videoBuffer2.put(frame_counter_2, mBitmap2);
			frame_counter_1++;
			frame_counter_2++;
			currentProgress = frame_counter_1;
			verticalSeekBar.setProgressAndThumb(frame_counter_1);
			Log.e("", "Total number of frames==>" + frame_counter_1);
		}
	}

	/**
	 * Shows the next buffered frame of one clip: index 0 is the first clip and any other value the
	 * second. An even counter is raised to the next odd key. After a frame is shown, the counter
	 * moves two ahead to the following key. For example, counter 0 becomes 1, key 1 is shown, and
	 * the counter ends at 3.
	 */
	private synchronized void stepFwdSelected(int index) {
		if (index == 0) {
			// video1
			if (frame_counter_1 <= ((videoBuffer1.size() * 2) - 1)) {
				if (frame_counter_1 < 0) {
					frame_counter_1 = 0;
					currentProgress = 0;
				}

				// only odd frame numbers are buffered
				if (frame_counter_1 % 2 == 0) {
					frame_counter_1++;
				}

				mBitmap1 = videoBuffer1.get(frame_counter_1);
				if (mBitmap1 != null) {
					if (file1_path.contains("SwingPro") || file1_path.contains("local")) {
						if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							video1ImageView.setImageBitmap(rotateBitmap(mBitmap1));
						} else
						video1ImageView.setImageBitmap(mBitmap1);
					}
					else {
						video1ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap1));
					}

					// The counter now holds the next key to show, not the one on screen.
					// stepBwdSelected depends on this when it reads two keys below.
					frame_counter_1 += 2;

					int selected_surface = indexOf(selectedSurface);
					if (selected_surface == -1) {
						// no surface is selected
						if (maxVideo.equals("video1")) {
							verticalSeekBar.setProgressAndThumb(frame_counter_1);
							currentProgress = frame_counter_1;
						}
					}
					else if (selected_surface == 0)
					{
						verticalSeekBar.setProgressAndThumb(frame_counter_1);
						currentProgress = frame_counter_1;
					}

				}

			}
			else {
				// Reached on the step after the last key was shown. For 150 frames, the counter is
				// 301 after key 299.
				video1Finished = true;
			}

		}
		else {
			// video2
			if (frame_counter_2 <= ((videoBuffer2.size() * 2) - 1)) {
				if (frame_counter_2 < 0) {
					frame_counter_2 = 0;
					currentProgress = 0;
				}

				// As for the first clip, an even counter is raised to the next odd key, since only
				// odd keys are buffered.
				if (frame_counter_2 % 2 == 0) {
					frame_counter_2++;
				}

				mBitmap2 = videoBuffer2.get(frame_counter_2);
				if (mBitmap2 != null) {
					if (file2_path.contains("SwingPro") || file2_path.contains("local")) {
						if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							video2ImageView.setImageBitmap(rotateBitmap(mBitmap2));
						} else
						video2ImageView.setImageBitmap(mBitmap2);
					}
					else {
						video2ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap2));
					}

					frame_counter_2 += 2;
					int selected_surface = indexOf(selectedSurface);
					if (selected_surface == -1) {
						// no surface is selected
						if (maxVideo.equals("video2")) {
							verticalSeekBar.setProgressAndThumb(frame_counter_2);
							currentProgress = frame_counter_2;
						}
					}
					else if (selected_surface == 1)
					{
						verticalSeekBar.setProgressAndThumb(frame_counter_2);
						currentProgress = frame_counter_2;
					}

				}

			}
			else {
				video2Finished = true;
			}
		}
	}

	/**
	 * Moves both clips back three counter steps of one each, clamping at 0. The seek bar follows
	 * the first counter.
	 */
	private void stepBwd() {
		for (int i = 0; i < frame_skip_count; i++) {

			frame_to_seek_1 = frame_counter_1 - FRAME_STEP_COUNT;
			frame_to_seek_2 = frame_counter_2 - FRAME_STEP_COUNT;

			Log.e("", "Retrieving frame number==>" + frame_to_seek_1);

			// Neither counter goes below 0, so repeated presses stop at the first counter value.
			if (frame_to_seek_2 < 0) {
				frame_to_seek_2 = 0;
			}

			if (frame_to_seek_1 < 0) {
				frame_to_seek_1 = 0;
			}

			frame_counter_1 = frame_to_seek_1;
			frame_counter_2 = frame_to_seek_2;
			currentProgress = frame_counter_1;
			Bitmap bmp1;
			Bitmap bmp2;
			bmp1 = videoBuffer1.get(frame_to_seek_1);
			bmp2 = videoBuffer2.get(frame_to_seek_2);
			// An even counter has no stored frame, so the key one below it, which is odd, is used
			// instead. At counter 0 this looks up -1, which holds no frame.
			if (bmp1 == null) {
				bmp1 = videoBuffer1.get(frame_to_seek_1 - FRAME_STEP_COUNT);
				Log.e("", "Got null frame");
			}
			if (bmp2 == null) {
				bmp2 = videoBuffer2.get(frame_to_seek_2 - FRAME_STEP_COUNT);
				Log.e("", "Got null frame");
			}

			verticalSeekBar.setProgressAndThumb(frame_counter_1);
			// This path always sets the frames as backgrounds, without rotation, whatever the path
			// or device.
			video1ImageView.setBackgroundDrawable(new BitmapDrawable(bmp1));
			video2ImageView.setBackgroundDrawable(new BitmapDrawable(bmp2));
		}

	}
	
	/**
	 * Steps one buffered frame back, but only while currentProgress is not past the counter. The
	 * counter holds the next key forward, so the frame shown is the odd key below it, and a
	 * backward step shows the key below that. For example, a counter of 5 shows key 1 and leaves 3.
	 * Stepping back also clears the finished flag.
	 */
	private void stepBwdSelected(int index) {
		if (index == 0) {
			// video1
			if (currentProgress <= frame_counter_1) {
				video1Finished = false;
				if (frame_counter_1 < 0) {
					frame_counter_1 = 0;
					currentProgress = 0;
				}

				// An even counter is treated like the odd one above it. For example, counter 4
				// becomes 5, then 3, and key 1 is shown.
				if (frame_counter_1 % 2 == 0) {
					frame_counter_1++;
				}
				// At counter 1 or 3, the key looked up is below 1 and holds no frame, so the view
				// is left as it is while the counter still drops, to -1 or 1. A negative counter
				// is reset to 0 by the next step or play.
				frame_counter_1 -= 2;

				mBitmap1 = videoBuffer1.get(frame_counter_1 - 2);
				if (mBitmap1 != null) {
					if (file1_path.contains("SwingPro") || file1_path.contains("local")) {
						if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							video1ImageView.setImageBitmap(rotateBitmap(mBitmap1));
						} else
						video1ImageView.setImageBitmap(mBitmap1);
					}
					else {
						video1ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap1));
					}
				}

				int selected_surface = indexOf(selectedSurface);
				if (selected_surface == -1) {
					// no surface is selected
					if (maxVideo.equals("video1")) {
						verticalSeekBar.setProgressAndThumb(frame_counter_1);
						currentProgress = frame_counter_1;
					}
				}
				else if (selected_surface == 0)
				{
					verticalSeekBar.setProgressAndThumb(frame_counter_1);
					currentProgress = frame_counter_1;
				}

			}
		}
		else
		{
			// video2
			if (currentProgress <= frame_counter_2) {
				video2Finished = false;
				if (frame_counter_2 < 0) {
					frame_counter_2 = 0;
					currentProgress = 0;
				}

				// Same even-counter adjustment as for the first clip.
				if (frame_counter_2 % 2 == 0) {
					frame_counter_2++;
				}
				frame_counter_2 -= 2;

				// Reads two keys below the updated counter, because the counter already points one
				// key past the frame on screen.
				mBitmap2 = videoBuffer2.get(frame_counter_2 - 2);
				if (mBitmap2 != null) {
					if (file2_path.contains("SwingPro") || file2_path.contains("local")) {
						if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							video2ImageView.setImageBitmap(rotateBitmap(mBitmap2));
						} else
						video2ImageView.setImageBitmap(mBitmap2);
					}
					else {
						video2ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap2));
					}
				}

				int selected_surface = indexOf(selectedSurface);
				if (selected_surface == -1) {
					// no surface is selected
					if (maxVideo.equals("video2")) {
						verticalSeekBar.setProgressAndThumb(frame_counter_2);
						currentProgress = frame_counter_2;
					}
				}
				else if (selected_surface == 1)
				{
					verticalSeekBar.setProgressAndThumb(frame_counter_2);
					currentProgress = frame_counter_2;
				}
			}
		}
	}

	/**
	 * Rotates a frame 90 degrees, so a 240x180 frame comes back 180x240. The frame first goes
	 * through a full-quality JPEG encode and decode. Each call allocates new bitmaps, and
	 * filtering is on for the rotation.
	 */
	Bitmap rotateBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		Bitmap byteToBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		int width = byteToBitmap.getWidth();
		int height = byteToBitmap.getHeight();
		// Rotate by 90 degrees
		Matrix mtx = new Matrix();
		mtx.postRotate(90);
		return Bitmap.createBitmap(byteToBitmap, 0, 0, width, height, mtx, true);
	}

	@Override
	public void onClick(View view) {

		// Done releases the buffers and closes the screen. The other three buttons act on both
		// clips until a surface has been touched, and on the selected surface after that.
		switch (view.getId()) {

		case R.id.done_text:
			releaseResources();
			finish();
			break;

		case R.id.backward_btn:

			// Both clips are paused before stepping, so no playback task moves the counters at the
			// same time.
			if (firstTappedStatus[0] && firstTappedStatus[1]) {
				pauseVideo1();
				pauseVideo2();
				stepBwdSelected(0);
				stepBwdSelected(1);
			}
			else {

				// Any index other than 0 is treated as the second clip, in both the pause and the
				// step call.
				int selected_surface = indexOf(selectedSurface);
				if (selected_surface == 0) {
					pauseVideo1();
				}
				else {
					pauseVideo2();
				}
				stepBwdSelected(selected_surface);
			}

			break;
		case R.id.play_pause_btn:

			if (firstTappedStatus[0] && firstTappedStatus[1]) {
				// play both videos
				if (playPause_txt.equals("play")) {
					// The finished flags are cleared only when both clips have ended, so both
					// restart together. If only one has ended, only the other one starts.
					if (video1Finished && video2Finished) {
						video1Finished = false;
						video2Finished = false;
					}
					play1 = true;
					if (frame_counter_1 < 0) {
						frame_counter_1 = 0;
					}

					play2 = true;
					if (frame_counter_2 < 0) {
						frame_counter_2 = 0;
					}
					task1 = new VideoTask1();
					task2 = new VideoTask2();

					// Each press creates new task objects, because an AsyncTask can be executed
					// only once.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						if (!video1Finished) {
							task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						if (!video2Finished) {
							task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					}
					else {
						if (!video1Finished) {
							task1.execute();
						}
						if (!video2Finished) {
							task2.execute();
						}
					}

					playPause_btn.setBackgroundResource(R.drawable.pause);
					playPause_txt = "pause";

				}
				else {

					// Pausing sets the button back to play only through the selection and
					// longest-clip rule in the pause methods.
					pauseVideo1();
					pauseVideo2();
				}
			}
			else {

				// With a surface selected, play and pause act on that clip alone. The button text
				// is global, so it reflects whichever clip was touched last.
				int selected_surface = indexOf(selectedSurface);
				if (playPause_txt.equals("play")) {
					if (selected_surface == 0) {
						// video surface 1
						if (frame_counter_1 < 0) {
							frame_counter_1 = 0;
						}
						play1 = true;
						task1 = new VideoTask1();

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else {
							task1.execute();
						}

					}
					else {
						if (frame_counter_2 < 0) {
							frame_counter_2 = 0;
						}
						play2 = true;
						task2 = new VideoTask2();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else {
							task2.execute();
						}

					}

					playPause_btn.setBackgroundResource(R.drawable.pause);
					playPause_txt = "pause";
				}
				else {

					if (selected_surface == 0) {
						pauseVideo1();
					}
					else {
						pauseVideo2();
					}
				}
			}

			break;
		case R.id.forward_btn:
			if (firstTappedStatus[0] && firstTappedStatus[1]) {
				pauseVideo1();
				pauseVideo2();
				stepFwdSelected(0);
				stepFwdSelected(1);
			}
			else {

				int selected_surface = indexOf(selectedSurface);
				if (selected_surface == 0) {
					// video surface 1

					pauseVideo1();
				}
				else {
					pauseVideo2();
				}
				stepFwdSelected(selected_surface);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Stops playback of the first clip. The play1 flag stops the task loop and the runnables it
	 * has posted. cancel(true) interrupts a task blocked in its wait or sleep.
	 */
	void pauseVideo1() {
		int selected_surface = indexOf(selectedSurface);

		if (selected_surface == -1) {
			// no surface is selected
			if (maxVideo.equals("video1")) {
				// The button is reset only when the seek bar and button are following this clip,
				// so pausing the other clip leaves it alone.
				playPause_btn.setBackgroundResource(R.drawable.play);
				playPause_txt = "play";
			}
		}
		else if (selected_surface == 0)
		{

			playPause_btn.setBackgroundResource(R.drawable.play);
			playPause_txt = "play";
		}
		play1 = false;

		if (task1 != null) {
			// The reference is dropped so the next play creates a new task.
			task1.cancel(true);
			task1 = null;
		}

	}

	/**
	 * Mirror of pauseVideo1 for the second clip, its flag and its task.
	 */
	void pauseVideo2() {
		int selected_surface = indexOf(selectedSurface);

		if (selected_surface == -1) {
			// no surface is selected
			if (maxVideo.equals("video2")) {
				playPause_btn.setBackgroundResource(R.drawable.play);
				playPause_txt = "play";
			}
		}
		else if (selected_surface == 1)
		{
			playPause_btn.setBackgroundResource(R.drawable.play);
			playPause_txt = "play";
		}
		play2 = false;
		if (task2 != null) {
			task2.cancel(true);
			task2 = null;
		}

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Every touch event on either image view, not only a tap, selects that surface and moves
		// the highlight over it.
		selectedSurface = view;
		int selected_surface = indexOf(selectedSurface);

		selectedView.setVisibility(View.GONE);
		int height = selectedSurface.getHeight();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);

		params.height = height;

		// The first surface's highlight is pinned to the top of the parent. The second is placed
		// just above the footer, and both take the touched view's height.
		if (selected_surface == 0) {
			// video surface 1
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			selectedView.setLayoutParams(params);
			selectedView.setVisibility(View.VISIBLE);
		}
		else {
			// video surface 2
			params.addRule(RelativeLayout.ABOVE, R.id.footer_layout);
			selectedView.setLayoutParams(params);
			selectedView.setVisibility(View.VISIBLE);
		}

		// The first touch on a surface pauses its clip and clears its flag, which moves the
		// buttons from both-clips mode to selected-surface mode.
		if (firstTappedStatus[selected_surface]) {
			// first touch on this surface: pause its video and sync the seek bar
			if (selected_surface == 0) {
				pauseVideo1();

				verticalSeekBar.setProgressAndThumb(frame_counter_1);
				currentProgress = frame_counter_1;
			}
			else {

				pauseVideo2();

				verticalSeekBar.setProgressAndThumb(frame_counter_2);
				currentProgress = frame_counter_2;
			}

			firstTappedStatus[selected_surface] = false;

		}

		// The seek bar is rescaled to the touched clip's range, 2n for n buffered frames. Progress
		// is set to its counter, and the button shows that clip's play state.
		if (selected_surface == 0) {
			verticalSeekBar.setMax((videoBuffer1.size()) * 2);
			verticalSeekBar.setProgressAndThumb(frame_counter_1);
			currentProgress = frame_counter_1;
			if (play1) {
				playPause_btn.setBackgroundResource(R.drawable.pause);
				playPause_txt = "pause";
			}
			else {
				playPause_btn.setBackgroundResource(R.drawable.play);
				playPause_txt = "play";
			}
		}
		else {
			verticalSeekBar.setMax((videoBuffer2.size()) * 2);
			verticalSeekBar.setProgressAndThumb(frame_counter_2);
			currentProgress = frame_counter_2;
			if (play2) {
				playPause_btn.setBackgroundResource(R.drawable.pause);
				playPause_txt = "pause";
			}
			else {
				playPause_btn.setBackgroundResource(R.drawable.play);
				playPause_txt = "play";
			}
		}
		// The activity's own touch handling decides whether the event counts as consumed.
		return super.onTouchEvent(event);
	}

	/**
	 * Derives FRAMES_TO_PLAY from the clip length in whole seconds, capped at 101 for 10 seconds
	 * or more.
	 */
	private void setMaxSeekbar(String filePath) {

		int video_duration = (getVideoDuration(filePath));
		Log.e("Video Duration", "" + video_duration);
		int frame_count = 0;
		// Worked values: 4 s gives (int) 40.4 = 40. 5 s gives 50 - 2 = 48. 9 s gives (int) 90.9 =
		// 90. A duration of 0, as returned on failure, gives 0 frames.
		if (video_duration < 10) {
			if (video_duration % 2 == 0 || video_duration == 9) {
				frame_count = (int) ((video_duration * 10.1));
			}
			else
			{
				frame_count = (int) ((video_duration * 10.1)) - 2;
			}

			FRAMES_TO_PLAY = frame_count;
		}
		else {
			frame_count = 101;
			FRAMES_TO_PLAY = frame_count;

		}

	}

	/**
	 * Returns the clip length in whole seconds, rounded down by TimeUnit conversion; for example,
	 * 9999 ms becomes 9.
	 */
	private int getVideoDuration(String file_path) {
		int duration = 0;
		long timeInMilliseconds = 0;
		try {
			MediaPlayer mp = MediaPlayer.create(VideoCompareImage.this, Uri.parse(file_path));
			int millis = mp.getDuration();
			mp.release();
			timeInMilliseconds = millis;
			duration = (int) TimeUnit.SECONDS.convert(timeInMilliseconds, TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			// MediaPlayer.create returns null when it cannot open the file, so the call on mp
			// throws here. Both clips are then paused and 0 is returned.
			pauseVideo1();
			pauseVideo2();
		}
		return duration;
	}

	/**
	 * Compares by reference. A null or unknown view gives -1, which the callers read as "no
	 * surface selected".
	 */
	private int indexOf(View view) {
		int index = -1;
		for (int i = 0; i < mImageViews.length; i++) {
			if (mImageViews[i] == view) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * Each loader's onPostExecute calls this on the main thread. Only the call that finds both
	 * flags set does the work, so it runs once.
	 */
	public void onLoadingCompleted() {
		if (firstCompleted && secondCompleted) {
			Log.e("Buffer 1 Size", "" + videoBuffer1.size());
			Log.e("Buffer 2 Size", "" + videoBuffer2.size());

			// The loaders leave the counters past the last decoded frame, so both reset to 0 for
			// playback and stepping.
			frame_counter_1 = 0;
			frame_counter_2 = 0;

			// The clip with more frames wins and a tie goes to the second clip. For example, sizes
			// 150 and 120 give a maximum of 300, following the first clip.
			if (videoBuffer1.size() > videoBuffer2.size()) {
				defaultMaxProgress = videoBuffer1.size();
				maxVideo = "video1";
			}
			else {
				defaultMaxProgress = videoBuffer2.size();
				maxVideo = "video2";
			}
			verticalSeekBar.setMax(defaultMaxProgress * 2);

			progressDialog.dismiss();
		}
	}

	/**
	 * Plays the first clip on a pool thread by handing frames to the main thread one at a time. It
	 * runs until the end of the buffer or until play1 is cleared.
	 */
	private class VideoTask1 extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// restart from the beginning when the end was reached
			if (frame_counter_1 >= (videoBuffer1.size() * 2) - 1) {
				frame_counter_1 = 0;
			}
			// This loop only turns an even counter odd. The posted runnable turns an odd counter
			// even on the main thread, which moves playback to the next frame. Each pass waits for
			// that runnable, then the 80 ms sleep sets the pace, about 12.5 frames per second. Two
			// loop steps per frame means size*2 steps cover one full run.
			for (int i = 0; play1 && i < (videoBuffer1.size() * 2); i++) {

				if (frame_counter_1 % 2 == 0) {
					frame_counter_1++;
				}
				else {
					mBitmap1 = videoBuffer1.get(frame_counter_1);
					// With a missing key, the latch starts at zero, so await returns at once. The
					// counter stays odd and unchanged, so the loop keeps retrying that key every
					// 80 ms until i runs out or play1 is cleared.
					final CountDownLatch shown = new CountDownLatch(mBitmap1 != null ? 1 : 0);
					if (mBitmap1 != null) {
						videoHandler1.post(new Runnable() {

							@Override
							public void run() {
								// A runnable that runs after a pause does not show its frame, but
								// it still counts the latch down.
								if (play1) {

									if (file1_path.contains("SwingPro") || file1_path.contains("local")) {
										if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
											video1ImageView.setImageBitmap(rotateBitmap(mBitmap1));
										} else
										video1ImageView.setImageBitmap(mBitmap1);
									}
									else {
										video1ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap1));
									}

									int selected_surface = indexOf(selectedSurface);
									// Reaching key 2n-1 ends playback: the video is paused, marked
									// finished and its counter moved one past the key, so a step
									// back shows the key below. The next play then starts again
									// from 0 through the check at the top of doInBackground.
									if (frame_counter_1 >= ((videoBuffer1.size() * 2) - 1)) {

										if (selected_surface == -1) {
											// no surface is selected
											if (maxVideo.equals("video1")) {
												verticalSeekBar.setProgressAndThumb(frame_counter_1);
												currentProgress = frame_counter_1;
											}
										}
										else if (selected_surface == 0)
										{
											verticalSeekBar.setProgressAndThumb(frame_counter_1);
											currentProgress = frame_counter_1;
										}

										pauseVideo1();
										video1Finished = true;
										frame_counter_1++;

									}
									else {

										// The counter is advanced whether or not the seek bar
										// follows this clip. Only the seek bar and currentProgress
										// updates depend on the selection.
										if (selected_surface == -1) {
											// no surface is selected
											if (maxVideo.equals("video1")) {
												verticalSeekBar.setProgressAndThumb(frame_counter_1);
												frame_counter_1++;
												currentProgress = frame_counter_1;
											}
											else {
												frame_counter_1++;
											}
										}
										else if (selected_surface == 0)
										{
											verticalSeekBar.setProgressAndThumb(frame_counter_1);
											frame_counter_1++;
											currentProgress = frame_counter_1;
										}
										else {
											frame_counter_1++;
										}

									}

								}
								// The countdown runs on every path, so the waiting task thread is
								// always released, even when play1 was cleared first.
								shown.countDown();
							}
						});

					}

					try {
						// The next pass waits until the main thread has shown this frame and moved
						// the counter. cancel(true) in pauseVideo1 interrupts the wait or the sleep.
						// The exception is caught, and the loop then ends because play1 is false.
						shown.await();
						Thread.sleep(80);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

	}

	/**
	 * Mirror of VideoTask1 for the second clip. It uses play2, frame_counter_2, videoBuffer2 and
	 * videoHandler2, with the seek bar following surface 1.
	 */
	private class VideoTask2 extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// restart from the beginning when the end was reached
			if (frame_counter_2 >= (videoBuffer2.size() * 2) - 1) {
				frame_counter_2 = 0;
			}

			for (int i = 0; play2 && i < (videoBuffer2.size() * 2); i++) {
				if (frame_counter_2 % 2 == 0) {
					frame_counter_2++;
				}
				else {

					mBitmap2 = videoBuffer2.get(frame_counter_2);
					// As in VideoTask1, a missing key gives a latch of zero, so the loop polls the
					// same key at the 80 ms pace.
					final CountDownLatch shown = new CountDownLatch(mBitmap2 != null ? 1 : 0);
					if (mBitmap2 != null) {
						videoHandler2.post(new Runnable() {

							@Override
							public void run() {
								if (play2) {

									if (file2_path.contains("SwingPro") || file2_path.contains("local")) {
										if (!Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
											video2ImageView.setImageBitmap(rotateBitmap(mBitmap2));
										} else
										video2ImageView.setImageBitmap(mBitmap2);
									}
									else {
										video2ImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap2));
									}

									int selected_surface = indexOf(selectedSurface);
									if (frame_counter_2 >= ((videoBuffer2.size() * 2) - 1)) {
										if (selected_surface == -1) {
											// no surface is selected
											if (maxVideo.equals("video2")) {
												verticalSeekBar.setProgressAndThumb(frame_counter_2);
												currentProgress = frame_counter_2;
											}
										}
										else if (selected_surface == 1)
										{
											verticalSeekBar.setProgressAndThumb(frame_counter_2);
											currentProgress = frame_counter_2;
										}

										pauseVideo2();
										video2Finished = true;
										frame_counter_2++;

									}
									else {
										if (selected_surface == -1) {
											// no surface is selected
											if (maxVideo.equals("video2")) {
												verticalSeekBar.setProgressAndThumb(frame_counter_2);
												frame_counter_2++;
												currentProgress = frame_counter_2;
											}
											else {
												frame_counter_2++;
											}
										}
										else if (selected_surface == 1)
										{
											verticalSeekBar.setProgressAndThumb(frame_counter_2);
											frame_counter_2++;
											currentProgress = frame_counter_2;
										}
										else {
											frame_counter_2++;
										}

									}

								}
								shown.countDown();
							}
						});

					}
					try {
						shown.await();
						Thread.sleep(80);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			return null;
		}

	}

	/**
	 * Decodes the first clip into videoBuffer1 in the background. Every bitmap is 240x180
	 * ARGB_8888, or 172,800 bytes, so 150 frames hold about 25.9 MB.
	 */
	private class Buffer1Loader extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {

			// Each outer pass makes three counter steps. With FRAMES_TO_PLAY at 100, counters 0 to
			// 299 are visited and the odd keys 1 to 299 are buffered, 150 frames.
			for (int i = 0; i < FRAMES_TO_PLAY; i++) {
				for (int j = 0; j < 3; j++) {

					// even frames are skipped, odd frames are decoded and buffered
					if (frame_counter_1 % 2 == 0) {
						MainActivity.skipFrame();
						frame_counter_1++;
					}
					else {

						Bitmap bit_map = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
						// A result of -1 stops loading early. The buffer keeps the frames decoded
						// so far, and onPostExecute still reports completion.
						if (MainActivity.drawFrame(bit_map) == -1) {
							return null;
						}

						videoBuffer1.put(frame_counter_1, bit_map);
						frame_counter_1++;
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread after the background work ends, whether loading stopped early or
		 * finished the full count.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			firstCompleted = true;
			onLoadingCompleted();
		}
	}

	/**
	 * Mirror of Buffer1Loader for the second clip, its decoder calls and videoBuffer2.
	 */
	private class Buffer2Loader extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			for (int i = 0; i < FRAMES_TO_PLAY; i++) {
				for (int j = 0; j < 3; j++) {

					// even frames are skipped, odd frames are decoded and buffered
					if (frame_counter_2 % 2 == 0) {
						MainActivity.skipFrame1();
						frame_counter_2++;
					}
					else {

						Bitmap bit_map = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
						// As for the first clip, -1 ends loading early, and the frames already
						// stored are kept.
						if (MainActivity.drawFrame1(bit_map) == -1) {
							return null;
						}

						videoBuffer2.put(frame_counter_2, bit_map);
						frame_counter_2++;
					}
				}
			}
			return null;
		}

		/**
		 * Sets the second completion flag. Whichever loader finishes last lets onLoadingCompleted
		 * set up the seek bar and close the dialog.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			secondCompleted = true;
			onLoadingCompleted();
		}
	}
}
