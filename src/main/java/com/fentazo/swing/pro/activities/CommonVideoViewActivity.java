/*
 * Plays one exercise video with a title bar above it, and closes the screen when playback ends.
 * onCreate reads the folder and the name from the starting Intent, builds the .mp4 path and a
 * display title, and starts playback under a MediaController. A tap on the video toggles the
 * controller and the top bar together. hideTopBar and showTopBar keep the bar's visibility, the
 * window's fullscreen flags and the video's layout params in step. The home and back buttons leave
 * the screen, and the back button sets result code 1. The activity's own onTouch counts quick
 * double taps to show or hide the same bar.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fentazo.swing.pro.R;

public class CommonVideoViewActivity extends Activity implements View.OnClickListener ,View.OnTouchListener,GestureDetector.OnGestureListener{
	MediaController controller;
	VideoView videView;
	ImageView home_img;
	RelativeLayout mLayout;
	Button back_btn;
	TextView top_label;
	/**
	 * Holds the Intent's file_name extra, which is both the base of the video file name and the
	 * title before getVideoTittle maps it.
	 */
	String fileName;
	RelativeLayout topbar;
	private GestureDetector mGestureDetector;
	/**
	 * Time of the latest ACTION_DOWN seen by onTouch, used to measure how long that press was
	 * held.
	 */
	private long startTime;
	/**
	 * Sum in milliseconds of how long each press of the current pair was held; the gap between the
	 * two taps is not added.
	 */
	private long duration;
	/**
	 * Presses counted by onTouch since the last reset; after the second press is released, the
	 * count always goes back to 0.
	 */
	private int clickCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_video_view);
		intializeViews();
		
		String file_path=getIntent().getStringExtra("file_path");
		fileName=getIntent().getStringExtra("file_name");
		String topLabel=fileName;
		
		// Colons and slashes are removed only from the file name. E.g. "Med Ball: Split Stance
		// Rotation" under folder /x plays "/x/Med Ball Split Stance Rotation.mp4", while the label
		// keeps the colon. A missing file_name extra makes replace throw.
		String videoName=fileName.replace(":", "").replace("/", "");
		videView.setVideoPath(file_path+"/"+videoName+".mp4");
		Log.println(Log.ASSERT,"file path ",file_path+"/"+videoName+".mp4");
		controller=new MediaController(this);
		videView.setMediaController(controller);
		videView.start();
		// The title is mapped before it is uppercased. E.g. "triceps" matches ignoring case and
		// shows TRICEPS STRETCH.
		topLabel=getVideoTittle(topLabel);
		top_label.setText(topLabel.toUpperCase());
	}

	@Override
	protected void onPause() {
		super.onPause();
		videView.suspend();
	}

    @Override
	protected void onDestroy() {
		super.onDestroy();
		videView.stopPlayback();
	}
    
    
	private void intializeViews() {
		videView=(VideoView)findViewById(R.id.video_view);
		// mLayout and topbar both look up R.id.topbar, so the bar that onTouch changes is the same
		// view that hideTopBar and showTopBar change.
		mLayout=(RelativeLayout)findViewById(R.id.topbar);
		top_label=(TextView)findViewById(R.id.top_text);
		home_img=(ImageView)findViewById(R.id.home_btn);
		home_img.setOnClickListener(this);
		back_btn=(Button)findViewById(R.id.back_btn);
		topbar=(RelativeLayout)findViewById(R.id.topbar);
		back_btn.setOnClickListener(this);
		// The activity receives the detector's basic gesture callbacks, and myDoubleTapListener
		// receives its double-tap ones.
		mGestureDetector=new GestureDetector(this, this);
		mGestureDetector.setOnDoubleTapListener(new myDoubleTapListener());
		videView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the touch's first event acts, so one tap toggles the bar once. The rest of a
				// touch arrives only after a consumed down, and stays consumed.
				if(event.getAction()!=MotionEvent.ACTION_DOWN)
					return true;
				if(controller.isShowing()){
					controller.hide();
					hideTopBar();
					// Consumed, so VideoView does not show the controller again.
					return true;
				}
				else {
					// View.INVISIBLE is the state hideTopBar sets. A bar that is GONE counts as
					// shown here, so a touch hides it.
					if(topbar.getVisibility()!=View.INVISIBLE){
						hideTopBar();
					}
					else if(topbar.getVisibility()==View.INVISIBLE){
						showTopBar();
							
					}
				}
				// Not consuming the event lets VideoView run its own touch handling as well, which
				// shows the hidden controller.
				return false;
			}
		});
		
		// When the video plays to its end, the screen closes with no result set.
		videView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_btn:
			Intent intent=new Intent(getApplicationContext(), Dashboard.class);
			// CLEAR_TOP returns to a Dashboard already in the task and finishes the activities
			// above it, instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.back_btn:
			// Result code 1 marks a back-button exit; the other exits here set no result.
			setResult(1);
			finish();
			break;

		default:
			break;
		}		
	}
	
	/**
	 * Maps a few exercise names, matched ignoring case, to the label text. Any other name comes
	 * back unchanged, and the caller uppercases the result either way.
	 */
	public String getVideoTittle(String fileName){
		if(fileName.equalsIgnoreCase("Med Ball: Split Stance Rotation"))
		{
			fileName="MED BALL: SPLIT STANCE";
		}
		else if(fileName.equalsIgnoreCase("Tubing: Limited Shoulder Turn"))
		{
			fileName="TUBING: LIMITED TURN";
		}
		else if(fileName.equalsIgnoreCase("WRIST AND FOREARM STRETCH"))
		{
			fileName="WRIST & FOREARM STRETCH";
		}
		else if(fileName.equalsIgnoreCase("Shoulder and Neck Stretch"))
		{
			fileName="SHOULDER & NECK STRETCH";
		}
		else if(fileName.equalsIgnoreCase("BACK AND CHEST STRETCH"))
		{
			fileName="BACK & CHEST STRETCH";
		}
		else if(fileName.equalsIgnoreCase("TRICEPS"))
		{
			fileName="TRICEPS STRETCH";
		}
		else if(fileName.equalsIgnoreCase("HAMSTRING & QUADS"))
		{
			fileName="HAMSTRINGS & QUADS STRETCH";
		}
		else if(fileName.equalsIgnoreCase("HIP & LOWER BACK"))
		{
			fileName="HIP & LOWER BACK STRETCH";
		}
		else if(fileName.equalsIgnoreCase("FINISH POSITION DRILL"))
		{
			fileName="FINISH POSITION CHECKPOINT DRILL";
		}
		return fileName;
	
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {	
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Makes the bar invisible, switches the window to fullscreen, and gives the video new
	 * match-parent params pinned to all four parent edges so it fills the parent. Because the
	 * params object is new, any margins or rules set earlier are dropped.
	 */
	private void hideTopBar() {
		topbar.setVisibility(View.INVISIBLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		videView.requestLayout();
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	videView.setLayoutParams(params);

	}

	/**
	 * Leaves fullscreen and gives the video new params with 50 px side margins and a top margin
	 * equal to the bar's current height, so the video sits under the bar. E.g. a 120 px bar gives
	 * margins 50, 120, 50, 0.
	 */
	private void showTopBar() {
		topbar.setVisibility(View.VISIBLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);	
		
		videView.requestLayout();
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
    	params.setMargins(50, topbar.getHeight(), 50, 0);
    	videView.setLayoutParams(params);
	}
	/**
	 * Double-tap callbacks for mGestureDetector: it reports a double tap as handled and logs the
	 * action of each event within one, and it does nothing else.
	 */
	public class myDoubleTapListener implements GestureDetector.OnDoubleTapListener{
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			Log.println(Log.ASSERT,"double tap ",e.getAction()+"");
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
		
	}

	/**
	 * Each down starts a timer and increments clickCount, and each up adds the hold time to
	 * duration. Every event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startTime = System.currentTimeMillis();
			clickCount++;
			break;
		case MotionEvent.ACTION_UP:
			long time = System.currentTimeMillis() - startTime;
			duration = duration + time;
			Log.println(Log.ASSERT,"duration",duration+"");
			// Two taps within 700 ms toggle the top bar
			if(clickCount==2){
					if(duration<=700)
					{
						// Hiding sets GONE, so the bar takes no space, and zeroes the video's
						// margins. Showing sets a 40 px left margin and places the video below the
						// bar.
						if(mLayout.getVisibility()==View.VISIBLE)
						{
							mLayout.setVisibility(View.GONE);
							android.widget.RelativeLayout.LayoutParams mLayoutParams=(RelativeLayout.LayoutParams) videView.getLayoutParams();
							mLayoutParams.setMargins(0, 0, 0, 0);
							videView.setLayoutParams(mLayoutParams);
							videView.requestLayout();
							videView.requestFocus();
							duration=0;
							clickCount=0;
						}
						else
						{
							Log.println(Log.ASSERT,"double tap ",clickCount+"");
							mLayout.setVisibility(View.VISIBLE);
							mLayout.requestFocus();
							mLayout.requestLayout();
							android.widget.RelativeLayout.LayoutParams mLayoutParams=(RelativeLayout.LayoutParams) videView.getLayoutParams();
							mLayoutParams.setMargins(40, 0, 0, 0);
							mLayoutParams.addRule(RelativeLayout.BELOW,R.id.topbar);
							videView.setLayoutParams(mLayoutParams);
							videView.requestLayout();
							videView.requestFocus();
							duration=0;
							clickCount=0;
						}
					}
					else{
						clickCount=0;
						duration=0;
					}
				
			}
			else
			{
				// Only the first press's release is passed on to the video view; its down was not.
				videView.onTouchEvent(event);	
			}
			break;
		// A cancelled gesture drops the pending tap, so the next press starts a new pair.
		case MotionEvent.ACTION_CANCEL:
			clickCount=0;
			duration=0;
	        break;
		}
		return true;
	}
	

}
