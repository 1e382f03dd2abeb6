/*
 * Plays one stored video and lets the user draw line and circle overlays on it, keeping them in a
 * database table keyed by the file name. onCreate picks shape and view sizes from screen density
 * and builds the video path from intent extras. Each onResume rebuilds the overlay views from the
 * stored rows, and onClick runs the edit cycle: Add enables touch on shapes, Done snapshots them
 * into shapeAttributesNew and rewrites the rows, and Cancel rebuilds the views from that snapshot.
 * shapesList, shapeAttributesNew, currentSelected and shape_color are static and shared, and
 * shape_color is assigned before shapes are built or recoloured.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.fentazo.swing.pro.customviews.CustomVideoView;
import com.fentazo.swing.pro.customviews.Line;
import com.fentazo.swing.pro.customviews.VerticalSeekBar;
import com.fentazo.swing.pro.utils.AnimUtils;
import com.fentazo.swing.pro.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class PlayLibVideo extends Activity implements View.OnClickListener {

	/**
	 * Rows read from the cursor by addShapeAttributes; replaced with a fresh list on every
	 * onResume before the rows are read.
	 */
	ArrayList<VideoDetails> shapeAttributes;
	/**
	 * Last committed set of shapes: filled from the database in onResume, replaced on Done, and
	 * used by cancelShapes to throw away unsaved edits.
	 */
	public static List<VideoDetails> shapeAttributesNew;
	/**
	 * Shape views now attached to parentView; every add to or remove from this list is paired with
	 * addView or removeView on parentView.
	 */
	public static List<BaseView> shapesList;
	String fileUri;
	String filePath;
	String fileName;
	Cursor shapesCursor;
	int strokeWidth;
	float radius;
	Animation slideUpAnimation, slideDownAnimation;
	DisplayMetrics displaymetrics;
	int metricsHeight;
	int metricsWidth;
	Bitmap videoThumbnail;

	int lineLength;
	int topMargin;
	int maxRadius;

	boolean isMySwings;
	LayoutInflater inflater;
	BaseView shape;
	BaseView lastSelected;
	RelativeLayout.LayoutParams shapeParams;
	/**
	 * Either "line" or "circle"; it picks the type add_shape_btn builds and decides whether the
	 * line and circle buttons convert the current shape.
	 */
	String shapeSelected = "line";
	/**
	 * Shape targeted by remove and by the colour buttons; it is reassigned whenever a shape is
	 * added, converted or removed.
	 */
	public static BaseView currentSelected;

	/**
	 * Assigned per saved shape before its constructor runs, by the colour buttons before
	 * changeColour, and put back to yellow at the end of onResume.
	 */
	public static int shape_color = Color.YELLOW;

	CustomVideoView video_view;
	CustomImageView videothumb;
	RelativeLayout parentView, library_layout, mySwings_layout,
			sliding_layout, add_shapes_layout;
	TextView save_text, redo_text, cancel_text, done_text;
	Button back_btn, sliding_back_btn, add_btn, compare_btn, playPause_btn,
			forward_btn, backward_btn,add_line_btn,add_circle_btn,add_shape_btn,remove_shape_btn,
			yellow_btn,blue_btn,red_btn;
	VerticalSeekBar seekBar;

	/**
	 * Stays true until play is first pressed, and until then forward_btn does nothing.
	 */
	boolean isFirstPlayed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.play_lib_video);
		initViews();

		// Must run after initViews, because every branch of the density switch below resizes
		// videothumb and video_view.
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		metricsWidth = displaymetrics.widthPixels;
		metricsHeight = displaymetrics.heightPixels;
		// Only the height is turned into dp; the width stays in pixels, and both are passed to the
		// shape constructors and, below API 14, to the resize calls.
		metricsHeight = (int) Utility.convertPixelsToDp(metricsHeight, this);

		// to check screen density & adjust the shapes dynamically
		switch (displaymetrics.densityDpi) {

		// Catches every density not listed below, such as low density, and uses the smallest
		// sizes; its place at the top of the switch does not affect matching.
		default:
			lineLength = 100;
			strokeWidth = 5;
			radius = 70.0f;
			topMargin = 50;
			maxRadius = 150;
			// From API 14 the thumbnail and video get fixed sizes per density; older versions use
			// the screen width and dp height instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videothumb.resizeImage(560, 640);
				video_view.resizeVideo(560, 640);
			} else {
				videothumb.resizeImage(metricsWidth, metricsHeight);
				video_view.resizeVideo(metricsWidth, metricsHeight);
			}
			break;

		case DisplayMetrics.DENSITY_MEDIUM:
			lineLength = 110;
			strokeWidth = 7;
			radius = 80.0f;
			topMargin = 50;
			maxRadius = 150;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videothumb.resizeImage(560, 640);
				video_view.resizeVideo(560, 640);
			} else {
				videothumb.resizeImage(metricsWidth, metricsHeight);
				video_view.resizeVideo(metricsWidth, metricsHeight);
			}
			break;
		case DisplayMetrics.DENSITY_HIGH:
			lineLength = 110;
			strokeWidth = 7;
			radius = 80.0f;
			topMargin = 50;
			maxRadius = 150;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videothumb.resizeImage(560, 640);
				video_view.resizeVideo(560, 640);
			} else {
				videothumb.resizeImage(metricsWidth, metricsHeight);
				video_view.resizeVideo(metricsWidth, metricsHeight);
			}
			break;
		// Densities from extra-high upward use longer lines, thicker strokes, larger radii and a
		// smaller top margin of 20.
		case DisplayMetrics.DENSITY_XHIGH:
			lineLength = 150;
			strokeWidth = 10;
			radius = 120.0f;
			topMargin = 20;
			maxRadius = 250;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videothumb.resizeImage(830, 1080);
				video_view.resizeVideo(830, 1080);
			} else {
				videothumb.resizeImage(metricsWidth, metricsHeight);
				video_view.resizeVideo(metricsWidth, metricsHeight);
			}
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			lineLength = 190;
			strokeWidth = 13;
			radius = 160.0f;
			topMargin = 20;
			maxRadius = 350;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videothumb.resizeImage(1100, 1520);
				video_view.resizeVideo(1100, 1520);
			} else {
				videothumb.resizeImage(metricsWidth, metricsHeight);
				video_view.resizeVideo(metricsWidth, metricsHeight);
			}
			break;
		// As the last case it needs no break, since control simply leaves the switch.
		case DisplayMetrics.DENSITY_XXXHIGH:
			lineLength = 230;
			strokeWidth = 16;
			radius = 200.0f;
			topMargin = 20;
			maxRadius = 450;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				videothumb.resizeImage(1370, 1960);
				video_view.resizeVideo(1370, 1960);
			} else {
				videothumb.resizeImage(metricsWidth, metricsHeight);
				video_view.resizeVideo(metricsWidth, metricsHeight);
			}
		}

		shapesList = new ArrayList<BaseView>();
		shapeAttributesNew = new ArrayList<VideoDetails>();
		slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_down);
		// A single params object is shared by every shape view, so each overlay fills the area
		// between header and footer, offset down by topMargin.
		shapeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		shapeParams.setMargins(0, topMargin, 0, 0);
		shapeParams.addRule(RelativeLayout.BELOW, R.id.header_layout);
		shapeParams.addRule(RelativeLayout.ABOVE, R.id.footer_layout);
		filePath = getIntent().getStringExtra("file_path");
		fileName = getIntent().getStringExtra("file_name");
		// Strips colons and slashes from the name and appends .mp4; for example path "/v" and name
		// "a:b/c" give "/v/abc.mp4". A missing file_name extra makes replace throw
		// NullPointerException.
		fileUri = filePath + "/" + fileName.replace(":", "").replace("/", "") + ".mp4";

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		save_text.setVisibility(View.GONE);
		redo_text.setVisibility(View.GONE);
		// Each resume replaces the shapes on screen with the saved ones for this fileName.
		for (BaseView bView : shapesList) {
			parentView.removeView(bView);
		}
		shapesList.clear();
		shapeAttributesNew.clear();
		shapeAttributes = new ArrayList<VideoDetails>();
		video_view.setVideoPath(fileUri);
		// The thumbnail covers the video until play is pressed and is shown again when playback
		// completes.
		videoThumbnail = ThumbnailUtils.createVideoThumbnail(fileUri, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
		videothumb.setVisibility(View.VISIBLE);
		videothumb.setBackgroundDrawable(new BitmapDrawable(videoThumbnail));

		shapesCursor = GogiApplication.gogiDBAdapter
				.fetchLibVideoShape(fileName);
		// addShapeAttributes reads the first row with a do-while loop, so this check keeps it from
		// running on an empty cursor.
		if (shapesCursor.getCount() != 0) {
			addShapeAttributes();
		}
		shapesCursor.close();
		// Each saved row becomes a Line built from four floats when its type is "line", and a
		// Circle built from three floats for any other type.
		for (VideoDetails details : shapeAttributes) {
			shapeAttributesNew.add(details);
			String shape_type = details.getShapeType();
			List<Float> shapeProperties = details.getShapeProperties();
			shape = null;
			if (shape_type.equalsIgnoreCase("line")) {
				shape_color = details.getShape_color();
				shape = new Line(PlayLibVideo.this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2),
						shapeProperties.get(3), true, strokeWidth);
				parentView.addView(shape, shapeParams);
			} else {
				shape_color = details.getShape_color();
				shape = new Circle(PlayLibVideo.this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2), true,
						strokeWidth, maxRadius);
				parentView.addView(shape, shapeParams);
			}
			shapesList.add(shape);
		}
		// With no saved shapes, lastSelected keeps whatever value it had before, which on the
		// first resume is null.
		if (shapesList.size() != 0) {
			lastSelected = shapesList.get(shapesList.size() - 1);
		}
		currentSelected = lastSelected;
		// Shapes are view-only outside add mode; the Add button enables touch on them again.
		disableShapes();
		bringSeekbarOnTop();
		shape_color = Color.YELLOW;

		video_view.canSeekBackward();
		video_view.canSeekForward();

		// The seek bar maximum is the duration in milliseconds, so progress uses the same units as
		// seekTo and getCurrentPosition.
		video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				seekBar.setMax(video_view.getDuration());
			}
		});
		video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playPause_btn.setBackgroundResource(R.drawable.play);
				seekBar.setProgressAndThumb(video_view.getDuration());
				videothumb.setBackgroundDrawable(new BitmapDrawable(
						videoThumbnail));
			}
		});
		playPause_btn.setBackgroundResource(R.drawable.play);
		// Touching the video deselects every shape, and when shapes exist it sets isVideoTouch,
		// which stops the line and circle buttons from converting the current shape. Returning
		// false lets the video view still handle the touch.
		video_view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				deSelectShapes();
				if (shapesList.size() != 0) {
					Utility.isVideoTouch = true;
				}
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

				// Only user drags seek. Updates from updateSeekBar would otherwise seek the video
				// to its own position.
				if (fromUser) {
					video_view.seekTo(progress);
				}

			}
		});

	}

	/**
	 * Copies every cursor row into shapeAttributes. Column 0 holds the type, 7 the colour, 1 to 4
	 * the line floats and 5, 6 and 8 the circle floats. The cursor must hold at least one row.
	 */
	private void addShapeAttributes() {
		shapesCursor.moveToFirst();
		do {
			VideoDetails shapeDetails = new VideoDetails();
			ArrayList<Float> shapeProperties = new ArrayList<Float>();
			shapeDetails.setShapeType(shapesCursor.getString(0));
			shapeDetails.setShape_color(shapesCursor.getInt(7));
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

			shapeDetails.setShapeProperties(shapeProperties);
			shapeAttributes.add(shapeDetails);

		} while (shapesCursor.moveToNext());

	}

	/**
	 * Looks up every view and wires this activity as the click handler; the compare panel is
	 * inflated without being attached, and is added to or removed from parentView on demand.
	 */
	private void initViews() {
		parentView = (RelativeLayout) findViewById(R.id.parent_layout);
		// header views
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

		// video view
		video_view = (CustomVideoView) findViewById(R.id.video_view);
		// seekbar
		seekBar = (VerticalSeekBar) findViewById(R.id.seek_bar);
		// header text
		save_text = (TextView) findViewById(R.id.save_text);
		save_text.setOnClickListener(this);
		redo_text = (TextView) findViewById(R.id.redo_text);
		redo_text.setOnClickListener(this);
		// footer layout
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false, so the panel appears only when the compare button or
		// onBackPressed adds it.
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

		// add shapes
		add_shapes_layout = (RelativeLayout) findViewById(R.id.add_shapes_layout);
		add_shapes_layout.setOnClickListener(this);
		add_shapes_layout.setVisibility(View.GONE);
		// header views
		cancel_text = (TextView) findViewById(R.id.cancel_text);
		cancel_text.setOnClickListener(this);
		done_text = (TextView) findViewById(R.id.done_text);
		done_text.setOnClickListener(this);
		// footer layout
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
		
		// video view thumb
				videothumb = (CustomImageView) findViewById(R.id.video_view_thumb);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Discards unsaved edits by rebuilding the shapes from the last committed snapshot.
		case R.id.cancel_text:
			Utility.isVideoTouch = false;
			cancelShapes();
			bringSeekbarOnTop();
			break;
		// Builds a new shape of the selected type at the default size, using the screen metrics.
		case R.id.add_shape_btn:
			Utility.isVideoTouch = false;
			shape = null;
			if (shapeSelected.equalsIgnoreCase("line")) {
				shape = new Line(PlayLibVideo.this, metricsWidth, metricsHeight,
						true, lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
			} else if (shapeSelected.equalsIgnoreCase("circle")) {
				shape = new Circle(PlayLibVideo.this, metricsWidth,
						metricsHeight, true, radius, strokeWidth, maxRadius);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
			}
			// Runs before the new shape is appended, so only the earlier shapes lose their
			// selection.
			for (BaseView viewItem : shapesList) {
				viewItem.removeSelection();
			}
			shapesList.add(shape);
			bringSeekbarOnTop();
			break;
		// Drops the current shape and moves the selection to the last remaining shape; if none
		// remain, currentSelected still refers to the removed view.
		case R.id.remove_shape_btn:
			Utility.isVideoTouch = false;
			shapesList.remove(currentSelected);
			parentView.removeView(currentSelected);
			if (shapesList.size() != 0) {
				currentSelected = shapesList.get(shapesList.size() - 1);
			}
			currentSelected.addSelection();
			break;
		// Commits the edits: the shapes are snapshotted into a new list, every stored row for this
		// file is deleted, and then one row is inserted per shape. Deleting before inserting keeps
		// older rows from piling up beside the new ones.
		case R.id.done_text:
			Utility.isVideoTouch = false;
			lastSelected = currentSelected;
			disableShapes();
			shapeAttributesNew = new ArrayList<VideoDetails>();

			for (BaseView bView : shapesList) {
				VideoDetails details = new VideoDetails();
				if (bView instanceof Line) {
					details.setShapeType("line");
					details.setShape_color(bView.getColour());
					details.setShapeProperties(bView.getProperties());
					shapeAttributesNew.add(details);
				}
				else if (bView instanceof Circle) {
					details.setShapeType("circle");
					details.setShape_color(bView.getColour());
					details.setShapeProperties(bView.getProperties());
					shapeAttributesNew.add(details);
				}
			}
			// Switches the redo text to "New", which the redo_text case reads to decide between
			// clearing all shapes and finishing.
			add_shapes_layout.setVisibility(View.GONE);
			redo_text.setVisibility(View.VISIBLE);
			redo_text.setText("New");
			deleteVideoShapes();
			for (VideoDetails details : shapeAttributesNew) {
				String shape_type = details.getShapeType();
				List<Float> shapeProperties = details.getShapeProperties();
				GogiApplication.gogiDBAdapter.insertLibVideo(fileName, shape_type,
						shapeProperties, details.getShape_color());
			}
			break;
		// When the list has shapes, the video was not just touched, and the current shape is a
		// circle, the circle is replaced by a default line that takes its colour through
		// shape_color. In every case the selection mode and button images move to line.
		case R.id.add_line_btn:
			if (Utility.isVideoTouch) {
				// do nothing
			} else {
				if (shapesList.size() != 0) {
					if (shapeSelected.equals("circle")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Line(PlayLibVideo.this, metricsWidth,
								metricsHeight, true, lineLength, strokeWidth);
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
		// Same as the line case with the roles swapped: a current line is replaced by a default
		// circle of the same colour.
		case R.id.add_circle_btn:
			if (Utility.isVideoTouch) {
				// do nothing
			} else {
				if (shapesList.size() != 0) {
					if (shapeSelected.equals("line")) {
						shape_color = currentSelected.getColour();
						shapesList.remove(currentSelected);
						parentView.removeView(currentSelected);
						shape = new Circle(PlayLibVideo.this, metricsWidth,
								metricsHeight, true, radius, strokeWidth, maxRadius);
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
		// Re-highlights the current shape, then sets shape_color before changeColour is called on
		// the shape.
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
		// Back button inside the compare panel closes the panel and re-enables the header buttons.
		case R.id.back_btn:
			enableHeaderViews();
			AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout, this);
			parentView.removeView(sliding_layout);
			break;
		case R.id.sBack_btn:
			finish();
			break;
		// Enters add mode; if there are no shapes, a default line is created first so there is
		// always one selected shape to edit.
		case R.id.add_btn:
			Utility.isVideoTouch = false;
			if (shapesList.size() == 0) {
				shape = new Line(PlayLibVideo.this, metricsWidth, metricsHeight,
						true, lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
				lastSelected = currentSelected;
				shapesList.add(shape);
				shapeSelected = "line";
				add_circle_btn.setBackgroundResource(R.drawable.circle_unselected);
				add_line_btn.setBackgroundResource(R.drawable.line_selected);
			}
			if (shapesList.size() != 0) {
				lastSelected.addSelection();
			}

			// Enables touch on every shape, undoing the disableShapes call from onResume, Done or
			// Cancel.
			for (BaseView viewItem : shapesList) {
				viewItem.enableTouchEvent();
			}
			add_shapes_layout.setVisibility(View.VISIBLE);
			bringSeekbarOnTop();
			break;
		// Header buttons stay disabled while the panel is open; enableHeaderViews turns them back
		// on when the panel closes or an entry in it is chosen.
		case R.id.compare_btn:
			back_btn.setEnabled(false);
			add_btn.setEnabled(false);
			compare_btn.setEnabled(false);

			if (sliding_layout.isShown()) {
				AnimUtils.setLayoutAnim_slidedownfromtop(sliding_layout, this);
				parentView.removeView(sliding_layout);
			} else {
				AnimUtils.setLayoutAnim_slideupfrombottom(sliding_layout, this);
				parentView.addView(sliding_layout);
			}
			break;
		// After Done the text reads "New": the stored rows and all views are cleared, and editing
		// restarts with one default line. Any other text finishes the activity.
		case R.id.redo_text:
			Utility.isVideoTouch = false;
			if (redo_text.getText().toString().equalsIgnoreCase("New")) {
				shape_color = Color.YELLOW;
				shapeAttributesNew.clear();
				deleteVideoShapes();
				for (BaseView bView : shapesList) {
					parentView.removeView(bView);
				}
				shapesList.clear();
				shape = new Line(PlayLibVideo.this, metricsWidth, metricsHeight,
						true, lineLength, strokeWidth);
				parentView.addView(shape, shapeParams);
				currentSelected = shape;
				shapesList.add(shape);
				shapeSelected = "line";
				add_circle_btn.setBackgroundResource(R.drawable.circle_unselected);
				add_line_btn.setBackgroundResource(R.drawable.line_selected);
				redo_text.setVisibility(View.GONE);
				add_shapes_layout.setVisibility(View.VISIBLE);
				bringSeekbarOnTop();
			} else {
				finish();
			}
			break;
		case R.id.save_text:
			Intent intent = new Intent(PlayLibVideo.this, SwingInformation.class);
			startActivity(intent);
			break;
		// While the video plays, the first press only pauses it; once paused, each press steps
		// back 1000 ms, stopping at 0. For example 2500 gives 1500, and 600 gives -400, which
		// becomes 0.
		case R.id.backward_btn:

			if (video_view.isPlaying()) {
				pauseVideo();
			} else {
				int targetPos;
				int startPosition = video_view.getCurrentPosition();
				targetPos = startPosition - 1000;
				if (targetPos > 0) {
					video_view.seekTo(targetPos);
					seekBar.setProgressAndThumb(targetPos);
				} else {
					targetPos = 0;
					video_view.seekTo(targetPos);
					seekBar.setProgressAndThumb(targetPos);
				}
			}

			break;
		// Hides the thumbnail and marks that playback has started, which lets forward_btn work.
		case R.id.play_pause_btn:
			videothumb.setVisibility(View.INVISIBLE);
			isFirstPlayed = false;
			if (video_view.isPlaying()) {
				pauseVideo();
			} else {
				playPause_btn.setBackgroundResource(R.drawable.pause);
				video_view.start();
				// Starts the self-reposting updateSeekBar loop, which runs until playback stops.
				seekBar.post(updateSeekBar);
			}

			break;
		// Mirrors backward_btn but steps forward and stops at the duration; for example 9500 in a
		// 10000 ms video gives 10500, which becomes 10000.
		case R.id.forward_btn:
			if (!isFirstPlayed) {
			if (video_view.isPlaying()) {
				pauseVideo();
			} else {
				int targetPos;
				int startPosition = video_view.getCurrentPosition();
				targetPos = startPosition + 1000;
				if (targetPos < video_view.getDuration()) {
					video_view.seekTo(targetPos);
					seekBar.setProgressAndThumb(targetPos);
				} else {
					targetPos = video_view.getDuration();
					video_view.seekTo(targetPos);
					seekBar.setProgressAndThumb(targetPos);
				}
			}
			}
			break;
		// Both compare entries close the panel and open a list screen with this video's path and
		// the isCompare flag.
		case R.id.myswings_layout:
			enableHeaderViews();
			parentView.removeView(sliding_layout);
			intent = new Intent(PlayLibVideo.this, MySwings.class);
			intent.putExtra("file1_path", fileUri);
			intent.putExtra("isCompare", true);
			startActivity(intent);
			break;
		case R.id.pro_library_layout:
			enableHeaderViews();
			parentView.removeView(sliding_layout);
			intent = new Intent(PlayLibVideo.this, ProSwingLibrary.class);
			intent.putExtra("file1_path", fileUri);
			intent.putExtra("isCompare", true);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Stopping playback also ends the updateSeekBar reposting.
	 */
	private void pauseVideo() {
		playPause_btn.setBackgroundResource(R.drawable.play);
		video_view.pause();

	}

	/**
	 * Removes every stored shape row for the current fileName.
	 */
	private void deleteVideoShapes() {
		GogiApplication.gogiDBAdapter.deleteLibVideoShapes(fileName);
	}

	/**
	 * Only re-highlights when shapes exist; the colour buttons call changeColour on
	 * currentSelected either way.
	 */
	private void setCurrentSelection() {
		if (shapesList.size() != 0) {
			currentSelected.addSelection();
		}
	}

	/**
	 * Replaces the views on screen with shapes rebuilt from shapeAttributesNew, the state from the
	 * last load or Done. The last shape becomes the selection, touch is disabled, and the add
	 * panel is hidden.
	 */
	private void cancelShapes() {
		for (BaseView bView : shapesList) {
			parentView.removeView(bView);
		}
		shapesList.clear();
		for (VideoDetails details : shapeAttributesNew) {
			String shape_type = details.getShapeType();
			List<Float> shapeProperties = details.getShapeProperties();
			shape = null;
			if (shape_type.equalsIgnoreCase("line")) {
				shape_color = details.getShape_color();
				shape = new Line(PlayLibVideo.this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2),
						shapeProperties.get(3), true, strokeWidth);
				parentView.addView(shape, shapeParams);
			} else {
				shape_color = details.getShape_color();
				shape = new Circle(PlayLibVideo.this, shapeProperties.get(0),
						shapeProperties.get(1), shapeProperties.get(2), true,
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
		add_shapes_layout.setVisibility(View.GONE);
	}

	/**
	 * The shape views fill the area between header and footer and are added after the seek bar, so
	 * without this they would draw over it and take its touches.
	 */
	private void bringSeekbarOnTop() {
		parentView.bringChildToFront(seekBar);
	}

	/**
	 * Used whenever editing ends, so the shapes neither show a selection nor respond to touch.
	 */
	private void disableShapes() {
		deSelectShapes();
		for (BaseView bView : shapesList) {
			bView.disableTouchEvent();
		}
	}

	private void deSelectShapes() {
		for (BaseView viewItem : shapesList) {
			viewItem.removeSelection();
		}
	}

	/**
	 * Posted without delay, so it repeats as soon as the queue allows. It stops once the video is
	 * not playing.
	 */
	private Runnable updateSeekBar = new Runnable() {
		@Override
		public void run() {
			// The seek bar is set from the video's current position in milliseconds, matching the
			// maximum set in onPrepared.
			if (seekBar != null) {
				seekBar.setProgressAndThumb(video_view.getCurrentPosition());
			}

			if (video_view.isPlaying()) {
				seekBar.post(updateSeekBar);
			}

		}
	};

	/**
	 * Back first closes the compare panel, then cancels unsaved shape edits if the add panel is
	 * showing, and only otherwise leaves the activity.
	 */
	@Override
	public void onBackPressed() {
		if (sliding_layout.isShown()) {
			enableHeaderViews();
			sliding_layout.startAnimation(slideDownAnimation);
			parentView.removeView(sliding_layout);
		} else if (add_shapes_layout.isShown()) {
			cancelShapes();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Re-enables the three header buttons that the compare button disabled.
	 */
	private void enableHeaderViews() {
		back_btn.setEnabled(true);
		add_btn.setEnabled(true);
		compare_btn.setEnabled(true);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isVideoTouch is a static flag read through the Utility class, so it is cleared here to
		// stop its value carrying over to the next screen that reads it.
		Utility.isVideoTouch = false;
	}
}
