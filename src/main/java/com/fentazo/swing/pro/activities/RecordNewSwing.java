/*
 * Records a video clip from the camera with a player position overlay, after a configurable
 * countdown. onResume reads the recording time, delay, audio cue and handedness from
 * GogiApplication.gogiDBAdapter, opens the camera and attaches a CameraPreview. onPause releases
 * the recorder and then the camera. The record button starts a countdown that is posted once a
 * second on delay_text and then starts a MediaRecorder capped at the recording time. When that
 * limit is reached, the app either opens SaveVideoImage at once or first runs an FfmpegJob in the
 * background with the binary copied to the cache dir by installffmpeg.
 */
package com.fentazo.swing.pro.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.components.CameraPreview;
import com.fentazo.swing.pro.customviews.ProgressWheel;
import com.fentazo.swing.pro.ffmpeg.FfmpegJob;
import com.fentazo.swing.pro.ffmpeg.Utils;
import com.fentazo.swing.pro.utils.Utility;

import java.io.File;
import java.io.IOException;

public class RecordNewSwing extends Activity implements View.OnClickListener {

	private Camera mCamera;
	private CameraPreview mPreview;
	Button back_btn,rotate_btn;
	TextView settings_text,delay_text;
	ProgressBar progress_bar;
	DisplayMetrics displaymetrics;
	/**
	 * Holds "Face On", "Down The Line" or "Other", set in onCreate and by the rotate button; being
	 * static, it keeps the last value across instances of this activity.
	 */
	static String positionType;
	FrameLayout cameraPreview_layout;
	/**
	 * Values 0 and 1 index LEFT_HANDED_IMAGES and RIGHT_HANDED_IMAGES; 2 means the overlay is
	 * hidden. onResume does not reset it, so the chosen position survives a pause.
	 */
	int image_position;
	private final int[] LEFT_HANDED_IMAGES = {R.drawable.left_handed_face_on,R.drawable.left_handed_down}; 
	private final int[] RIGHT_HANDED_IMAGES = {R.drawable.right_handed_face_on,R.drawable.right_handed_down}; 
	/**
	 * recordingTime and delayTime are seconds; countTimer is the countdown value, starting at
	 * delayTime + 1.
	 */
	int recordingTime,delayTime,countTimer;
	String audioCue,leftHanded;
	ImageView playerPosition_image;
	MediaRecorder mMediaRecorder;
	int progress = 0;
	/**
	 * Set in onCreate to the hidden .local.mp4 under SwingPro, and each new recording writes to
	 * this same path.
	 */
	public static String LOCAL_FILE_PATH = "";
	ProgressWheel record_btn;
	boolean progressWheelRunning,isRecStarted,startRecord = false;
	Dialog processingDialog;
	int currentVersion;
	private Camera.Parameters camParam;
	public String mFfmpegInstallPath;

	File mediaStorageDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_new_swing);

		getOSBuildVersion();
		// Runs before any recording can start, so mFfmpegInstallPath is set by the time the
		// max-duration listener may need it.
		installffmpeg();
		positionType = "Face On";
		mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "SwingPro");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdir();
		}
		LOCAL_FILE_PATH = mediaStorageDir.getAbsolutePath() + File.separator + ".local.mp4";

		initViews();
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

	@Override
	protected void onResume() {
		super.onResume();

		// Returning from VideoSettings or SaveVideoImage must re-enable every control the record
		// click disabled and stop any leftover countdown.
		startRecord = false;
		back_btn.setEnabled(true);
		rotate_btn.setEnabled(true);
		settings_text.setEnabled(true);
		delay_text.removeCallbacks(startRecordRunnable);
		record_btn.setEnabled(true);
		record_btn.resetCount();

		// The settings are read again on each resume, so changes made in VideoSettings apply to
		// the next take.
		recordingTime = GogiApplication.gogiDBAdapter.getIntUserInfo("Recording_Time");
		delayTime = GogiApplication.gogiDBAdapter.getIntUserInfo("Delay_Time");
		audioCue = GogiApplication.gogiDBAdapter.getStringUserInfo("Audio_Cue");
		leftHanded = GogiApplication.gogiDBAdapter.getStringUserInfo("Left_Handed");

		setPlayerImage(image_position);
		// The camera is opened on every resume because onPause releases it; a new preview is added
		// here and removed in onPause.
		mCamera = getCameraInstance(); 
		if (mCamera == null) {
			Toast.makeText(RecordNewSwing.this, "The camera is not available.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		camParam = mCamera.getParameters();
		mPreview = new CameraPreview(RecordNewSwing.this, mCamera,RecordNewSwing.this);
		cameraPreview_layout.addView(mPreview);


	}

	@Override
	protected void onPause() {
		super.onPause();
		// A countdown still running would record with the camera released below.
		delay_text.removeCallbacks(startRecordRunnable);
		releaseMediaRecorder();
		cameraPreview_layout.removeView(mPreview);
		// releaseMediaRecorder() calls mCamera.lock(), so it has to run before the camera is
		// released here. The camera is null when onResume could not open it.
		if (mCamera != null)
			mCamera.release();
	}

	private void initViews(){
		back_btn = (Button)findViewById(R.id.back_record_btn);
		back_btn.setOnClickListener(this);
		rotate_btn = (Button)findViewById(R.id.rotate_btn);
		rotate_btn.setOnClickListener(this);

		record_btn = (ProgressWheel)findViewById(R.id.record_btn);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)record_btn.getLayoutParams();
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.footer_backround);
		// The footer height is in decoded bitmap pixels. For example, heightPixels 1920, an XXHIGH
		// screen and a footer of 200 give y = 1920 - 200 - 250 = 1470.
		int footer_height = bitmap.getHeight();
		int y = 0;
		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// place the record button above the footer, offset by screen density
		switch (displaymetrics.densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:
			y = displaymetrics.heightPixels - footer_height - 60;	
			break;

		case DisplayMetrics.DENSITY_HIGH:
			y = displaymetrics.heightPixels - footer_height - 80;	
			break;

		case DisplayMetrics.DENSITY_XHIGH:
			y = displaymetrics.heightPixels - footer_height - 165;			
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			y = displaymetrics.heightPixels - footer_height - 250;
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			y = displaymetrics.heightPixels - footer_height - 335;	
			break;
		default:
			y = displaymetrics.heightPixels - footer_height - 80;
			break;
		}
		params.setMargins(0,y,0,0);
		record_btn.setLayoutParams(params);
		record_btn.setOnClickListener(this);

		settings_text = (TextView)findViewById(R.id.settings_text);
		settings_text.setOnClickListener(this);
		delay_text = (TextView)findViewById(R.id.delay_text);
		delay_text.setVisibility(View.GONE);
		cameraPreview_layout = (FrameLayout)findViewById(R.id.camera_preview);
		playerPosition_image = (ImageView)findViewById(R.id.player_position_img);
		playerPosition_image.setOnClickListener(this);

	}

	/**
	 * Index 2 leaves the image alone because the overlay is hidden then. leftHanded must already
	 * be read, so onResume loads it before calling this.
	 */
	private void setPlayerImage(int image_position){
		if(image_position != 2){
			if(leftHanded.equals("on")){
				playerPosition_image.setImageResource(LEFT_HANDED_IMAGES[image_position]);
			}
			else{
				playerPosition_image.setImageResource(RIGHT_HANDED_IMAGES[image_position]);
			}
		}
	}

	/**
	 * Any exception from Camera.open(), such as the camera being in use, turns into null, and
	 * onResume handles that by finishing.
	 */
	private Camera getCameraInstance(){
		Camera c = null;
		try {
			c = Camera.open(); 
		}catch (Exception e) {
		}
		return c; 
	}

	void getOSBuildVersion(){
		currentVersion = Build.VERSION.SDK_INT;
	}

	/**
	 * MediaRecorder needs this order: unlock and setCamera, then the sources, then the profile
	 * (which sets format and encoders), then size, duration, output and preview, then prepare. On
	 * failure the recorder is already released when false is returned.
	 */
	private boolean prepareVideoRecorder(){

		Camera.Size mPreviewSize = camParam.getPreviewSize();
		mMediaRecorder = new MediaRecorder();

		// The camera must be unlocked so the recorder process can use it; releaseMediaRecorder
		// locks it again.
		mCamera.unlock();

		mMediaRecorder.setCamera(mCamera);

		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		CamcorderProfile camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		switch(displayMetrics.densityDpi)
		{
		case DisplayMetrics.DENSITY_HIGH:
			// Bit rate by density: HIGH 3,072,000, MEDIUM 4,096,000, and XHIGH or any other
			// density 5,120,000.
			camcorderProfile.videoBitRate = 3072000;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			camcorderProfile.videoBitRate = 5120000;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			camcorderProfile.videoBitRate = 4096000;
			break;
		default:
			camcorderProfile.videoBitRate = 5120000;
			break;
		}
		if (Build.MANUFACTURER.equalsIgnoreCase("htc")) 
			camcorderProfile.videoFrameRate = 29;
		else
			camcorderProfile.videoFrameRate = 30;

		mMediaRecorder.setProfile(camcorderProfile);
		// Overrides the profile's frame size with the current preview size.
		mMediaRecorder.setVideoSize(mPreviewSize.width, mPreviewSize.height);
		// For example, recordingTime 5 gives 5000 ms, after which the recorder reports
		// MAX_DURATION_REACHED to the listener set in startRecordRunnable.
		mMediaRecorder.setMaxDuration(recordingTime * 1000);
		mMediaRecorder.setOutputFile(LOCAL_FILE_PATH);
		mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

		try {
			{
				// Only tags the output with a 90 degree rotation for playback; the recorded frames
				// are not turned.
				mMediaRecorder.setOrientationHint(90);
				mMediaRecorder.prepare();
			}
		} catch (IllegalStateException e) {
			Log.d("Media Recorder", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
			releaseMediaRecorder();
			return false;
		} catch (IOException e) {
			Log.d("Media Recorder", "IOException preparing MediaRecorder: " + e.getMessage());
			releaseMediaRecorder();
			return false;
		}
		return true;
	}

	/**
	 * Does nothing when no recorder exists. Otherwise it gives the camera back to the app, which
	 * requires mCamera to be open.
	 */
	private void releaseMediaRecorder(){
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();   
			mMediaRecorder.release();
			mMediaRecorder = null;
			mCamera.lock();           
		}
	}

	private void startProgressWheel(){

		if(!progressWheelRunning)
		{
			progress = 0;
			Thread t = new Thread(updateProgress); 
			t.start();
		}
	}

	/**
	 * Steps the wheel 361 times, sleeping recordingTime * 1000 / 360 ms (integer division) each
	 * time, so it tracks the recording length. For example, 5 s gives 13 ms per step, about 4.7 s
	 * in all.
	 */
	final Runnable updateProgress = new Runnable() {
		public void run() {
			progressWheelRunning = true;
			while (progress < 361) {
				record_btn.incrementProgress();
				progress++;

				try{
					Thread.sleep((recordingTime*1000)/360);
				}catch(InterruptedException e){
					e.printStackTrace();
				}

			}
			progressWheelRunning = false;
		}
	};

	@Override
	public void onBackPressed() {
		// Back is ignored from the record click until onResume clears startRecord.
		if(!startRecord)
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_record_btn:
			finish();
			break;
		case R.id.rotate_btn:
			// The overlay cycles 0 "Face On", 1 "Down The Line", then 2 hidden "Other". A click
			// while hidden returns it to 0 and shows it again.
			if(playerPosition_image.isShown()){
				image_position++;
			}else{
				image_position = 0;
				positionType = "Face On";
				playerPosition_image.setVisibility(View.VISIBLE);
			}
			if(image_position == 2){
				playerPosition_image.setVisibility(View.GONE);
				positionType = "Other";
				break;
			}
			if(image_position == 1)
				positionType = "Down The Line";
			setPlayerImage(image_position);
			break;

		case R.id.settings_text:
			Intent intent = new Intent(RecordNewSwing.this, VideoSettings.class);
			startActivity(intent);
			break;
		case R.id.record_btn:
			back_btn.setEnabled(false);
			rotate_btn.setEnabled(false);
			settings_text.setEnabled(false);
			record_btn.setEnabled(false);
			startRecord = true;
			// The extra 1 makes the first tick show delayTime. With delayTime 3 it shows 3, 2 and
			// 1 a second apart, then records on the fourth run; with 0 it records at once.
			countTimer = delayTime+1;
			// post runs the countdown on the UI thread, where the recorder is also started.
			delay_text.post(startRecordRunnable);


			break;
		}
	}

	Runnable startRecordRunnable = new Runnable() {

		@Override
		public void run() {
			delay_text.setVisibility(View.VISIBLE);
			delay_text.setText(String.valueOf(countTimer-1));
			if(countTimer == 1){
				delay_text.setVisibility(View.GONE);
				try{
					// start() is only called after a successful prepare, and the progress wheel
					// only after start() returns.
					if(prepareVideoRecorder()){
						record_btn.resetCount();
						mMediaRecorder.start();
						startProgressWheel();
					}else{
						releaseMediaRecorder();
					}
				}catch(Exception e){
					e.printStackTrace();
				}

				// A failed prepare has released the recorder and nulled the field.
				if(mMediaRecorder == null)
					return;
				mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

					@Override
					public void onInfo(MediaRecorder mr, int what, int extra) {
						Log.d("Code", String.valueOf(what));
						// Stopping is followed by a release, which locks the camera again, so the
						// next take prepares a new recorder.
						if(what ==MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED){

							mMediaRecorder.stop();
							mCamera.lock(); 
							releaseMediaRecorder();

							// From ICE_CREAM_SANDWICH on, and on devices whose manufacturer is not
							// "samsung", the clip goes straight to SaveVideoImage. Otherwise the
							// ffmpeg job runs first behind a dialog that cannot be cancelled.
							if(currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !Build.MANUFACTURER.equalsIgnoreCase("samsung") ){
								Intent intent = new Intent(RecordNewSwing.this, SaveVideoImage.class);
								intent.putExtra("my_swings", false);
								startActivity(intent);
							}else{
								final FfmpegJob job = new FfmpegJob(mFfmpegInstallPath);
								final ProgressDialog progressDialog = ProgressDialog.show(RecordNewSwing.this, "Preparing video.","Please wait.", true, false);
								new AsyncTask<Void, Void, Void>() {

									@Override
									protected Void doInBackground(Void... params) {
										// Runs on the AsyncTask worker thread; onPostExecute then
										// runs on the UI thread, where the dialog can be dismissed
										// and the next activity started.
										job.create().run();
										return null;
									}

									protected void onPostExecute(Void result) {
										String rotatedFile = mediaStorageDir.getAbsolutePath() +  "/test9.mp4";
										String recordingFile =  mediaStorageDir.getAbsolutePath() +  "/.local.mp4";
										// Passes the rotatedFile (test9.mp4) path and the
										// recording path in SwingPro before SaveVideoImage opens.
										Utility.writeToFile(rotatedFile,recordingFile);
										progressDialog.dismiss();
										Intent intent = new Intent(RecordNewSwing.this, SaveVideoImage.class);
										intent.putExtra("my_swings", false);
										startActivity(intent);
									}
								}.execute();
							}
						}
					}
				});
			}else{
				countTimer--;
				delay_text.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * The local variable shadows the field and is copied into it at the end. The binary is
	 * installed into an empty new file only when none exists yet, and the executable flag is set
	 * on every call.
	 */
	private void installffmpeg(){
		String mFfmpegInstallPath = null;
		File binDirectory = getCacheDir();
		File ffmpeg =  new File(binDirectory, "ffmpeg"); 
		mFfmpegInstallPath = ffmpeg.toString();
		Log.d(null, "ffmpeg install path: " + mFfmpegInstallPath);
		if (!ffmpeg.exists()) {
			try {
				ffmpeg.createNewFile();
				Utils.installBinaryFromRaw(RecordNewSwing.this, ffmpeg);
			} catch (IOException e) {
				Log.e(null, "Failed to create new file!", e);
			}
		}
		ffmpeg.setExecutable(true);
		this.mFfmpegInstallPath = mFfmpegInstallPath;
	}


	/**
	 * Shows a dialog with a progress bar of five steps. A background thread sends one handler
	 * message per second while isRunning is true, and after 5.5 s the dialog is dismissed and
	 * SaveVideo is opened.
	 */
	Runnable processingRunnable = new Runnable() {

		@Override
		public void run() {
			processingDialog = new Dialog(RecordNewSwing.this);
			processingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			processingDialog.setContentView(R.layout.processing_swing);
			processingDialog.setCancelable(false);
			progress_bar = (ProgressBar) processingDialog.findViewById(R.id.progressBar); 
			progress_bar.setProgress(0);
			progress_bar.setMax(5); 

			handler.postDelayed(new Runnable() {
				public void run() {
					processingDialog.dismiss();
					Intent intent = new Intent(RecordNewSwing.this, SaveVideo.class);
					intent.putExtra("my_swings", false);
					startActivity(intent);
				}
			}, 5500);

			Thread background = new Thread(new Runnable() {

				public void run() {
					try {
						// advance the progress bar once a second, up to 5 times
						for (int i = 0; i < 5 && isRunning; i++) {
							Thread.sleep(1000);
							handler.sendMessage(handler.obtainMessage());
						}
					} catch (Throwable t) {

					}
				}
			});
			isRunning = true;
			background.start();
			processingDialog.show();
		}
	};


	boolean isRunning; 
	/**
	 * Created with the activity, so it is bound to the main looper and handleMessage can update
	 * progress_bar from the worker thread's messages.
	 */
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress_bar.incrementProgressBy(1); 
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		System.out.println(event.getKeyCode());
		// The power key cancels a pending countdown and stops the recorder. stop() on a recorder
		// that never started throws IllegalStateException, and a null recorder reaches the general
		// catch; either way the event still goes to the superclass.
		if(event.getKeyCode() == KeyEvent.KEYCODE_POWER){
			try{
			delay_text.removeCallbacks(startRecordRunnable);
			record_btn.resetCount();
			mMediaRecorder.stop();
			}
			catch(IllegalStateException e){
				e.printStackTrace();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
}
