/*
 * Shows a recorded swing one frame at a time and lets the user draw coloured lines and circles
 * over it. onCreate opens the file through MainActivity, shows a first frame and starts
 * BufferLoader, which fills videoBuffer with bitmaps at odd keys only. After that, VideoTask
 * playback, the step buttons and the vertical seek bar all move the shared frame_counter over
 * those keys, two at a time. Shapes are kept in the static shapesList as views, with a snapshot in
 * shapeAttributesNew that cancelling restores. When the video was opened from My Swings, pressing
 * Done or New also rewrites its shape rows in the database.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.customviews.BaseView;
import com.fentazo.swing.pro.customviews.Circle;
import com.fentazo.swing.pro.customviews.Line;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;
import com.fentazo.swing.pro.ffmpeg.MainActivity;
import com.fentazo.swing.pro.utils.AnimUtils;
import com.fentazo.swing.pro.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SaveVideoImage extends Activity implements View.OnClickListener {

	Button playPause_btn;
	Button forward_btn;
	Button backward_btn;
	TextView save_text;
	TextView redo_text;
	ImageView videoImageView;
	VerticalSeekBar verticalSeekBar;
	BaseView shape;
	/**
	 * Colour for the next shape or colour change; it is set here just before each Line or Circle
	 * is built and by the colour buttons, and it is reset to yellow in onStart.
	 */
	public static int shape_color = Color.YELLOW;
	RelativeLayout add_shapes_layout;
	TextView cancel_text;
	TextView done_text;
	Button add_btn;
	Button remove_shape_btn;
	Button add_line_btn;
	Button add_circle_btn;
	Button red_btn;
	Button yellow_btn;
	Button blue_btn;
	/**
	 * Either "line" or "circle"; it picks what add_shape_btn creates and tells the type-swap
	 * buttons whether the current shape must be replaced.
	 */
	String shapeSelected = "line";
	/**
	 * The shape that the colour, remove and type-swap buttons act on; static, like the two lists
	 * below, and recreated or reassigned on each onCreate.
	 */
	public static BaseView currentSelected;
	public static List<BaseView> shapesList;
	/**
	 * Snapshot of the shapes as last loaded or confirmed with Done; cancelShapes rebuilds the
	 * views from it, discarding any edits made since.
	 */
	public static List<VideoDetails> shapeAttributesNew;
	RelativeLayout parentView;
	RelativeLayout.LayoutParams shapeParams;
	DisplayMetrics displaymetrics;
	int metricsWidth;
	int metricsHeight;
	BaseView lastSelected;
	RelativeLayout sliding_layout;
	Button sliding_back_btn;
	RelativeLayout mySwings_layout;
	RelativeLayout library_layout;
	LayoutInflater inflater;
	int lineLength;
	boolean isFirstPlayed = true;
	/**
	 * Step size that stepFwd and stepBwd use between keys, unlike stepForward and stepBackward,
	 * which move by two.
	 */
	public static final int FRAME_STEP_COUNT = 1;
	/**
	 * Outer loop count for BufferLoader; each pass handles three frame positions and only odd
	 * positions are stored, so a full load buffers 100 × 3 / 2 = 150 bitmaps at keys 1, 3, …, 299.
	 */
	public int FRAMES_TO_PLAY = 100;
	private int frame_to_seek = 0;
	int frame_skip_count = 3;
	private Bitmap mBitmap;
	/**
	 * Frame position to bitmap; BufferLoader fills only odd keys, so the largest key is size × 2 −
	 * 1, and that bound is used throughout.
	 */
	private Map<Integer, Bitmap> videoBuffer = new HashMap<Integer, Bitmap>();
	public static boolean mySwingCompare = false;
	float radius;
	int strokeWidth;
	Bitmap videoThumbnail;
	int topMargin;
	int maxRadius;
	/**
	 * Written by BufferLoader and the VideoTask worker thread as well as by UI code;
	 * onLoadingCompleted resets it to 0 after buffering.
	 */
	public int frame_counter = 0;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * VideoTask run on the UI thread.
	 */
	private Handler videoHandler = new Handler();
	Object object = new Object();
	/**
	 * Volatile because the VideoTask worker thread reads it in its loop condition while the UI
	 * thread clears it in pauseVideo.
	 */
	volatile boolean play = false;
	Button back_btn;
	Button compare_btn;
	Button add_shape_btn;
	/**
	 * Either "play" or "pause"; the play/pause button's meaning is decided by this string, not by
	 * the play flag.
	 */
	String playPause_txt = "play";
	VideoTask videoTask;
	/**
	 * Last seek-bar position set by the code; the seek-bar listener compares user drags against it
	 * to choose a forward or backward step.
	 */
	int currentProgress;
	boolean isMySwings;
	String filePath;
	ProgressDialog progressDialog;
	boolean bufferingCompleted;
	boolean shapesLoaded;

	/**
	 * Runs only once BufferLoader has finished, since it needs the final buffer size. It sets the
	 * seek-bar maximum to size × 2 so that the range covers every odd key; for example, 150
	 * buffered frames give a maximum of 300. It then resets the counter, which buffering left at
	 * the end of the stream, and closes the blocking dialog.
	 */
	public void onLoadingCompleted() {
		if (bufferingCompleted) {
			Log.e("Buffer Size", "" + videoBuffer.size());
			frame_counter = 0;
			verticalSeekBar.setMax(videoBuffer.size() * 2);

			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_video_image);

		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		metricsWidth = displaymetrics.widthPixels;
		metricsHeight = displaymetrics.heightPixels;
		// Only the height is converted to dp; the width stays in pixels. Both are passed to every
		// new Line and Circle as its placement bounds.
		metricsHeight = (int) Utility.convertPixelsToDp(metricsHeight, this);

		// Default shape line length, stroke width, circle radius and maximum radius, plus the top
		// margin of the shape layer, all scale with screen density; medium and xhigh share values,
		// and unlisted densities get the smallest set.
		switch (displaymetrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			lineLength = 150;
			strokeWidth = 10;
			radius = 120;
			topMargin = 20;
			maxRadius = 250;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			lineLength = 110;
			strokeWidth = 7;
			radius = 80;
			topMargin = 50;
			maxRadius = 150;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			lineLength = 150;
			strokeWidth = 10;
			radius = 120;
			topMargin = 20;
			maxRadius = 250;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			lineLength = 190;
			strokeWidth = 13;
			radius = 160;
			topMargin = 20;
			maxRadius = 350;
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			lineLength = 230;
			strokeWidth = 16;
			radius = 200;
			topMargin = 20;
			maxRadius = 450;
			break;
		default:
			lineLength = 100;
			strokeWidth = 5;
			radius = 70;
			topMargin = 50;
			maxRadius = 150;
		}

		isMySwings = getIntent().getBooleanExtra("my_swings", false);
		// The static shape lists are replaced on every create, so shapes from an earlier instance
		// of this screen never carry over.
		shapesList = new ArrayList<BaseView>();
		shapeAttributesNew = new ArrayList<VideoDetails>();
		initViews();
		// Every shape view fills the area between the header and the footer, offset by the
		// density-based top margin.
		shapeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		shapeParams.setMargins(0, topMargin, 0, 0);
		shapeParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
		shapeParams.addRule(RelativeLayout.ABOVE, R.id.footer_layout);

		if (isMySwings) {
			filePath = getIntent().getStringExtra("file_path");
		} else {
			filePath = RecordNewSwing.LOCAL_FILE_PATH;
		}

		// Thread.currentThread() is the UI thread here, so this raises the priority of the thread
		// that handles input and drawing, not of the buffering task.
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		MainActivity.openFile1(filePath);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// On HTC devices six frames are skipped before the first frame is drawn.
			if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {
				MainActivity.skipFrame1();
				MainActivity.skipFrame1();
				MainActivity.skipFrame1();
				MainActivity.skipFrame1();
				MainActivity.skipFrame1();
				MainActivity.skipFrame1();
			}

			// From API 14 frames are drawn at 368×276, on older versions at 240×180; BufferLoader
			// uses the same sizes and calls, so buffered frames match this first frame.
			videoThumbnail = Bitmap.createBitmap(368, 276,
					Bitmap.Config.ARGB_8888);
			MainActivity.drawSingleFrameSavedImage(videoThumbnail);
		} else {
			videoThumbnail = Bitmap.createBitmap(240, 180,
					Bitmap.Config.ARGB_8888);
			MainActivity.drawSingleFrame(videoThumbnail);
		}

		// Frames are turned 90° except on Samsung devices and on versions below API 14; every
		// frame display in this class repeats this check.
		if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(videoThumbnail)));
		} else {
			videoImageView.setBackgroundDrawable(new BitmapDrawable(
					videoThumbnail));
		}

		// Not cancelable, so the user can't reach the playback controls before the buffer and
		// seek-bar range exist; onLoadingCompleted or onDestroy dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait while video loads.");
		progressDialog.show();

		new BufferLoader().execute();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.screenBrightness = 1F;
			getWindow().setAttributes(layout);
		}
	}

	/**
	 * Reads the duration in milliseconds through a temporary MediaPlayer and truncates it to whole
	 * seconds, so 4 500 ms gives 4.
	 */
	private int getVideoDuration() {
		MediaPlayer mp = MediaPlayer.create(this, Uri.parse(filePath));
		int duration = mp.getDuration(); // in millisecond
		mp.release();
		int durationInSeconds = (int) TimeUnit.SECONDS.convert(duration,
				TimeUnit.MILLISECONDS);
		return durationInSeconds;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("OnStart", "Inside onStart");

		// For a saved swing, the video's metadata is read from the first matching database row.
		// Column order: 0–6 are metadata, 14 is the colour, 15 the shape type, 7–10 the line
		// values, 11–13 the circle values and 18 the timestamp. When no row matches, an empty
		// VideoDetails is stored.
		if (isMySwings) {
			VideoDetails videoDetails = new VideoDetails();
			String userName = GogiApplication.getStringValue("userName").trim();
			Cursor detailCursor = GogiApplication.gogiDBAdapter.fetchVideoDetail(
					userName, filePath);
			if (detailCursor.getCount() != 0) {
				detailCursor.moveToFirst();
				videoDetails.setFileName(detailCursor.getString(0));
				videoDetails.setFileDate(detailCursor.getString(1));
				videoDetails.setFilePath(detailCursor.getString(2));
				videoDetails.setUserName(detailCursor.getString(3));
				videoDetails.setClubName(detailCursor.getString(4));
				videoDetails.setCamerAngle(detailCursor.getString(5));
				videoDetails.setNotes(detailCursor.getString(6));
				videoDetails.setTimestamp(Double.parseDouble(detailCursor
						.getString(18)));
				ArrayList<Float> shapeProperties = new ArrayList<Float>();
				videoDetails.setShapeType(detailCursor.getString(15));
				videoDetails.setShape_color(detailCursor.getInt(14));
				if (detailCursor.getString(15).equalsIgnoreCase("line")) {
					shapeProperties.add(detailCursor.getFloat(7));
					shapeProperties.add(detailCursor.getFloat(8));
					shapeProperties.add(detailCursor.getFloat(9));
					shapeProperties.add(detailCursor.getFloat(10));
				} else {
					shapeProperties.add(detailCursor.getFloat(11));
					shapeProperties.add(detailCursor.getFloat(12));
					shapeProperties.add(detailCursor.getFloat(13));
				}
				videoDetails.setShapeProperties(shapeProperties);
			}
			detailCursor.close();

			// MySwings.videoDetail supplies the metadata that Done, New, deleteVideoShapes and
			// insertDefaultVideo write back to the database.
			MySwings.videoDetail = videoDetails;

			save_text.setVisibility(View.GONE);
			redo_text.setVisibility(View.GONE);
			String thumbNailPath = Environment.getExternalStorageDirectory()
					+ "/SwingPro/";

			String thumbNailName = filePath.replace(thumbNailPath, "").replace(
					".mp4", "");

			try {
				URLEncoder.encode(thumbNailName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// onStart runs again each time the user returns to this screen, so shapesLoaded makes
			// the saved shapes be added as views only once per instance.
			if (VideoDescription.shapeAttributes != null && !shapesLoaded) {
				shapesLoaded = true;
				for (VideoDetails videoDetail : VideoDescription.shapeAttributes) {
					// Each loaded shape is also copied into the snapshot, so that Cancel brings
					// back the saved shapes.
					shapeAttributesNew.add(videoDetail);
					String shapeType = videoDetail.getShapeType();
					List<Float> shapeProperties = videoDetail
							.getShapeProperties();
					shape = null;
					if (shapeType.equalsIgnoreCase("line")) {
						// The colour must be set before the constructor runs; it is read from the
						// stored shape for every line and circle.
						shape_color = videoDetail.getShape_color();
						shape = new Line(this, shapeProperties.get(0),
								shapeProperties.get(1), shapeProperties.get(2),
								shapeProperties.get(3), false, strokeWidth);
						parentView.addView(shape, shapeParams);
					} else {
						shape_color = videoDetail.getShape_color();
						shape = new Circle(this, shapeProperties.get(0),
								shapeProperties.get(1), shapeProperties.get(2),
								false, strokeWidth, maxRadius);
						parentView.addView(shape, shapeParams);
					}
					shapesList.add(shape);
				}
			}

			// The newest shape becomes the selection target; with no shapes, lastSelected and so
			// currentSelected stay as they were.
			if (shapesList.size() != 0) {
				lastSelected = shapesList.get(shapesList.size() - 1);
			}
			currentSelected = lastSelected;
			bringSeekbarOnTop();
		} else {
			// For a new recording, the shared local path and this activity's path are reset to the
			// fixed hidden file in the SwingPro folder.
			RecordNewSwing.LOCAL_FILE_PATH = Environment
					.getExternalStorageDirectory() + "/SwingPro/.local.mp4";
			filePath = RecordNewSwing.LOCAL_FILE_PATH;
		}

		videoImageView.setVisibility(View.VISIBLE);
		disableShapes();
		shape_color = Color.YELLOW;
		playPause_btn.setBackgroundResource(R.drawable.play);

		// Touching the video deselects all shapes. When shapes exist, it also sets
		// Utility.isVideoTouch, which stops the line and circle buttons from swapping the current
		// shape. Returning false leaves the touch unconsumed.
		videoImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				deSelectShapes();
				if (shapesList.size() != 0) {
					Utility.isVideoTouch = true;
				}
				return false;
			}

		});

		verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Grabbing the seek bar stops playback first, so VideoTask does not move the
				// counter while the user drags.
				if (play) {
					pauseVideo();
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags are handled; setProgressAndThumb calls from the code itself fall
				// through. Each in-range change makes one step, at most one shown frame, in the
				// direction of the drag, however far the thumb moved.
				if (fromUser) {
					if (progress >= 0
							&& progress <= (videoBuffer.size() * 2)) {
						/*
						 * Update the seekbar according to
						 * backward, forward
						 */
						if (progress > currentProgress) {
							stepForward();
						} else {
							if (progress < currentProgress) {
								stepBackward();
							}
						}
					} else {
						// Out-of-range progress snaps to the first buffered key (1) or the last
						// one (size × 2 − 1, e.g. 299 for 150 frames).
						if (progress <= 0) {
							pauseVideo();
							frame_counter = 1;
							mBitmap = videoBuffer
									.get(frame_counter);
							if (mBitmap != null) {
								// Paths under the SwingPro folder or containing "local" get the
								// device rotation rule; any other path is shown unrotated.
								if (filePath.contains("SwingPro") || filePath.contains("local")) {

									if (!Build.MANUFACTURER
											.equalsIgnoreCase("samsung")
											&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
										if (mBitmap != null) {
											videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(mBitmap)));
										}
									} else {
										videoImageView
												.setBackgroundDrawable(new BitmapDrawable(
														mBitmap));
									}
								} else {
									videoImageView
											.setBackgroundDrawable(new BitmapDrawable(
													mBitmap));
								}
								currentProgress = frame_counter;
								verticalSeekBar
										.setProgressAndThumb(frame_counter);

							}
						} else {
							pauseVideo();
							frame_counter = (videoBuffer.size() * 2) - 1;
							mBitmap = videoBuffer
									.get(frame_counter);
							if (mBitmap != null) {
								if (filePath.contains("SwingPro") || filePath.contains("local")) {
									if (!Build.MANUFACTURER
											.equalsIgnoreCase("samsung")
											&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
										if (mBitmap != null) {
											videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(mBitmap)));
										}
									} else {
										videoImageView
												.setBackgroundDrawable(new BitmapDrawable(
														mBitmap));
									}
								} else {
									videoImageView
											.setBackgroundDrawable(new BitmapDrawable(
													mBitmap));
								}
								verticalSeekBar
										.setProgressAndThumb(frame_counter);
								currentProgress = frame_counter;
							}
						}

					}

				}

			}
		});
	}

	@Override
	protected void onStop() {
		// Stops playback on leaving the screen so that the worker thread does not keep posting
		// frames to a hidden view.
		pauseVideo();
		System.gc();
		super.onStop();
	}

	private void initViews() {
		parentView = (RelativeLayout) findViewById(R.id.parent_layout);
		back_btn = (Button) findViewById(R.id.sBack_btn);
		back_btn.setOnClickListener(this);
		add_btn = (Button) findViewById(R.id.add_btn);
		add_btn.setOnClickListener(this);
		compare_btn = (Button) findViewById(R.id.compare_btn);
		compare_btn.setOnClickListener(this);
		playPause_btn = (Button) findViewById(R.id.play_pause_btn);
		playPause_btn.setOnClickListener(this);
		forward_btn = (Button) findViewById(R.id.forward_btn);
		forward_btn.setOnClickListener(this);
		backward_btn = (Button) findViewById(R.id.backward_btn);
		backward_btn.setOnClickListener(this);
		verticalSeekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);
		verticalSeekBar.setVisibility(View.VISIBLE);

		save_text = (TextView) findViewById(R.id.save_text);
		save_text.setOnClickListener(this);
		redo_text = (TextView) findViewById(R.id.redo_text);
		redo_text.setOnClickListener(this);
		videoImageView = (ImageView) findViewById(R.id.video_view_thumb);
		videoImageView.setScaleType(ImageView.ScaleType.CENTER);

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The compare panel is inflated without being attached; compare_btn adds it to parentView
		// and the back, My Swings and library actions remove it again.
		sliding_layout = (RelativeLayout) inflater.inflate(
				R.layout.video_compare_dialog, parentView, false);
		sliding_back_btn = (Button) sliding_layout.findViewById(R.id.back_btn);
		sliding_back_btn.setOnClickListener(this);
		mySwings_layout = (RelativeLayout) sliding_layout
				.findViewById(R.id.myswings_layout);
		mySwings_layout.setOnClickListener(this);
		library_layout = (RelativeLayout) sliding_layout
				.findViewById(R.id.pro_library_layout);
		library_layout.setOnClickListener(this);

		add_shapes_layout = (RelativeLayout) findViewById(R.id.add_shapes_layout);
		add_shapes_layout.setOnClickListener(this);
		// The shape-editing panel stays hidden until add_btn or New opens it.
		add_shapes_layout.setVisibility(View.GONE);
		cancel_text = (TextView) findViewById(R.id.cancel_text);
		cancel_text.setOnClickListener(this);
		done_text = (TextView) findViewById(R.id.done_text);
		done_text.setOnClickListener(this);
		add_shape_btn = (Button) findViewById(R.id.add_shape_btn);
		add_shape_btn.setOnClickListener(this);
		remove_shape_btn = (Button) findViewById(R.id.remove_shape_btn);
		remove_shape_btn.setOnClickListener(this);
		add_line_btn = (Button) findViewById(R.id.add_line_btn);
		add_line_btn.setOnClickListener(this);
		add_circle_btn = (Button) findViewById(R.id.add_circle_btn);
		add_circle_btn.setOnClickListener(this);
		yellow_btn = (Button) findViewById(R.id.yellow_btn);
		yellow_btn.setOnClickListener(this);
		blue_btn = (Button) findViewById(R.id.blue_btn);
		blue_btn.setOnClickListener(this);
		red_btn = (Button) findViewById(R.id.red_btn);
		red_btn.setOnClickListener(this);
	}

	/**
	 * Re-encodes the frame as JPEG at quality 100 and decodes it, then returns a copy turned 90°
	 * clockwise with filtering, so width and height swap: 368×276 comes back as 276×368. The JPEG
	 * round trip drops any alpha channel.
	 */
	Bitmap rotateBitmap(Bitmap bitmap) {
		// Initialize the ByteArrayOutputStream class
		// to compress the bitmap
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();

		// Compress the bitmap
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);

		// Converting image to byte array
		byte[] bytearray = bytearrayoutputstream.toByteArray();
		Bitmap bitmapimage = BitmapFactory.decodeByteArray(bytearray, 0,
				bytearray.length);
		int srcWidth = bitmapimage.getWidth();
		int srcHeight = bitmapimage.getHeight();
		// for rotating the bitmap
		Matrix matrix = new Matrix();
		matrix.postRotate(90);

		// Rotating the resulted bitmap
		return Bitmap.createBitmap(bitmapimage, 0, 0, srcWidth,
				srcHeight, matrix, true);

	}

	/**
	 * Advances frame_skip_count single frames, showing and caching each. When a key is not yet
	 * buffered, key 0 is skipped in the stream with no image; any other key gets a new 400×300
	 * bitmap filled by MainActivity.drawFrame and stored under that key.
	 */
	private synchronized void stepFwd() {
		for (int i = 0; i < frame_skip_count; i++) {

			mBitmap = videoBuffer.get(frame_counter);
			if (mBitmap == null) {
				if (frame_counter == 0) {
					MainActivity.skipFrame();
					frame_counter++;
					continue;
				}
				mBitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
				MainActivity.drawFrame(mBitmap);
			}

			if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

				if (mBitmap != null) {

					videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(mBitmap)));
				}
			} else {
				videoImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			}

			videoBuffer.put(frame_counter, mBitmap);

			frame_counter += FRAME_STEP_COUNT;
			currentProgress = frame_counter;
			verticalSeekBar.setProgressAndThumb(frame_counter);
		}
	}

	/**
	 * Moves back frame_skip_count single keys, never below 0, showing each one. When a key is not
	 * buffered, the key one below is tried instead; with the odd-only buffer that is the
	 * neighbouring stored frame.
	 */
	private void stepBwd() {
		for (int j = 0; j < frame_skip_count; j++) {

			frame_to_seek = frame_counter - FRAME_STEP_COUNT;

			if (frame_to_seek < 0) {
				frame_to_seek = 0;
			}

			frame_counter = frame_to_seek;
			currentProgress = frame_counter;

			Bitmap bmp = videoBuffer.get(frame_to_seek);

			if (bmp == null) {
				bmp = videoBuffer.get(frame_to_seek - FRAME_STEP_COUNT);
				Log.e("", "Got null frame");
			}

			if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

				if (bmp != null) {

					videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(bmp)));
				}
			} else {
				videoImageView.setBackgroundDrawable(new BitmapDrawable(bmp));
			}

			verticalSeekBar.setProgressAndThumb(frame_counter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Discards the shape edits, rebuilding the views from the last snapshot.
		case R.id.cancel_text:
			Utility.isVideoTouch = false;
			cancelShapes();
			bringSeekbarOnTop();
			break;
		// Adds a default-size shape of the chosen type, makes it the only selected one and appends
		// it, so it becomes the last shape.
		case R.id.add_shape_btn:
			Utility.isVideoTouch = false;
			shape = null;
			if (shapeSelected.equalsIgnoreCase("line")) {
				shape = new Line(this, metricsWidth, metricsHeight, false,
						lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
			} else {
				if (shapeSelected.equalsIgnoreCase("circle")) {
					shape = new Circle(this, metricsWidth, metricsHeight,
							false, radius, strokeWidth, maxRadius);
					parentView.addView(shape, shapeParams);
					currentSelected = shape;
				}
			}

			for (BaseView vi : shapesList) {
				vi.removeSelection();
			}
			shapesList.add(shape);
			bringSeekbarOnTop();
			break;
		case R.id.remove_shape_btn:
			Utility.isVideoTouch = false;
			// After removal, the newest remaining shape is selected and highlighted.
			shapesList.remove(currentSelected);
			parentView.removeView(currentSelected);
			if (shapesList.size() != 0) {
				currentSelected = shapesList.get(shapesList.size() - 1);
			}
			currentSelected.addSelection();
			break;
		// Confirms the edits. The shape views are turned into a new snapshot, and only Line and
		// Circle instances are kept. The panel is hidden and redo becomes "New".
		case R.id.done_text:
			Utility.isVideoTouch = false;
			lastSelected = currentSelected;
			disableShapes();
			shapeAttributesNew = new ArrayList<VideoDetails>();
			for (BaseView b : shapesList) {
				VideoDetails videoDet = new VideoDetails();
				if (b instanceof Line) {
					videoDet.setShapeType("line");
					videoDet.setShape_color(b.getColour());
					videoDet.setShapeProperties(b.getProperties());
					shapeAttributesNew.add(videoDet);
				} else {
					if (b instanceof Circle) {
						videoDet.setShapeType("circle");
						videoDet.setShape_color(b.getColour());
						videoDet.setShapeProperties(b.getProperties());
						shapeAttributesNew.add(videoDet);
					}
				}
			}
			add_shapes_layout.setVisibility(View.GONE);
			if (!isMySwings)
				save_text.setVisibility(View.VISIBLE);
			redo_text.setVisibility(View.VISIBLE);
			redo_text.setText("New");
			// For a saved swing, the database rows are replaced: old shape rows are deleted, then
			// one row is inserted per shape, each repeating the video's metadata. With no shapes,
			// a single default row keeps the video's record.
			if (isMySwings) {
				deleteVideoShapes();
				if (shapeAttributesNew.size() != 0) {
					for (VideoDetails videoDetail : shapeAttributesNew) {
						String shapeType = videoDetail.getShapeType();
						List<Float> shapeProperties = videoDetail
								.getShapeProperties();
						GogiApplication.gogiDBAdapter.insertVideo(MySwings.videoDetail.getFileName(),
								MySwings.videoDetail.getFileDate(), MySwings.videoDetail
								.getFilePath(), MySwings.videoDetail.getUserName(),
								MySwings.videoDetail.getClubName(), MySwings.videoDetail
								.getCamerAngle(), MySwings.videoDetail.getNotes(),
								shapeType, shapeProperties, videoDetail
								.getShape_color(), MySwings.videoDetail
								.getTimestamp());
					}
				} else {
					insertDefaultVideo();
				}
			}
			break;
		case R.id.add_line_btn:
			// Switching type replaces the current shape with a new default-size one of the other
			// type, keeping its colour. This happens only when a shape exists, the video wasn't
			// touched, and the current type differs.
			if (!Utility.isVideoTouch) {
				if (shapesList.size() != 0) {
					if (shapeSelected.equals("circle")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Line(this, metricsWidth, metricsHeight,
								false, lineLength, strokeWidth);
						parentView.addView(shape, shapeParams);
						currentSelected = shape;
						shapesList.add(shape);
					}
				}
			}
			shapeSelected = "line";
			add_circle_btn.setBackgroundResource(R.drawable.circle_unselected);
			add_line_btn.setBackgroundResource(R.drawable.line_selected);
			bringSeekbarOnTop();
			break;
		case R.id.add_circle_btn:
			if (!Utility.isVideoTouch) {
				if (shapesList.size() != 0) {
					if (shapeSelected.equals("line")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Circle(this, metricsWidth, metricsHeight,
								false, radius, strokeWidth, maxRadius);
						parentView.addView(shape, shapeParams);
						currentSelected = shape;
						shapesList.add(shape);
					}
				}
			}
			shapeSelected = "circle";
			add_line_btn.setBackgroundResource(R.drawable.line_unselected);
			add_circle_btn.setBackgroundResource(R.drawable.circle_selected);
			bringSeekbarOnTop();
			break;
		case R.id.yellow_btn:
			// Re-highlights the current shape if any exist, then recolours it from shape_color;
			// the two lines after this must keep that order.
			setCurrentSelection();
			shape_color = Color.YELLOW;
			currentSelected.changeColour();
			break;
		case R.id.blue_btn:
			setCurrentSelection();
			shape_color = Color.BLUE;
			currentSelected.changeColour();
			break;
		case R.id.red_btn:
			setCurrentSelection();
			shape_color = Color.RED;
			currentSelected.changeColour();
			break;
		// Closes the compare panel and re-enables the header buttons that compare_btn disabled.
		case R.id.back_btn:
			enableHeaderViews();
			AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout, this);
			parentView.removeView(sliding_layout);
			break;
		case R.id.sBack_btn:
			// A saved swing returns to its caller. A new recording goes to SwingAnalyzer with
			// CLEAR_TOP, which clears the activities above it in the stack.
			if (isMySwings)
				finish();
			else {
				Intent newIntent = new Intent(this, SwingAnalyzer.class);
				newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(newIntent);
			}
			break;
		// Enters edit mode. With no shapes a default yellow-by-default line is created first.
		// Every shape becomes touchable, the last one is highlighted, and Save and Redo are hidden
		// while editing.
		case R.id.add_btn:
			Utility.isVideoTouch = false;
			if (shapesList.size() == 0) {
				shape = new Line(this, metricsWidth, metricsHeight, false,
						lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
				lastSelected = currentSelected;
				shapesList.add(shape);
				shapeSelected = "line";
				add_circle_btn
						.setBackgroundResource(R.drawable.circle_unselected);
				add_line_btn.setBackgroundResource(R.drawable.line_selected);
			}
			if (shapesList.size() != 0) {
				lastSelected.addSelection();
			}
			for (BaseView b : shapesList) {
				b.enableTouchEvent();
			}
			add_shapes_layout.setVisibility(View.VISIBLE);
			save_text.setVisibility(View.GONE);
			redo_text.setVisibility(View.GONE);
			bringSeekbarOnTop();
			break;
		case R.id.compare_btn:
			// The header buttons stay disabled while the panel is open; enableHeaderViews turns
			// them back on when the panel closes through one of its own actions.
			back_btn.setEnabled(false);
			add_btn.setEnabled(false);
			compare_btn.setEnabled(false);
			if (!sliding_layout.isShown()) {
				AnimUtils.setLayoutAnim_slideupfrombottom(sliding_layout, this);
				parentView.addView(sliding_layout);
			} else {
				AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout, this);
				parentView.removeView(sliding_layout);

			}
			break;
		case R.id.redo_text:
			Utility.isVideoTouch = false;
			// Any text other than "New" closes the screen; Done sets "New", which turns the button
			// into a full reset.
			if (!redo_text.getText().toString().equalsIgnoreCase("New")) {
				finish();
			} else {
				// The reset deletes the stored shapes of a saved swing and inserts the default
				// row. It then clears both lists and starts a fresh yellow line in edit mode.
				shape_color = Color.YELLOW;
				if (isMySwings) {
					deleteVideoShapes();
					insertDefaultVideo();
				}
				shapeAttributesNew.clear();
				for (BaseView b : shapesList) {
					parentView.removeView(b);
				}
				shapesList.clear();
				shape = new Line(this, metricsWidth, metricsHeight, false,
						lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
				shapesList.add(shape);
				shapeSelected = "line";
				add_circle_btn
						.setBackgroundResource(R.drawable.circle_unselected);
				add_line_btn.setBackgroundResource(R.drawable.line_selected);
				add_shapes_layout.setVisibility(View.VISIBLE);
				save_text.setVisibility(View.GONE);
				redo_text.setVisibility(View.GONE);
				bringSeekbarOnTop();
			}
			break;
		case R.id.save_text:
			Intent i = new Intent(this, SwingInformation.class);
			startActivity(i);
			break;
		case R.id.backward_btn:
			pauseVideo();
			stepBackward();
			break;
		case R.id.play_pause_btn:
			// A seek bar at 0 also resets the last known position so that the next drag compares
			// against 0.
			if (verticalSeekBar.getProgress() == 0)
				currentProgress = 0;
			if (playPause_txt.equals("play")) {
				// A counter left at −1 by stepBackward is clamped before playback starts.
				if (frame_counter < 0) {
					frame_counter = 0;
				}
				play = true;
				// Each play starts a new VideoTask; pauseVideo cancels the previous one and clears
				// the reference.
				videoTask = new VideoTask();
				videoTask.execute();
				playPause_btn.setBackgroundResource(R.drawable.pause);
				playPause_txt = "pause";
			} else {
				pauseVideo();
			}
			break;
		case R.id.forward_btn:
			pauseVideo();
			stepForward();
			break;
		case R.id.myswings_layout:
			enableHeaderViews();
			parentView.removeView(sliding_layout);

			// Opens My Swings in compare mode, passing this video's path as the first file.
			Intent myswing = new Intent(this, MySwings.class);
			myswing.putExtra("file1_path", filePath);
			myswing.putExtra("isMySwingSelected", true);
			myswing.putExtra("isCompare", true);
			startActivity(myswing);
			break;
		case R.id.pro_library_layout:
			enableHeaderViews();
			parentView.removeView(sliding_layout);
			// The static flag is set only on the library route, before ProSwingLibrary opens in
			// compare mode with this video as the first file.
			mySwingCompare = true;
			Intent intent = new Intent(this, ProSwingLibrary.class);
			intent.putExtra("file1_path", filePath);
			intent.putExtra("isMySwingSelected", true);
			intent.putExtra("isCompare", true);
			startActivity(intent);
			break;
		}
	}

	// Only odd frame indices hold buffered bitmaps, so stepping moves by two.
	void stepForward() {
		// Example: with the counter at 4 it becomes 5, key 5 is shown and the counter ends at 7.
		// Once the counter passes the last key (for example 301 with 150 frames), the bound fails
		// and nothing changes.
		if (frame_counter <= videoBuffer.size() * 2 - 1) {
			if (frame_counter < 0) {
				frame_counter = 0;
				currentProgress = 0;
			}
			if (frame_counter % 2 == 0) {
				frame_counter++;
			}
			mBitmap = videoBuffer.get(frame_counter);
			if (mBitmap != null) {
				if (filePath.contains("SwingPro") || filePath.contains("local")) {
					if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
							&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(mBitmap)));
					} else {
						videoImageView.setBackgroundDrawable(new BitmapDrawable(
								mBitmap));
					}
				} else {
					videoImageView.setBackgroundDrawable(new BitmapDrawable(
							mBitmap));
				}

				frame_counter += 2;
				verticalSeekBar.setProgressAndThumb(frame_counter);
				currentProgress = frame_counter;
			}
		}

	}

	/**
	 * Steps one buffered frame back. Like stepForward and playback, it reads the counter as the key
	 * after the frame shown: an even counter is first moved up to the odd key above it, and the
	 * frame two keys before the shown one (counter - 4) is shown if present. The counter then drops
	 * by two whether or not a frame was found, so it again sits after the frame shown. From 1 it
	 * ends at -1; the next step or play clamps the negative value to 0.
	 */
	void stepBackward() {
		if (frame_counter < 0) {
			frame_counter = 0;
			currentProgress = 0;
		}
		if (frame_counter % 2 == 0) {
			frame_counter++;
		}
		mBitmap = videoBuffer.get(frame_counter - 4);
		if (mBitmap != null) {
			if (filePath.contains("SwingPro") || filePath.contains("local")) {
				if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(mBitmap)));
				} else {
					videoImageView
							.setBackgroundDrawable(new BitmapDrawable(mBitmap));
				}
			} else {
				videoImageView.setBackgroundDrawable(new BitmapDrawable(
						mBitmap));
			}
		}
		frame_counter -= 2;
		currentProgress = frame_counter;
		verticalSeekBar.setProgressAndThumb(frame_counter);
	}

	/**
	 * The flag is cleared before the cancel, so a VideoTask runnable that is already queued skips
	 * drawing. Cancelling with interrupt wakes the worker from its await or sleep; it then sees
	 * play is false and leaves its loop.
	 */
	void pauseVideo() {
		play = false;
		if (videoTask != null) {
			videoTask.cancel(true);
			videoTask = null;
		}
		playPause_btn.setBackgroundResource(R.drawable.play);
		playPause_txt = "play";
	}

	/**
	 * Writes one row with the video's metadata and an empty shape type, so a saved swing keeps its
	 * record after all its shapes are removed.
	 */
	private void insertDefaultVideo() {
		GogiApplication.gogiDBAdapter.insertVideoDefault(MySwings.videoDetail.getFileName(),
				MySwings.videoDetail.getFileDate(), MySwings.videoDetail
				.getFilePath(), MySwings.videoDetail.getUserName(),
				MySwings.videoDetail.getClubName(), MySwings.videoDetail
				.getCamerAngle(), MySwings.videoDetail.getNotes(), "",
				MySwings.videoDetail.getTimestamp());
	}

	/**
	 * Deletes the stored rows for this user name and file name; callers insert the replacement
	 * rows right after.
	 */
	private void deleteVideoShapes() {
		GogiApplication.gogiDBAdapter.deleteVideoShapes(MySwings.videoDetail.getUserName(),
				MySwings.videoDetail.getFileName());
	}

	/**
	 * Shape views are added to parentView after the seek bar, so each change to the shapes is
	 * followed by this call to put the seek bar above them again in drawing order.
	 */
	private void bringSeekbarOnTop() {
		parentView.bringChildToFront(verticalSeekBar);
	}

	private void setCurrentSelection() {
		if (shapesList.size() != 0) {
			currentSelected.addSelection();
		}
	}

	/**
	 * Removes every shape view and rebuilds the views from shapeAttributesNew, setting shape_color
	 * from each entry before it is built. It then selects the newest shape, makes all shapes
	 * untouchable and closes the editing panel. Save reappears only for a new recording.
	 */
	private void cancelShapes() {
		for (BaseView b : shapesList) {

			parentView.removeView(b);
		}
		shapesList.clear();
		for (VideoDetails videoDetail : shapeAttributesNew) {

			String shapeType = videoDetail.getShapeType();
			List<Float> shapeProperties = videoDetail.getShapeProperties();
			shape = null;

			if (shapeType.equalsIgnoreCase("line")) {
				shape_color = videoDetail.getShape_color();
				shape = new Line(this, shapeProperties.get(0), shapeProperties
						.get(1), shapeProperties.get(2), shapeProperties
						.get(3), false, strokeWidth);
				parentView.addView(shape, shapeParams);
			} else {
				shape_color = videoDetail.getShape_color();
				shape = new Circle(this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2), false,
						strokeWidth, maxRadius);
				parentView.addView(shape, shapeParams);
			}

			shapesList.add(shape);
		}
		if (shapesList.size() != 0) {
			lastSelected = shapesList.get(shapesList.size() - 1);
		}
		currentSelected = lastSelected;
		disableShapes();
		if (!isMySwings)
			save_text.setVisibility(View.VISIBLE);
		add_shapes_layout.setVisibility(View.GONE);
	}

	/**
	 * Leaves every shape unhighlighted and not touchable; used when editing ends and when the
	 * screen starts.
	 */
	private void disableShapes() {
		deSelectShapes();
		for (BaseView b : shapesList) {
			b.disableTouchEvent();
		}

	}

	private void deSelectShapes() {
		for (BaseView v : shapesList) {
			v.removeSelection();
		}

	}

	@Override
	public void onBackPressed() {
		// Stops playback and drops the buffered frames before leaving. If the compare panel is
		// open, it is closed; if the editing panel is open, unsaved shape edits are discarded.
		currentProgress = 0;
		play = false;
		if (videoBuffer.size() > 0) {
			videoBuffer.clear();
			videoBuffer = null;
		}
		frame_counter = 0;
		if (object != null) {
			object = null;
		}

		if (videoTask != null) {
			videoTask.cancel(true);
		}

		if (mBitmap != null) {
			mBitmap = null;
		}

		if (sliding_layout.isShown()) {
			enableHeaderViews();
			AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout, this);
			parentView.removeView(sliding_layout);
		} else if (add_shapes_layout.isShown()) {
			cancelShapes();

		}
		super.onBackPressed();
	}

	private void enableHeaderViews() {
		back_btn.setEnabled(true);
		add_btn.setEnabled(true);
		compare_btn.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		// Closes the loading dialog if buffering had not finished, and resets the static
		// video-touch flag so it does not carry into the next screen that reads it.
		super.onDestroy();
		if (mBitmap != null) {
			mBitmap = null;
		}

		Utility.isVideoTouch = false;

		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Buffers frames off the UI thread from the file opened in onCreate. It walks the shared
	 * counter one position at a time, skips even positions and stores a new bitmap for each odd
	 * one. A draw call that returns −1 ends buffering early; onPostExecute still runs then, so the
	 * dialog is always closed.
	 */
	private class BufferLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			for (int j = 0; j < FRAMES_TO_PLAY; j++) {

				for (int i = 0; i < 3; i++) {
					// Even frames are skipped; only odd frames are decoded and buffered
					if (frame_counter % 2 == 0) {
						MainActivity.skipFrame1();
						frame_counter++;
					} else {

						Bitmap frameBitmap;
						// Uses the same API split and frame sizes as the first frame drawn in
						// onCreate.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							frameBitmap = Bitmap.createBitmap(368, 276,
									Bitmap.Config.ARGB_8888);
							int eof = MainActivity.drawSingleFrameSavedImage(frameBitmap);
							if (eof == -1) {
								return null;
							}
						} else {
							frameBitmap = Bitmap.createBitmap(240, 180,
									Bitmap.Config.ARGB_8888);
							int eof = MainActivity.drawSingleFrame(frameBitmap);
							if (eof == -1) {
								return null;
							}
						}
						videoBuffer.put(frame_counter, frameBitmap);
						frame_counter++;
					}

				}
			}

			return null;
		}

		/**
		 * Runs on the UI thread once the loop finishes or returns early, and sets the flag that
		 * onLoadingCompleted checks.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			bufferingCompleted = true;
			onLoadingCompleted();
		}

	}

	/**
	 * Plays the buffer from the current counter position. Each odd key is shown through
	 * videoHandler on the UI thread, and playback stops at pause or at the last key.
	 */
	private class VideoTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// A counter at or past the last key (for example 299 or 300 with 150 frames) restarts
			// playback from the beginning.
			if (frame_counter >= videoBuffer.size() * 2 - 1)
				frame_counter = 0;
			// This worker thread moves the counter onto an odd key, and the posted runnable on the
			// UI thread advances it past that key. Each pass waits for that runnable, then the
			// 80 ms sleep per shown frame gives about 12.5 frames per second.
			for (int j = 0; play && j < videoBuffer.size() * 2; j++) {
				if (frame_counter % 2 == 0) {
					frame_counter++;
				} else {
					mBitmap = videoBuffer.get(frame_counter);
					// The latch counts 1 only when a runnable is posted, so await returns at once
					// for a missing key. The wait keeps the worker from changing mBitmap or the
					// counter before the UI thread has drawn the frame.
					final CountDownLatch shown = new CountDownLatch(mBitmap != null ? 1 : 0);
					if (mBitmap != null) {
						videoHandler.post(new Runnable() {
							@Override
							public void run() {
								// Playback may have been paused between posting and running, so
								// the flag is checked again here. countDown is called in every
								// case, so the worker never blocks forever.
								if (play) {
									if (filePath.contains("SwingPro") || filePath.contains("local")) {
										if (!Build.MANUFACTURER
												.equalsIgnoreCase("samsung")
												&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
											videoImageView.setBackgroundDrawable(new BitmapDrawable(rotateBitmap(mBitmap)));
										} else {
											videoImageView
													.setBackgroundDrawable(new BitmapDrawable(
															mBitmap));
										}
									} else {
										videoImageView
												.setBackgroundDrawable(new BitmapDrawable(
														mBitmap));
									}
									verticalSeekBar
											.setProgressAndThumb(frame_counter);
									// Reaching the last key stops playback and leaves the counter
									// just past it, as the steps do, so the next play starts over
									// from 0.
									if (frame_counter >= videoBuffer
											.size() * 2 - 1) {
										pauseVideo();
										frame_counter++;
										currentProgress = frame_counter;
									} else {
										frame_counter++;
										currentProgress = frame_counter;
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
}
