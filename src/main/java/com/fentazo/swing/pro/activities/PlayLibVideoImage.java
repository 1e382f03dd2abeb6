/*
 * Shows a video as a hand-steppable strip of decoded frames and lets the user draw line and circle
 * overlays on it, which are stored per fileName. onCreate opens the file through MainActivity,
 * shows a first-frame thumbnail and starts BufferLoader. BufferLoader decodes frames into
 * videoBuffer under odd keys while a non-cancelable progress dialog is up, and onLoadingCompleted
 * then resets frame_counter and sizes the seek bar. Play (VideoTask), the step buttons and the
 * seek bar all move through that buffer with frame_counter as the shared position, drawing on the
 * UI thread and rotating frames for some sources. onResume rebuilds the overlays from the
 * database, and the shape toolbar edits shapesList until Done writes it back or Cancel restores
 * the last saved set.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.customviews.BaseView;
import com.fentazo.swing.pro.customviews.Circle;
import com.fentazo.swing.pro.customviews.CustomImageView;
import com.fentazo.swing.pro.customviews.Line;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;
import com.fentazo.swing.pro.ffmpeg.MainActivity;
import com.fentazo.swing.pro.utils.AnimUtils;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlayLibVideoImage extends Activity implements View.OnClickListener {

	CustomImageView videoImageView;

	String fileUri;
	Button back_btn, add_btn, compare_btn, playPause_btn, forward_btn,
			backward_btn, sliding_back_btn, add_shape_btn, remove_shape_btn,
			add_line_btn, add_circle_btn, yellow_btn, blue_btn, red_btn;
	TextView save_text, redo_text, cancel_text, done_text;
	RelativeLayout parentView, sliding_layout, mySwings_layout,
			library_layout, add_shapes_layout;
	LayoutInflater inflater;
	Animation slideUpAnimation, slideDownAnimation;
	boolean isMySwings;
	/**
	 * The shape that the colour and remove buttons act on. It is public static, so code outside
	 * this class can read or replace it.
	 */
	public static BaseView currentSelected;
	BaseView lastSelected;
	BaseView shape;
	int metricsWidth, metricsHeight, strokeWidth;
	float radius;
	int lineLength;
	int topMargin;
	int maxRadius;
	RelativeLayout.LayoutParams shapeParams;
	/**
	 * Overlay views currently added to parentView, in insertion order. After loads, removals and
	 * cancels the last entry is taken as the selection.
	 */
	public static List<BaseView> shapesList;
	/**
	 * Colour for the next shape built. It is set from each stored record just before that record's
	 * view is constructed, and it is reset to yellow at the end of onResume.
	 */
	public static int shape_color = Color.YELLOW;
	Cursor shapesCursor;
	/**
	 * Records read from the shapes cursor in onResume before their views are built.
	 */
	ArrayList<VideoDetails> shapeAttributes;
	/**
	 * The last saved set of shapes. Done replaces it and writes it to the database, and
	 * cancelShapes rebuilds the views from it.
	 */
	public static List<VideoDetails> shapeAttributesNew;
	/**
	 * Either "line" or "circle" in this class; it picks what add_shape_btn builds and what the
	 * type toggles convert to.
	 */
	String shapeSelected = "line";
	String fileName, filePath;
	VerticalSeekBar verticalSeekBar;
	/**
	 * Outer passes of BufferLoader, each covering three decoder frames: 100 passes read 300
	 * frames, of which the 150 odd-numbered ones are buffered.
	 */
	public int FRAMES_TO_PLAY = 100;
	VideoTask videoTask;
	/**
	 * The last position this class wrote to the seek bar. onProgressChanged compares a drag
	 * against it to choose a step direction.
	 */
	int currentProgress;
	private int frame_to_seek = 0;
	DisplayMetrics displaymetrics;
	ProgressDialog progressDialog;
	/**
	 * Frames moved per call of stepFwd and stepBwd.
	 */
	int frame_skip_count = 3;
	/**
	 * Decoded frames keyed by decoder position. BufferLoader stores only odd keys 1, 3, 5 and so
	 * on, so n frames reach key 2n-1.
	 */
	private Map<Integer, Bitmap> videoBuffer = new HashMap<Integer, Bitmap>();
	public final int FRAME_STEP_COUNT = 1;
	/**
	 * Shared position into videoBuffer. It is read and advanced by the steppers, the seek bar, the
	 * play task and the runnables that task posts.
	 */
	public int frame_counter = 0;
	private Bitmap mBitmap;
	private Handler videoHandler = new Handler();
	Object object = new Object();
	/**
	 * True only while VideoTask should run. The background loop and each posted runnable check it,
	 * so clearing it stops drawing as well as stepping.
	 */
	boolean play = false;
	/**
	 * Mirrors the play button's state; "play" means the next press starts VideoTask.
	 */
	String playPause_txt = "play";
	boolean bufferingCompleted;

	/**
	 * Runs from BufferLoader.onPostExecute on the main thread, after bufferingCompleted is set.
	 */
	public void onLoadingCompleted() {
		if (bufferingCompleted) {
			Log.e("Buffer Size", "" + videoBuffer.size());
			// BufferLoader used frame_counter as its decoder position. Playback and
			// stepping use it as a buffer key, so it starts again from 0 here.
			frame_counter = 0;
			// The maximum covers every odd key plus one. Example: 150 buffered frames use keys 1
			// to 299, so the maximum is 300.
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
		setContentView(R.layout.play_lib_video);
		initViews();
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		metricsWidth = displaymetrics.widthPixels;
		metricsHeight = displaymetrics.heightPixels;
		metricsHeight = (int) Utility.convertPixelsToDp(metricsHeight, this);
		Bitmap videoThumbnail = null;
		// Shape sizes, the top margin and the image size are picked per screen density. Densities
		// without a case fall to the default values.
		switch (displaymetrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			lineLength = 230;
			strokeWidth = 16;
			radius = 200;
			topMargin = 20;
			maxRadius = 150;
			videoImageView.resizeImage(930, 1960);
			break;

		case DisplayMetrics.DENSITY_HIGH:
			lineLength = 110;
			strokeWidth = 7;
			radius = 80;
			topMargin = 50;
			maxRadius = 150;
			videoImageView.resizeImage(560, 640);
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			lineLength = 150;
			strokeWidth = 10;
			radius = 120;
			topMargin = 20;
			maxRadius = 250;
			videoImageView.resizeImage(930, 1080);
			break;

		case DisplayMetrics.DENSITY_XXHIGH:
			lineLength = 190;
			strokeWidth = 13;
			radius = 160;
			topMargin = 20;
			maxRadius = 350;
			videoImageView.resizeImage(1300, 1520);
			break;

		case DisplayMetrics.DENSITY_XXXHIGH:
			lineLength = 230;
			strokeWidth = 16;
			radius = 200;
			topMargin = 20;
			maxRadius = 450;
			videoImageView.resizeImage(1620, 640);
			break;

		default:
			lineLength = 100;
			strokeWidth = 5;
			radius = 70;
			topMargin = 50;
			maxRadius = 150;
			videoImageView.resizeImage(560, 640);
			break;

		}
		// Fresh lists are made here because onResume, which always follows onCreate, iterates and
		// clears them.
		shapesList = new ArrayList<BaseView>();
		shapeAttributesNew = new ArrayList<VideoDetails>();
		slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		slideDownAnimation = AnimationUtils
				.loadAnimation(this, R.anim.slide_down);
		// Shape views fill the space between the header and the footer, with topMargin added
		// above.
		shapeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		shapeParams.setMargins(0, topMargin, 0, 0);
		shapeParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
		shapeParams.addRule(RelativeLayout.ABOVE, R.id.footer_layout);
		filePath = getIntent().getStringExtra("file_path");
		fileName = getIntent().getStringExtra("file_name");
		// Colons and slashes are stripped from the name before ".mp4" is appended. Example: path
		// "/dir" and name "swing:1" give "/dir/swing1.mp4". A missing "file_name" extra makes
		// replace throw a NullPointerException.
		fileUri = filePath + "/" + fileName.replace(":", "").replace("/", "") + ".mp4";

		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

		// The file is opened before any decode call, because the thumbnail and BufferLoader both
		// read frames through MainActivity.
		MainActivity.openFile1(fileUri);

		// The thumbnail uses the same sizes BufferLoader later uses for each API level: 368x276
		// from Ice Cream Sandwich on, 240x180 below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			videoThumbnail = Bitmap.createBitmap(368, 276, Bitmap.Config.ARGB_8888);
			MainActivity.drawSingleFrameSavedImage(videoThumbnail);
		} else {
			videoThumbnail = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
			MainActivity.drawSingleFrame(videoThumbnail);
		}
		// Both branches show the thumbnail unrotated.
		if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			videoImageView.setBackgroundDrawable(new BitmapDrawable(
					videoThumbnail));
		else
			videoImageView.setBackgroundDrawable(new BitmapDrawable(
					videoThumbnail));
		// The dialog cannot be cancelled and stays up until onLoadingCompleted dismisses it, or
		// until onDestroy does.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait while video loads.");
		progressDialog.show();
		// Decoding runs off the main thread, and its result arrives through onPostExecute.
		new BufferLoader().execute();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			// A screen brightness of 1 is the full-brightness override for this window; it is
			// applied each time the window regains focus.
			layout.screenBrightness = 1F;
			getWindow().setAttributes(layout);
		}
	}

	/**
	 * Returns a new bitmap turned 90 degrees clockwise with filtering on, so width and height
	 * swap: a 368x276 frame becomes 276x368.
	 */
	Bitmap rotateBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(90);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
	}

	/**
	 * Gets the duration of a video and convert it from milliseconds to seconds.
	 * 
	 * @return video duration in seconds
	 */
	private int getVideoDuration() {
		MediaPlayer mp = MediaPlayer.create(PlayLibVideoImage.this,
				Uri.parse(fileUri));
		int duration = mp.getDuration();
		mp.release();
		// The conversion truncates: a 4500 ms video reports 4 seconds.
		return (int) TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS);
	}

	@Override
	protected void onStop() {
		// Playback is stopped so VideoTask does not keep posting frames while the activity is
		// hidden.
		pauseVideo();
		System.gc();
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Save and New stay hidden until Done shows the New button.
		save_text.setVisibility(View.GONE);
		redo_text.setVisibility(View.GONE);
		// Each resume replaces the shapes on screen with the saved ones for this fileName.
		for (BaseView bView : shapesList)
			parentView.removeView(bView);
		shapesList.clear();
		shapeAttributesNew.clear();
		shapeAttributes = new ArrayList<VideoDetails>();
		videoImageView.setVisibility(View.VISIBLE);
		// The count check is needed because addShapeAttributes reads the first row with a
		// do-while, which would fail on an empty cursor.
		shapesCursor = GogiApplication.gogiDBAdapter
				.fetchLibVideoShape(fileName);
		if (shapesCursor.getCount() != 0)
			addShapeAttributes();
		shapesCursor.close();
		for (VideoDetails shape : shapeAttributes) {
			shapeAttributesNew.add(shape);
			String shape_type = shape.getShapeType();
			List<Float> shapeProperties = shape.getShapeProperties();
			this.shape = null;
			// Any type other than "line" is built as a circle from three values. Lines use four.
			if (shape_type.equalsIgnoreCase("line")) {
				shape_color = shape.getShape_color();
				this.shape = new Line(this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2),
						shapeProperties.get(3), true, strokeWidth);
				parentView.addView(this.shape, shapeParams);
			} else {
				shape_color = shape.getShape_color();
				this.shape = new Circle(this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2), true,
						strokeWidth, maxRadius);
				parentView.addView(this.shape, shapeParams);
			}
			shapesList.add(this.shape);
		}
		// With no saved shapes, lastSelected keeps whatever it held before, and currentSelected
		// copies it.
		if (shapesList.size() != 0)
			lastSelected = shapesList.get(shapesList.size() - 1);
		currentSelected = lastSelected;
		disableShapes();
		bringSeekbarOnTop();
		shape_color = Color.YELLOW;
		// The listener is installed again on every resume, replacing the previous one.
		verticalSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						if (play)
							pauseVideo();
					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
							boolean fromUser) {
						// Only drags by the user move frames. The steppers' own
						// setProgressAndThumb calls are filtered out here.
						if (fromUser) {
							// Each callback moves exactly one buffered frame in the drag's
							// direction, however far the thumb jumped. Equal progress does
							// nothing.
							if (progress >= 0
									&& progress <= videoBuffer.size() * 2) {
								if (progress > currentProgress)
									stepForward();
								else if (progress < currentProgress)
									stepBackward();
							} else if (progress <= 0) {
								pauseVideo();
								frame_counter = 1;
								mBitmap = videoBuffer
										.get(frame_counter);
								if (mBitmap != null) {
									if (fileUri.contains("SwingPro")
											|| fileUri.contains("local")) {
										if (!Build.MANUFACTURER
												.equalsIgnoreCase("samsung")
												&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
											if (mBitmap != null) {
												Bitmap bitmap = rotateBitmap(mBitmap);
												videoImageView
														.setBackgroundDrawable(new BitmapDrawable(
																bitmap));
											}
										} else
											videoImageView
													.setBackgroundDrawable(new BitmapDrawable(
															mBitmap));
									} else
										videoImageView
												.setBackgroundDrawable(new BitmapDrawable(
														mBitmap));
									currentProgress = frame_counter;
									verticalSeekBar
											.setProgressAndThumb(frame_counter);
								}
							} else {
								pauseVideo();
								frame_counter = videoBuffer.size() * 2 - 1;
								mBitmap = videoBuffer
										.get(frame_counter);
								if (mBitmap != null) {
									if (fileUri.contains("SwingPro")
											|| fileUri.contains("local")) {
										if (!Build.MANUFACTURER
												.equalsIgnoreCase("samsung")
												&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
											if (mBitmap != null) {
												Bitmap bitmap = rotateBitmap(mBitmap);
												videoImageView
														.setBackgroundDrawable(new BitmapDrawable(
																bitmap));
											}
										} else
											videoImageView
													.setBackgroundDrawable(new BitmapDrawable(
															mBitmap));
									} else
										videoImageView
												.setBackgroundDrawable(new BitmapDrawable(
														mBitmap));
									verticalSeekBar
											.setProgressAndThumb(frame_counter);
									currentProgress = frame_counter;
								}
							}
						}
					}
				});
		playPause_btn.setBackgroundResource(R.drawable.play);
		// Touching the video clears every shape selection. When shapes exist it also sets
		// isVideoTouch, which keeps the type toggles from converting the selected shape. Returning
		// false leaves the event unconsumed.
		videoImageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				deSelectShapes();
				if (shapesList.size() != 0)
					Utility.isVideoTouch = true;
				return false;
			}
		});
	}

	/**
	 * Draws the frame at the next odd key and advances the counter by two, so it holds the
	 * following key. Example: counter 0 is bumped to 1, key 1 is drawn, and the counter becomes 3.
	 */
	void stepForward() {
		// Past the last key this does nothing. Example: with 150 frames the counter stops at 301
		// after key 299 is shown.
		if (frame_counter <= videoBuffer.size() * 2 - 1) {
			if (frame_counter < 0) {
				frame_counter = 0;
				currentProgress = 0;
			}
			if (frame_counter % 2 == 0)
				frame_counter++;
			mBitmap = videoBuffer.get(frame_counter);
			if (mBitmap != null) {
				if (fileUri.contains("SwingPro") || fileUri.contains("local")) {
					if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
							&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						Bitmap bitmap = rotateBitmap(mBitmap);
						videoImageView
								.setBackgroundDrawable(new BitmapDrawable(bitmap));
					} else {
						videoImageView
								.setBackgroundDrawable(new BitmapDrawable(
										mBitmap));
					}
				} else
					videoImageView.setBackgroundDrawable(new BitmapDrawable(
							mBitmap));
				// The counter and progress move only when a frame was found. A missing key leaves
				// everything unchanged.
				frame_counter += 2;
				verticalSeekBar.setProgressAndThumb(frame_counter);
				currentProgress = frame_counter;
			}
		}
	}

	void stepBackward() {
		// Stepping back from 0 leaves the counter at -1 with nothing drawn. stepForward and play
		// both clamp it to 0 again.
		if (frame_counter <= 0) {
			frame_counter = 0;
			currentProgress = 0;
		}
		// The counter holds the next key forward, as stepForward and play leave it, so the frame
		// shown is the odd key below it, and the step draws the key below that. Example: showing
		// key 3 leaves the counter at 5; a step back draws key 1 and leaves 3.
		if (frame_counter % 2 == 0)
			frame_counter++;
		frame_counter -= 2;
		mBitmap = videoBuffer.get(frame_counter - 2);
		if (mBitmap != null) {
			if (fileUri.contains("SwingPro") || fileUri.contains("local")) {
				if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Bitmap bitmap = rotateBitmap(mBitmap);
					videoImageView.setBackgroundDrawable(new BitmapDrawable(
							bitmap));
				} else {
					videoImageView
							.setBackgroundDrawable(new BitmapDrawable(mBitmap));
				}
			} else
				videoImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap));
		}
		// Progress is written even when no frame was found, such as at the start of the buffer.
		currentProgress = frame_counter;
		verticalSeekBar.setProgressAndThumb(frame_counter);
	}

	/**
	 * Row layout used here: column 0 type and column 7 colour. A line takes its four values from
	 * columns 1 to 4; a circle takes columns 5, 6 and 8.
	 */
	private void addShapeAttributes() {
		shapesCursor.moveToFirst();
		do {
			VideoDetails shape = new VideoDetails();
			ArrayList<Float> shapeProperties = new ArrayList<Float>();
			shape.setShapeType(shapesCursor.getString(0));
			shape.setShape_color(shapesCursor.getInt(7));
			if (shapesCursor.getString(0).equalsIgnoreCase("line")) {
				shapeProperties.add(shapesCursor.getFloat(1));
				shapeProperties.add(shapesCursor.getFloat(2));
				shapeProperties.add(shapesCursor.getFloat(3));
				shapeProperties.add(shapesCursor.getFloat(4));
			} else {
				shapeProperties.add(shapesCursor.getFloat(5));
				shapeProperties.add(shapesCursor.getFloat(6));
				shapeProperties.add(shapesCursor.getFloat(8));
			}
			shape.setShapeProperties(shapeProperties);
			shapeAttributes.add(shape);
		} while (shapesCursor.moveToNext());
	}

	/**
	 * sliding_layout is inflated without being attached. The compare button adds it to parentView
	 * and the back and choice handlers remove it.
	 */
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
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		videoImageView = (CustomImageView) findViewById(R.id.video_view_thumb);
	}

	@Override
	public void onClick(View view) {
		// Shape-editing actions first clear isVideoTouch, so a later type toggle converts the
		// selected shape again.
		switch (view.getId()) {
		case R.id.cancel_text:
			Utility.isVideoTouch = false;
			cancelShapes();
			bringSeekbarOnTop();
			break;

		// The existing shapes lose their selection before the new one is appended, so the loop
		// never touches the new shape.
		case R.id.add_shape_btn:
			Utility.isVideoTouch = false;
			shape = null;
			if (shapeSelected.equalsIgnoreCase("line")) {
				shape = new Line(this, metricsWidth, metricsHeight, true,
						lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
			} else if (shapeSelected.equalsIgnoreCase("circle")) {
				shape = new Circle(this, metricsWidth, metricsHeight, true,
						radius, strokeWidth, maxRadius);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
			}
			for (BaseView shape : shapesList)
				shape.removeSelection();
			shapesList.add(shape);
			bringSeekbarOnTop();
			break;
		case R.id.remove_shape_btn:
			Utility.isVideoTouch = false;
			// When the list becomes empty, currentSelected still refers to the removed view.
			shapesList.remove(currentSelected);
			parentView.removeView(currentSelected);
			if (shapesList.size() != 0) {
				currentSelected = shapesList.get(shapesList.size() - 1);
			}
			currentSelected.addSelection();
			break;
		// Done snapshots every line and circle into shapeAttributesNew, then deletes this file's
		// rows before inserting the snapshot, so the database holds exactly the shapes on screen.
		case R.id.done_text:
			Utility.isVideoTouch = false;
			lastSelected = currentSelected;
			disableShapes();
			shapeAttributesNew = new ArrayList<VideoDetails>();
			for (BaseView bView : shapesList) {
				VideoDetails videoDetails = new VideoDetails();
				if (bView instanceof Line) {
					videoDetails.setShapeType("line");
					videoDetails.setShape_color(bView.getColour());
					videoDetails.setShapeProperties(bView.getProperties());
					shapeAttributesNew.add(videoDetails);
				} else if (bView instanceof Circle) {
					videoDetails.setShapeType("circle");
					videoDetails.setShape_color(bView.getColour());
					videoDetails.setShapeProperties(bView.getProperties());
					shapeAttributesNew.add(videoDetails);
				}
			}
			add_shapes_layout.setVisibility(View.GONE);
			redo_text.setVisibility(View.VISIBLE);
			redo_text.setText("New");
			deleteVideoShapes();
			for (VideoDetails shape : shapeAttributesNew) {
				String shape_type = shape.getShapeType();
				List<Float> shapeProperties = shape.getShapeProperties();
				GogiApplication.gogiDBAdapter.insertLibVideo(fileName,
						shape_type, shapeProperties, shape.getShape_color());
			}
			break;
		// Unless the video was touched last, a selected circle is replaced by a default line
		// carrying its colour. The toggle then only sets the type for the next add.
		case R.id.add_line_btn:
			if (!Utility.isVideoTouch) {
				if (shapesList.size() != 0) {
					if (shapeSelected.equals("circle")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Line(this, metricsWidth, metricsHeight,
								true, lineLength, strokeWidth);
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
		// Mirror of the line toggle: a selected line becomes a default circle with the same
		// colour.
		case R.id.add_circle_btn:
			if (!Utility.isVideoTouch) {
				if (shapesList.size() != 0) {
					if (shapeSelected.equals("line")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Circle(this, metricsWidth, metricsHeight,
								true, radius, strokeWidth, maxRadius);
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

		// The static colour is set before changeColour is called on the selection.
		case R.id.yellow_btn:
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
			shape_color = Color.RED;
			setCurrentSelection();
			currentSelected.changeColour();
			break;

		case R.id.back_btn:
			enableHeaderViews();
			AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout, this);
			parentView.removeView(sliding_layout);
			break;

		case R.id.sBack_btn:
			finish();
			break;

		// With no shapes, a default yellow-line setup is created first. Every shape is then made
		// touchable and the editing toolbar is shown.
		case R.id.add_btn:
			Utility.isVideoTouch = false;
			if (shapesList.size() == 0) {
				shape = new Line(this, metricsWidth, metricsHeight, true,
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
			if (shapesList.size() != 0)
				lastSelected.addSelection();
			for (BaseView shape : shapesList)
				shape.enableTouchEvent();
			add_shapes_layout.setVisibility(View.VISIBLE);
			bringSeekbarOnTop();
			break;

		// The header buttons stay disabled until enableHeaderViews runs from the sliding panel's
		// back button, from either compare choice, or from onBackPressed.
		case R.id.compare_btn:
			back_btn.setEnabled(false);
			add_btn.setEnabled(false);
			compare_btn.setEnabled(false);
			if (sliding_layout.isShown()) {
				AnimUtils
						.setLayoutAnim_slidedownfromtop(sliding_layout, this);
				parentView.removeView(sliding_layout);
			} else {
				AnimUtils.setLayoutAnim_slideupfrombottom(sliding_layout, this);
				parentView.addView(sliding_layout);
			}
			break;

		// The label is "New" only after Done. In that state all saved and on-screen shapes are
		// wiped and editing restarts with one default line; with any other label it closes the
		// activity.
		case R.id.redo_text:
			Utility.isVideoTouch = false;
			if (redo_text.getText().toString().equalsIgnoreCase("New")) {
				shape_color = Color.YELLOW;
				shapeAttributesNew.clear();
				deleteVideoShapes();
				for (BaseView shape : shapesList)
					parentView.removeView(shape);
				shapesList.clear();
				shape = new Line(this, metricsWidth, metricsHeight, true,
						lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
				shapesList.add(shape);
				shapeSelected = "line";
				add_circle_btn
						.setBackgroundResource(R.drawable.circle_unselected);
				add_line_btn.setBackgroundResource(R.drawable.line_selected);
				redo_text.setVisibility(View.GONE);
				add_shapes_layout.setVisibility(View.VISIBLE);
				bringSeekbarOnTop();
			} else {
				finish();
			}
			break;

		case R.id.save_text:
			Intent i = new Intent(PlayLibVideoImage.this, SwingInformation.class);
			startActivity(i);
			break;

		// Playback is paused first, so VideoTask cannot move the counter while the step runs.
		case R.id.backward_btn:
			pauseVideo();
			stepBackward();
			break;

		// A counter left at -1 by stepBackward is clamped before playing starts.
		case R.id.play_pause_btn:
			if (playPause_txt.equals("play")) {
				if (frame_counter < 0) frame_counter = 0;
				play = true;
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
			Intent myswingsIntent = new Intent(PlayLibVideoImage.this,
					MySwings.class);
			myswingsIntent.putExtra("file1_path", fileUri);
			myswingsIntent.putExtra("isCompare", true);
			startActivity(myswingsIntent);
			break;

		case R.id.pro_library_layout:
			enableHeaderViews();
			parentView.removeView(sliding_layout);
			Intent libraryIntent = new Intent(PlayLibVideoImage.this,
					ProSwingLibrary.class);
			libraryIntent.putExtra("file1_path", fileUri);
			libraryIntent.putExtra("isCompare", true);
			startActivity(libraryIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * play is cleared before the cancel, so runnables already posted skip drawing. cancel(true)
	 * interrupts the task's wait or sleep, and its loop then exits on the cleared flag.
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
	 * Shows three frames in a row, decoding any that are missing at 176x144 through drawFrame1 and
	 * storing them under the counter. At counter 0 with no frame it skips one decoder frame
	 * instead and moves on.
	 */
	private synchronized void stepFwd() {
		for (int i = 0; i < frame_skip_count; i++) {
			mBitmap = videoBuffer.get(frame_counter);
			if (mBitmap == null) {
				if (frame_counter == 0) {
					MainActivity.skipFrame1();
					frame_counter++;
					continue;
				} else {
					mBitmap = Bitmap.createBitmap(176, 144,
							Bitmap.Config.ARGB_8888);
					MainActivity.drawFrame1(mBitmap);
				}
			}
			videoImageView.setBackgroundDrawable(new BitmapDrawable(mBitmap));
			videoBuffer.put(frame_counter, mBitmap);
			frame_counter++;
			currentProgress = frame_counter;
			verticalSeekBar.setProgressAndThumb(frame_counter);
		}
	}

	/**
	 * Steps back one key three times, clamping at 0. An empty key falls back to the key below it.
	 * Example: from 5 it tries 4 (falls back to 3), then 3, then 2 (falls back to 1), ending at
	 * counter 2 showing key 1.
	 */
	private void stepBwd() {
		for (int i = 0; i < frame_skip_count; i++) {
			frame_to_seek = frame_counter - 1;
			if (frame_to_seek < 0) {
				frame_to_seek = 0;
			}
			frame_counter = frame_to_seek;
			currentProgress = frame_counter;
			Log.e("", "" + frame_counter);
			Bitmap bmp = videoBuffer.get(frame_to_seek);
			if (bmp == null) {
				bmp = videoBuffer.get(frame_to_seek - 1);
				Log.e("", "Got null frame");
			}
			verticalSeekBar.setProgressAndThumb(frame_counter);
			videoImageView.setBackgroundDrawable(new BitmapDrawable(bmp));
		}

	}

	private void deleteVideoShapes() {
		GogiApplication.gogiDBAdapter.deleteLibVideoShapes(fileName);
	}

	/**
	 * Re-marks the selection only when shapes exist.
	 */
	private void setCurrentSelection() {
		if (shapesList.size() != 0)
			currentSelected.addSelection();
	}

	/**
	 * Discards unsaved edits by removing every shape view and rebuilding from shapeAttributesNew,
	 * the set saved by Done or loaded in onResume. The last rebuilt shape becomes the selection,
	 * and editing is turned off.
	 */
	private void cancelShapes() {
		for (BaseView bView : shapesList)
			parentView.removeView(bView);
		shapesList.clear();
		for (VideoDetails shape : shapeAttributesNew) {
			String shape_type = shape.getShapeType();
			List<Float> shapeProperties = shape.getShapeProperties();
			this.shape = null;
			if (shape_type.equalsIgnoreCase("line")) {
				shape_color = shape.getShape_color();
				this.shape = new Line(this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2),
						shapeProperties.get(3), true, strokeWidth);
				parentView.addView(this.shape, shapeParams);
			} else {
				shape_color = shape.getShape_color();
				this.shape = new Circle(this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2), true,
						strokeWidth, maxRadius);
				parentView.addView(this.shape, shapeParams);
			}
			shapesList.add(this.shape);
		}
		if (shapesList.size() != 0)
			lastSelected = shapesList.get(shapesList.size() - 1);
		currentSelected = lastSelected;
		disableShapes();
		add_shapes_layout.setVisibility(View.GONE);
	}

	/**
	 * Raises the seek bar above shape views added later, so it still gets touches.
	 */
	private void bringSeekbarOnTop() {
		parentView.bringChildToFront(verticalSeekBar);
	}

	/**
	 * Ends editing: no shape is selected and none reacts to touch.
	 */
	private void disableShapes() {
		deSelectShapes();
		for (BaseView bView : shapesList)
			bView.disableTouchEvent();
	}

	private void deSelectShapes() {
		for (BaseView shape : shapesList) {
			shape.removeSelection();
		}
	}

	@Override
	public void onBackPressed() {
		// Playback stops before the buffer goes, so neither the task nor its posted frames read it.
		pauseVideo();
		currentProgress = 0;
		try {
			// An empty buffer is left in place; a filled one is cleared and dropped.
			if (videoBuffer.size() > 0) {
				videoBuffer.clear();
				videoBuffer = null;
			}
			frame_counter = 0;
			if (object != null)
				object = null;
			if (videoTask != null)
				videoTask.cancel(true);
			if (mBitmap != null) {
				mBitmap = null;
			}
			// An open compare panel or shape toolbar is closed before the activity finishes, and
			// the toolbar's unsaved edits are discarded.
			if (sliding_layout.isShown()) {
				enableHeaderViews();
				sliding_layout.startAnimation(slideDownAnimation);
				parentView.removeView(sliding_layout);
			} else if (add_shapes_layout.isShown()) {
				cancelShapes();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	private void enableHeaderViews() {
		back_btn.setEnabled(true);
		add_btn.setEnabled(true);
		compare_btn.setEnabled(true);
	}

	/**
	 * The dialog is dismissed here in case the activity ends before BufferLoader finishes.
	 */
	@Override
	protected void onDestroy() {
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
	 * Plays the buffer from the background thread, posting each frame to the main thread and
	 * pacing frames about 80 ms apart.
	 */
	private class VideoTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// A counter at or past the last key starts over from the beginning.
			if (frame_counter >= (videoBuffer.size() * 2 - 1))
				frame_counter = 0;
			// Each frame takes two passes: one bumps an even counter to odd, and one draws it
			// while the runnable moves the counter back to even. Example: 150 frames give 300
			// passes, so playback from 0 reaches key 299.
			for (int i = 0; play && i < videoBuffer.size() * 2; i++) {
				if (frame_counter % 2 == 0)
					frame_counter++;
				else {
					mBitmap = videoBuffer.get(frame_counter);
					// With no frame at this key the latch starts at zero, so the wait returns at
					// once and the same key is tried on the next pass.
					final CountDownLatch shown = new CountDownLatch(mBitmap != null ? 1 : 0);
					if (mBitmap != null) {
						// The runnable reads mBitmap and frame_counter when it runs on
						// the main thread, not when it is posted. The counter only advances inside
						// it, so the next background pass waits until it has run.
						videoHandler.post(new Runnable() {
							@Override
							public void run() {
								if (play) {
									if (fileUri.contains("SwingPro")
											|| fileUri.contains("local")) {
										if (!Build.MANUFACTURER
												.equalsIgnoreCase("samsung")
												&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
											Bitmap bitmap = rotateBitmap(mBitmap);
											videoImageView
													.setBackgroundDrawable(new BitmapDrawable(bitmap));
										} else {
											videoImageView
													.setBackgroundDrawable(new BitmapDrawable(
															mBitmap));
										}
									} else
										videoImageView
												.setBackgroundDrawable(new BitmapDrawable(
														mBitmap));
									verticalSeekBar
											.setProgressAndThumb(frame_counter);
									// Playback stops itself at the last key and leaves the counter
									// one past it, so a step back draws the key below and the next
									// play starts over.
									if (frame_counter == videoBuffer
											.size() * 2 - 1) {
										pauseVideo();
										frame_counter += 1;
										currentProgress = frame_counter;
									} else {
										frame_counter += 1;
										currentProgress = frame_counter;
									}
								}
								shown.countDown();
							}
						});
					}
					// Cancelling the task interrupts the wait or sleep. The stack trace is
					// printed, and the loop stops because pauseVideo has already cleared play.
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
	 * Fills videoBuffer by reading the decoder in order from the opened file. Odd positions are
	 * drawn into new bitmaps and even ones are skipped.
	 */
	private class BufferLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 100 passes of 3 read 300 decoder frames. Odd positions 1 to 299 are stored, 150
			// bitmaps in all, and frame_counter ends at 300.
			for (int j = 0; j < FRAMES_TO_PLAY; j++) {
				for (int i = 0; i < 3; i++) {
					// even frames are skipped, only odd frames are buffered
					if (frame_counter % 2 == 0) {
						MainActivity.skipFrame1();
						frame_counter++;
					} else {
						Bitmap frameBitmap;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
							frameBitmap = Bitmap.createBitmap(368, 276, Bitmap.Config.ARGB_8888);
							int eof = MainActivity.drawSingleFrameSavedImage(frameBitmap);
							// At end of file the loop stops early. The task still completes
							// normally, so onPostExecute runs with the frames buffered so far.
							if (eof == -1)
								return null;
						} else {
							frameBitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
							int eof = MainActivity.drawSingleFrame(frameBitmap);
							if (eof == -1)
								return null;
						}
						videoBuffer.put(frame_counter, frameBitmap);
						frame_counter++;
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d("Started", "" + System.currentTimeMillis());
			// The flag is set before the call because onLoadingCompleted does nothing without it.
			bufferingCompleted = true;
			onLoadingCompleted();
		}
	}
}
