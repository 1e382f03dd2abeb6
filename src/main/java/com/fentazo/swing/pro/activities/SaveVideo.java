/*
 * Plays back a swing video, either a freshly recorded local file or a saved one from the user's
 * swings, with a vertical seek bar and one-second step buttons, and lets the user draw line and
 * circle overlays on top of it. Each overlay is a BaseView child of parentView and is also held in
 * the static shapesList, while currentSelected marks the one that remove, recolour and type-swap
 * act on. Done turns the live shapes into VideoDetails in shapeAttributesNew, which Cancel
 * rebuilds from; for a saved swing, Done also deletes the video's shape rows and writes one
 * database row per shape. onCreate fixes sizes and the path, onStart loads the video and restores
 * shapes, and onClick drives everything after that.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.VideoDetails;
import com.fentazo.swing.pro.customviews.BaseView;
import com.fentazo.swing.pro.customviews.Circle;
import com.fentazo.swing.pro.customviews.Line;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;
import com.fentazo.swing.pro.utils.AnimUtils;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view, including those in the inflated compare panel, routes to the single
 * onClick below, which switches on the view id.
 */
public class SaveVideo extends Activity implements OnClickListener {

	VideoView video_view;
	Button back_btn;
	Button add_btn;
	Button compare_btn;
	Button remove_shape_btn;
	Button playPause_btn;
	Button forward_btn;
	Button backward_btn;
	VerticalSeekBar seekBar;
	Button sliding_back_btn;
	RelativeLayout mySwings_layout;
	RelativeLayout library_layout;
	RelativeLayout sliding_layout;
	RelativeLayout add_shapes_layout;

	/**
	 * Shape that add_btn reselects when edit mode opens; set to the last shape after a restore or
	 * cancel, and to currentSelected on Done.
	 */
	BaseView lastSelected;
	/**
	 * Scratch reference to the shape most recently built; it is reassigned on every add, swap or
	 * rebuild.
	 */
	BaseView shape;
	/**
	 * Decides which kind add_shape_btn builds, and whether the line and circle buttons replace the
	 * current shape.
	 */
	String shapeSelected = "line"; // "line" or "circle"

	RelativeLayout.LayoutParams shapeParams;

	/**
	 * On-screen shapes in insertion order; the last element is treated as the most recent when
	 * picking a selection after a remove, restore or cancel.
	 */
	public static List<BaseView> shapesList;
	public static BaseView currentSelected;
	/**
	 * Last committed snapshot of the shapes; Cancel rebuilds from it and Done replaces it.
	 */
	public static List<VideoDetails> shapeAttributesNew;

	TextView save_text;
	TextView redo_text;
	// shape button
	Button add_shape_btn;
	Button add_line_btn;
	Button add_circle_btn;
	Button yellow_btn;
	Button blue_btn;
	Button red_btn;
	TextView cancel_text;
	TextView done_text;
	ImageView videothumb;
	Bitmap videoThumbnail;

	/**
	 * Stays true until play is first pressed, and until then the forward button does nothing.
	 */
	boolean isFirstPlayed = true;
	boolean isMySwings;
	/**
	 * Keeps onStart from adding the restored shapes a second time when the activity comes back to
	 * the foreground.
	 */
	boolean shapesLoaded;
	float radius;
	String filePath;
	/**
	 * Set to each stored shape's colour right before that shape is built, then reset to yellow at
	 * the end of onStart.
	 */
	public static int shape_color = Color.YELLOW;

	DisplayMetrics displaymetrics;
	/**
	 * Per-density sizes, in pixels, handed to the Line and Circle constructors.
	 */
	int metricsWidth, metricsHeight, topMargin, maxRadius, lineLength,
			strokeWidth;
	/**
	 * Set to true only when the pro library comparison is opened; nothing in this class sets it
	 * back to false.
	 */
	public static boolean mySwingCompare;

	RelativeLayout parentView;
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_video);
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		metricsWidth = displaymetrics.widthPixels;
		metricsHeight = displaymetrics.heightPixels;
		// Only the height goes through Utility.convertPixelsToDp; the width stays as the raw pixel
		// count.
		metricsHeight = (int) Utility.convertPixelsToDp(metricsHeight, this);
		// Medium and high density share one set of sizes, and any density without its own case
		// takes the default. For example, an xxhdpi screen gets lineLength 190, strokeWidth 13,
		// radius 160 and maxRadius 350.
		switch (displaymetrics.densityDpi) {
			case DisplayMetrics.DENSITY_MEDIUM:
				lineLength = 110;
				strokeWidth = 7;
				radius = 80;
				topMargin = 50;
				maxRadius = 150;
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
				break;
		}
		// A missing extra counts as false, so the screen treats the video as a new recording.
		isMySwings = getIntent().getBooleanExtra("my_swings", false);

		// Both static lists are recreated on each create, which drops whatever a previous instance
		// left in them.
		shapesList = new ArrayList<BaseView>();
		shapeAttributesNew = new ArrayList<VideoDetails>();

		initViews();
		// Every shape view shares this one params object, so each one fills the area between the
		// header and the footer, pushed down by topMargin.
		shapeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		shapeParams.setMargins(0, topMargin, 0, 0);
		shapeParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
		shapeParams.addRule(RelativeLayout.ABOVE, R.id.footer_layout);

		if (isMySwings) {
			filePath = getIntent().getStringExtra("file_path");

		} else {
			// Provisional only, because onStart resets this path for a new recording.
			filePath = RecordNewSwing.LOCAL_FILE_PATH;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		if (isMySwings) {
			VideoDetails videoDetail = new VideoDetails();
			String currentUser = GogiApplication.getStringValue("userName")
					.trim();
			// The cursor is matched on the trimmed user name and the file path, and only its first
			// row is read.
			Cursor c = GogiApplication.gogiDBAdapter.fetchVideoDetail(
					currentUser, filePath);
			if (c.getCount() != 0) {
				c.moveToFirst();
				// Columns 0 to 6 hold the video metadata, 7 to 10 a line, 11 to 13 a circle, 14
				// the colour, 15 the shape type and 18 the timestamp, which is stored as text; a
				// non-numeric value makes parseDouble throw.
				videoDetail.setFileName(c.getString(0));
				videoDetail.setFileDate(c.getString(1));
				videoDetail.setFilePath(c.getString(2));
				videoDetail.setUserName(c.getString(3));
				videoDetail.setClubName(c.getString(4));
				videoDetail.setCamerAngle(c.getString(5));
				videoDetail.setNotes(c.getString(6));
				videoDetail.setTimestamp(Double.parseDouble(c.getString(18)));
				ArrayList<Float> values = new ArrayList<Float>();
				videoDetail.setShapeType(c.getString(15));
				videoDetail.setShape_color(c.getInt(14));
				// Only the values matching the row's shape type are copied, four for a line or
				// three for a circle.
				if (c.getString(15).equalsIgnoreCase("line")) {
					values.add(c.getFloat(7));
					values.add(c.getFloat(8));
					values.add(c.getFloat(9));
					values.add(c.getFloat(10));
				} else {
					values.add(c.getFloat(11));
					values.add(c.getFloat(12));
					values.add(c.getFloat(13));
				}
				videoDetail.setShapeProperties(values);
			}
			c.close();

			// Published even when no row matched, in which case it is an empty VideoDetails; Done
			// and New read it back to rewrite this video's rows.
			MySwings.videoDetail = videoDetail;
			// A saved swing has no Save or New action until the shapes are edited.
			save_text.setVisibility(View.GONE);
			redo_text.setVisibility(View.GONE);

			// The thumbnail covers the VideoView until play is pressed.
			videoThumbnail = ThumbnailUtils.createVideoThumbnail(filePath,
					MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
			videothumb.setBackgroundDrawable(new BitmapDrawable(videoThumbnail));
			// The path is rebuilt from the file name, which SwingInformation already URL-encoded
			// when it saved the file: ".../SwingPro/my+swing.mp4" plays as it is. Every ".mp4" in
			// the name is removed, not just the suffix.
			String swingProDir = Environment.getExternalStorageDirectory()
					+ "/SwingPro/";
			String baseName = filePath.replace(swingProDir, "");
			baseName = baseName.replace(".mp4", "");
			video_view
					.setVideoPath(Environment.getExternalStorageDirectory()
							+ "/SwingPro/" + baseName + ".mp4");

			// A line needs four values and a circle three. Any type other than "line" is built as
			// a circle. Restored shapes are also copied into shapeAttributesNew, which Cancel
			// restores from. They are restored on the first start only, not on each return.
			if (VideoDescription.shapeAttributes != null && !shapesLoaded) {
				shapesLoaded = true;
				for (VideoDetails detail : VideoDescription.shapeAttributes) {
					shapeAttributesNew.add(detail);
					String type = detail.getShapeType();
					List<Float> values = detail.getShapeProperties();
					shape = null;
					if (type.equalsIgnoreCase("line")) {
						shape_color = detail.getShape_color();
						shape = new Line(SaveVideo.this, values.get(0),
								values.get(1), values.get(2), values.get(3),
								false, strokeWidth);
						parentView.addView(shape, shapeParams);
					} else {
						shape_color = detail.getShape_color();
						shape = new Circle(SaveVideo.this, values.get(0),
								values.get(1), values.get(2), false,
								strokeWidth, maxRadius);
						parentView.addView(shape, shapeParams);
					}
					shapesList.add(shape);
				}
			}
			// When nothing was restored, lastSelected keeps its old value, which is null on the
			// first start.
			if (shapesList.size() != 0) {
				lastSelected = shapesList.get(shapesList.size() - 1);
			}
			currentSelected = lastSelected;
			// Shapes are added after the seek bar, so they would draw above it; bringing it to the
			// front keeps it usable.
			bringSeekbarOnTop();
		} else {
			// A new recording always plays the hidden file .local.mp4 under the SwingPro
			// directory.
			RecordNewSwing.LOCAL_FILE_PATH = Environment
					.getExternalStorageDirectory() + "/SwingPro/.local.mp4";

			filePath = RecordNewSwing.LOCAL_FILE_PATH;
			videoThumbnail = ThumbnailUtils.createVideoThumbnail(
					RecordNewSwing.LOCAL_FILE_PATH,
					MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
			videothumb.setBackgroundDrawable(new BitmapDrawable(videoThumbnail));
			video_view.setVideoPath(filePath);
		}
		videothumb.setVisibility(View.VISIBLE);
		// Shapes start out deselected and ignore touches until the Add button turns editing on.
		disableShapes();
		// Reset after the restore loop so that new shapes start yellow, whatever colour the last
		// restored shape had.
		shape_color = Color.YELLOW;
		video_view.canSeekBackward();
		video_view.canSeekForward();

		video_view.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The maximum is the duration in milliseconds, so seek bar progress and playback
				// position share one scale.
				seekBar.setMax(video_view.getDuration());

			}
		});

		video_view.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playPause_btn.setBackgroundResource(R.drawable.play);
				// Moves the thumb to the end and puts the thumbnail image back as the background
				// of the still-hidden thumbnail view.
				seekBar.setProgressAndThumb(video_view.getDuration());
				videothumb.setBackgroundDrawable(new BitmapDrawable(
						videoThumbnail));
			}
		});
		playPause_btn.setBackgroundResource(R.drawable.play);

		video_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the video deselects all shapes. With shapes present it also raises
				// Utility.isVideoTouch, which stops the line and circle buttons from swapping the
				// current shape. Returning false lets the VideoView still handle the touch.
				deSelectShapes();
				if (shapesList.size() != 0)
					Utility.isVideoTouch = true;
				return false;
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// Only changes made by the user seek the video.
				if (fromUser)
					video_view.seekTo(progress);
			}
		});

	}

	/**
	 * This reposts itself with no delay, so it runs on every pass of the UI queue while playing. It
	 * stops once playback stops, and the play button starts it again.
	 */
	private Runnable updateSeekBar = new Runnable() {

		@Override
		public void run() {

			if (seekBar != null) {
				// Progress is the playback position in milliseconds, matching the maximum set in
				// onPrepared.
				seekBar.setProgressAndThumb(video_view.getCurrentPosition());
			}

			if (video_view.isPlaying()) {
				seekBar.post(updateSeekBar);
			}
		}
	};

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

		video_view = (VideoView) findViewById(R.id.video_view);

		seekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);

		save_text = (TextView) findViewById(R.id.save_text);
		save_text.setOnClickListener(this);

		redo_text = (TextView) findViewById(R.id.redo_text);
		redo_text.setOnClickListener(this);

		videothumb = (ImageView) findViewById(R.id.video_view_thumb);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflated with attachToRoot false, so the compare panel is not in the hierarchy and
		// isShown() is false until compare_btn adds it.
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
		// The shape toolbar stays hidden until the Add or New action opens edit mode.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel_text:
				Utility.isVideoTouch = false;
				// Drops unsaved edits by rebuilding the shapes from the last Done snapshot.
				cancelShapes();
				bringSeekbarOnTop();
				break;
			case R.id.add_shape_btn:
				Utility.isVideoTouch = false;
				// Builds a default-sized shape of the chosen type and makes it the current
				// selection.
				shape = null;
				if (shapeSelected.equalsIgnoreCase("line")) {
					shape = new Line(SaveVideo.this, metricsWidth, metricsHeight,
							false, lineLength, strokeWidth);

					parentView.addView(shape, shapeParams);
					currentSelected = shape;
				} else if (shapeSelected.equalsIgnoreCase("circle")) {
					shape = new Circle(SaveVideo.this, metricsWidth,
							metricsHeight, false, radius, strokeWidth, maxRadius);

					parentView.addView(shape, shapeParams);
					currentSelected = shape;
				}

				// The existing shapes are deselected before the new one joins the list, so the new
				// shape keeps whatever selection state its constructor gives it.
				for (BaseView shapeObj : shapesList) {
					shapeObj.removeSelection();
				}

				shapesList.add(shape);
				bringSeekbarOnTop();
				break;
			case R.id.remove_shape_btn:
				Utility.isVideoTouch = false;
				// After a removal, the newest remaining shape becomes current and is highlighted.
				shapesList.remove(currentSelected);
				parentView.removeView(currentSelected);
				if (shapesList.size() != 0) {
					currentSelected = shapesList.get(shapesList.size() - 1);
				}

				currentSelected.addSelection();
				break;

			case R.id.done_text:
				Utility.isVideoTouch = false;
				// Commits the edit. The live shapes become a new snapshot, and only Line and
				// Circle instances are recorded, with their type, colour and properties.
				lastSelected = currentSelected;
				disableShapes();
				shapeAttributesNew = new ArrayList<VideoDetails>();
				for (BaseView bView : shapesList) {
					VideoDetails detail = new VideoDetails();
					if (bView instanceof Line) {
						detail.setShapeType("line");
						detail.setShape_color(bView.getColour());
						detail.setShapeProperties(bView.getProperties());
						shapeAttributesNew.add(detail);
					} else if (bView instanceof Circle) {
						detail.setShapeType("circle");
						detail.setShape_color(bView.getColour());
						detail.setShapeProperties(bView.getProperties());
						shapeAttributesNew.add(detail);
					}
				}
				add_shapes_layout.setVisibility(View.GONE);
				if (!isMySwings)
					save_text.setVisibility(View.VISIBLE);
				redo_text.setVisibility(View.VISIBLE);
				// With the text "New", the redo button restarts drawing; with any other text it
				// finishes the activity.
				redo_text.setText("New");
				if (isMySwings) {
					// For a saved swing, every shape row is deleted and one row is written per
					// shape, each carrying the full video metadata. When there are no shapes, a
					// single default row with an empty shape type is written instead.
					deleteVideoShapes();
					if (shapeAttributesNew.size() != 0) {
						for (VideoDetails detail : shapeAttributesNew) {
							String type = detail.getShapeType();
							List<Float> values = detail.getShapeProperties();
							GogiApplication.gogiDBAdapter.insertVideo(
									MySwings.videoDetail.getFileName(),
									MySwings.videoDetail.getFileDate(),
									MySwings.videoDetail.getFilePath(),
									MySwings.videoDetail.getUserName(),
									MySwings.videoDetail.getClubName(),
									MySwings.videoDetail.getCamerAngle(),
									MySwings.videoDetail.getNotes(), type, values,
									detail.getShape_color(),
									MySwings.videoDetail.getTimestamp());
						}
					} else {
						insertDefaultVideo();
					}
				}
				break;
			case R.id.add_line_btn:
				// Swaps the current shape for a fresh default line that keeps its colour. This
				// happens only in edit mode, after no video touch, with shapes present and while
				// circle was the chosen type; in every case it sets line as the type for later
				// adds.
				if (!Utility.isVideoTouch && shapesList.size() != 0) {
					if (shapeSelected.equals("circle")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Line(SaveVideo.this, metricsWidth, metricsHeight,
								false, lineLength, strokeWidth);
						parentView.addView(shape, shapeParams);
						currentSelected = shape;
						shapesList.add(shape);
					}
				}
				shapeSelected = "line";
				add_circle_btn
						.setBackgroundResource(R.drawable.circle_unselected);
				add_line_btn.setBackgroundResource(R.drawable.line_selected);
				bringSeekbarOnTop();
				break;
			case R.id.add_circle_btn:
				// Mirror of the line case: it replaces the current line with a default circle of
				// the same colour, then sets circle as the chosen type.
				if (!Utility.isVideoTouch && shapesList.size() != 0) {
					if (shapeSelected.equals("line")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Circle(SaveVideo.this, metricsWidth,
								metricsHeight, false, radius, strokeWidth, maxRadius);
						parentView.addView(shape, shapeParams);
						currentSelected = shape;
						shapesList.add(shape);
					}
				}
				shapeSelected = "circle";
				add_line_btn.setBackgroundResource(R.drawable.line_unselected);
				add_circle_btn.setBackgroundResource(R.drawable.circle_selected);
				bringSeekbarOnTop();
				break;
			case R.id.yellow_btn:
				// Highlights the current shape when any exist, then sets the global colour before
				// asking that shape to recolour itself.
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
			case R.id.back_btn:
				// Back inside the compare panel slides it away, detaches it and re-enables the
				// header buttons.
				enableHeaderViews();
				AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout,
						SaveVideo.this);
				parentView.removeView(sliding_layout);
				break;
			case R.id.sBack_btn:
				// A saved swing just closes. A new recording returns to SwingAnalyzer with
				// CLEAR_TOP, which clears the activities stacked above an existing SwingAnalyzer
				// in the task.
				if (isMySwings)
					finish();
				else {
					Intent intent_back = new Intent(SaveVideo.this,
							SwingAnalyzer.class);
					intent_back
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent_back);
				}
				break;
			case R.id.add_btn:
				Utility.isVideoTouch = false;
				// Opening edit mode with no shapes starts the user off with one line in the
				// current colour.
				if (shapesList.size() == 0) {
					shape = new Line(SaveVideo.this, metricsWidth, metricsHeight,
							false, lineLength, strokeWidth);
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

				// Turns touch handling on for every shape, shows the toolbar and hides Save and
				// New while editing.
				for (BaseView shapeObj : shapesList) {
					shapeObj.enableTouchEvent();
				}

				add_shapes_layout.setVisibility(View.VISIBLE);
				save_text.setVisibility(View.GONE);
				redo_text.setVisibility(View.GONE);
				bringSeekbarOnTop();
				break;

			case R.id.compare_btn:
				// The header buttons stay disabled while the panel is open; enableHeaderViews
				// turns them back on when the panel is closed by its back button, by a choice or
				// by the system back key.
				back_btn.setEnabled(false);
				add_btn.setEnabled(false);
				compare_btn.setEnabled(false);
				if (sliding_layout.isShown()) {
					AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout,
							SaveVideo.this);
					parentView.removeView(sliding_layout);
				} else {
					AnimUtils.setLayoutAnim_slideupfrombottom(sliding_layout,
							SaveVideo.this);
					parentView.addView(sliding_layout);
				}

				break;
			case R.id.redo_text:
				Utility.isVideoTouch = false;

				// New wipes everything: the stored rows for a saved swing, the snapshot and every
				// shape view. It then reopens edit mode with a single yellow line.
				if (redo_text.getText().toString()
						.equalsIgnoreCase("New")) {
					shape_color = Color.YELLOW;
					if (isMySwings) {
						deleteVideoShapes();
						insertDefaultVideo();
					}
					shapeAttributesNew.clear();
					for (BaseView bView : shapesList) {
						parentView.removeView(bView);
					}
					shapesList.clear();
					shape = new Line(SaveVideo.this, metricsWidth, metricsHeight,
							false, lineLength, strokeWidth);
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
				} else {
					finish();
				}

				break;
			case R.id.save_text:

				// Save is shown only for new recordings, so this path never runs for a saved
				// swing.
				Intent intent = new Intent(SaveVideo.this, SwingInformation.class);
				startActivity(intent);
				break;
			case R.id.backward_btn:
				// While playing, the first press only pauses. When paused, it steps back one
				// second, clamped to 0: from 2500 ms it goes to 1500, and from 600 ms (600 − 1000
				// = −400) it goes to 0.
				if (video_view.isPlaying()) {
					pauseVideo();
				} else {
					int current = video_view.getCurrentPosition();
					int back = current - 1000;
					if (back > 0) {
						video_view.seekTo(back);
						seekBar.setProgressAndThumb(back);
					} else {
						back = 0;
						video_view.seekTo(back);
						seekBar.setProgressAndThumb(back);
					}
				}
				break;

			case R.id.play_pause_btn:
				// The thumbnail is hidden for good from here on, and starting playback also starts
				// the seek bar loop.
				videothumb.setVisibility(View.INVISIBLE);
				isFirstPlayed = false;
				if (video_view.isPlaying()) {
					pauseVideo();
				} else {
					playPause_btn.setBackgroundResource(R.drawable.pause);
					video_view.start();
					seekBar.post(updateSeekBar);
				}

				break;
			case R.id.forward_btn:
				// When paused, it steps forward one second, clamped to the duration: with a
				// duration of 4200 ms, 3500 + 1000 = 4500 is at least 4200, so it seeks to 4200.
				if (!isFirstPlayed) {
					if (video_view.isPlaying()) {
						pauseVideo();
					} else {
						int current = video_view.getCurrentPosition();
						int forward = current + 1000;
						if (forward < video_view.getDuration()) {
							video_view.seekTo(forward);
							seekBar.setProgressAndThumb(forward);
						} else {
							forward = video_view.getDuration();
							video_view.seekTo(forward);
							seekBar.setProgressAndThumb(forward);
						}
					}
				}
				break;
			case R.id.myswings_layout:
				enableHeaderViews();
				parentView.removeView(sliding_layout);
				Intent intent_library = new Intent(SaveVideo.this,
						MySwings.class);
				// This video goes along as the first file of the comparison.
				intent_library.putExtra("file1_path", filePath);
				intent_library.putExtra("isMySwingSelected", true);
				intent_library.putExtra("isCompare", true);
				startActivity(intent_library);
				break;
			case R.id.pro_library_layout:
				enableHeaderViews();
				parentView.removeView(sliding_layout);
				// Raises the static flag before opening the pro library for a comparison.
				mySwingCompare = true;
				Intent intent_local_library = new Intent(SaveVideo.this,
						ProSwingLibrary.class);
				intent_local_library.putExtra("file1_path", filePath);
				intent_local_library.putExtra("isMySwingSelected", true);
				intent_local_library.putExtra("isCompare", true);
				startActivity(intent_local_library);
				break;
		}
	}

	/**
	 * Once playback is paused, updateSeekBar sees isPlaying() as false and stops reposting itself.
	 */
	private void pauseVideo() {
		playPause_btn.setBackgroundResource(R.drawable.play);
		video_view.pause();
	}

	/**
	 * Writes this video's metadata with an empty shape type, standing for a video without shapes.
	 */
	private void insertDefaultVideo() {
		GogiApplication.gogiDBAdapter
				.insertVideoDefault(MySwings.videoDetail.getFileName(),
						MySwings.videoDetail.getFileDate(),
						MySwings.videoDetail.getFilePath(),
						MySwings.videoDetail.getUserName(),
						MySwings.videoDetail.getClubName(),
						MySwings.videoDetail.getCamerAngle(),
						MySwings.videoDetail.getNotes(), "",
						MySwings.videoDetail.getTimestamp());
	}

	/**
	 * Deletes the rows matched by the stored user name and file name.
	 */
	private void deleteVideoShapes() {
		GogiApplication.gogiDBAdapter.deleteVideoShapes(
				MySwings.videoDetail.getUserName(),
				MySwings.videoDetail.getFileName());
	}

	/**
	 * Later children of a RelativeLayout draw above earlier ones, so this is called after shapes
	 * are added to keep the seek bar on top.
	 */
	private void bringSeekbarOnTop() {
		parentView.bringChildToFront(seekBar);
	}

	private void setCurrentSelection() {
		// Guarded so that nothing is highlighted when the list is empty.
		if (shapesList.size() != 0) {
			currentSelected.addSelection();
		}
	}

	/**
	 * Rebuilds the shapes from shapeAttributesNew in the same way onStart restores them. It then
	 * leaves edit mode with the shapes disabled and shows Save again for a new recording.
	 */
	private void cancelShapes() {
		for (BaseView bView : shapesList) {
			parentView.removeView(bView);
		}
		shapesList.clear();
		for (VideoDetails detail : shapeAttributesNew) {
			String type = detail.getShapeType();
			List<Float> values = detail.getShapeProperties();
			shape = null;
			if (type.equalsIgnoreCase("line")) {
				shape_color = detail.getShape_color();
				shape = new Line(SaveVideo.this, values.get(0), values.get(1),
						values.get(2), values.get(3), false, strokeWidth);
				parentView.addView(shape, shapeParams);
			} else {
				shape_color = detail.getShape_color();
				shape = new Circle(SaveVideo.this, values.get(0), values.get(1),
						values.get(2), false, strokeWidth, maxRadius);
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
	 * Deselects every shape and turns off its touch handling, so the shapes cannot be moved
	 * outside edit mode.
	 */
	private void disableShapes() {
		deSelectShapes();
		for (BaseView shapeObj : shapesList) {
			shapeObj.disableTouchEvent();
		}
	}

	private void deSelectShapes() {
		for (BaseView viewItem : shapesList) {
			viewItem.removeSelection();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the compare panel first, then cancels edit mode, and only then leaves the
		// activity.
		if (sliding_layout.isShown()) {
			enableHeaderViews();
			AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout,
					SaveVideo.this);
			parentView.removeView(sliding_layout);
		} else if (add_shapes_layout.isShown()) {
			cancelShapes();
		} else {
			super.onBackPressed();
		}
	}

	private void enableHeaderViews() {
		back_btn.setEnabled(true);
		add_btn.setEnabled(true);
		compare_btn.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isVideoTouch is static and outlives this activity, so it is cleared here so that the
		// next screen starts with it false.
		Utility.isVideoTouch = false;
	}
}
