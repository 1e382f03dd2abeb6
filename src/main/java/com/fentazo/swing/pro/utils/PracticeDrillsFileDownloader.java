/*
 * Downloads one practice-drill video over HTTP into the "download" folder on external storage,
 * drawing byte progress on the row view passed in. Two names are kept: FileName names the saved
 * .mp4 and the database row, while videoFileName is the key into the shared record map.
 * doInBackground streams the body to disk and returns 1 or 0. onPostExecute stores that status in
 * the database and the map and sets the row icon. It unlocks the back button only when no other
 * drill task in the map is pending or running.
 */
package com.fentazo.swing.pro.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;
import com.fentazo.swing.pro.customviews.FitnessExercisesListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PracticeDrillsFileDownloader extends AsyncTask<String, Integer, Long>{
    /**
     * Added to each posted byte count so the bar starts slightly above zero.
     */
    int initial_progress = 2;
    /**
     * Returned by doInBackground: 1 when the whole body was written, 0 on any error or cancel.
     */
    int downloadingsuccessful = 1;
	int downloadingerror = 0;
	/**
	 * FileName names the saved file and the database row; videoFileName keys the map.
	 */
	String FileName,videoFileName;
    Context mContext; 
    String tableName;
    HashMap<String, DrillVideoRecord> mHashMap;
    FitnessExercisesListView mFitnessExercisesListView;
    Button backbutton; 
    private int position;
    File mDownloadDir;
    
	/**
	 * Must be built on the thread that owns backButton, since the button's state is changed here.
	 */
	public PracticeDrillsFileDownloader(Context context, View ListItemView,
			String FileName,String videoFileName, int position,String subCategory, String tableName,
			HashMap<String, DrillVideoRecord> mHashMap,Button backButton) {
		this.mFitnessExercisesListView = (FitnessExercisesListView)ListItemView;
		this.mContext = context;
		this.FileName = FileName;
		this.tableName = tableName;
		this.mHashMap = mHashMap;
		this.position = position;
		this.backbutton = backButton;
		backbutton.setBackgroundResource(R.drawable.back_pressed);
		backbutton.setClickable(false);
		backbutton.setEnabled(false);
		this.videoFileName = videoFileName;
		this.mDownloadDir = new File(getExtenalStoragePath()+ "/download");
	}
	
	@Override
    protected Long doInBackground(String... url) { 
		InputStream InStream = null;
		OutputStream output = null;
        try {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet();
				String spaceurl = url[0].replace(" ", "%20");
				getRequest.setURI(new URI(spaceurl));
				HttpResponse response = httpclient.execute(getRequest);
				if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
					throw new IOException("HTTP "+response.getStatusLine().getStatusCode());
				long lenght = response.getEntity().getContentLength();
				Log.i("content-lenth", String.valueOf(lenght));
				// The header length in bytes becomes the bar's maximum.
				mFitnessExercisesListView.setMax((int)lenght);
				InStream = response.getEntity().getContent();
				if(!mDownloadDir.exists()){
					mDownloadDir.mkdir();
				}
				// Only colons are removed, e.g. "Drill: Grip" saves as "Drill Grip.mp4".
				File file = new File(mDownloadDir, FileName.replace(":", "")+".mp4");
				output = new FileOutputStream(file);
				long total = 0;
				byte data[] = new byte[4096];
				int count;
				mFitnessExercisesListView.setProgress(initial_progress);
				// Bytes read into the 4096-byte buffer are written before each progress post.
				while ((count = InStream.read(data, 0, data.length)) != -1) {
	                total += count;				
	                output.write(data, 0, count);	
				    publishProgress((int) (total));
				    // Checked after every chunk; a cancel leaves the partial file and returns 0.
				    if(isCancelled()){
				    	output.flush();
				    	output.close();
				    	InStream.close();
				    	return (long) downloadingerror;
				    }
				}
			} finally {
				// Either stream is null when the request or the file fails before it opens.
				if (output != null) {
					output.flush();
					output.close();
				}
				if (InStream != null)
					InStream.close();
			}
		}catch (Exception e) {
			Log.e("Downloading error ", String.valueOf(e));
			return(long) downloadingerror;
		}
		return (long) downloadingsuccessful;
	}
	@Override
    protected void onProgressUpdate(Integer... progress) {
        // Example: with 8,192 bytes read, the bar is set to 2 + 8,192 = 8,194.
        int current_progress= initial_progress+progress[0];
		mFitnessExercisesListView.setProgress(current_progress);
    }
	@Override
    protected void onPostExecute(Long downloadingstatus) {
        super.onPostExecute(downloadingstatus);
		// Runs on the UI thread only after a run that was not cancelled; the progress passed is
		// the bar value before the reset below.
		GogiApplication.gogiDBAdapter.insertCommomVideoRecord(FileName, videoFileName,mDownloadDir.getAbsolutePath(),"",downloadingstatus.longValue(), mFitnessExercisesListView.getProgress());
		// Requires an existing entry for videoFileName; the updated record is put back under the
		// same key.
		DrillVideoRecord mDrillVideoRecord = mHashMap.get(videoFileName);
		mDrillVideoRecord.setFile_Status(downloadingstatus);
		// The recorded path is the directory, not the .mp4 inside it.
		mDrillVideoRecord.setFile_Path(mDownloadDir.getAbsolutePath());
		mHashMap.remove(videoFileName);
		mHashMap.put(videoFileName, mDrillVideoRecord);
		mFitnessExercisesListView.setProgress(0);
		if(downloadingstatus > 0){
			mFitnessExercisesListView.setDownLoadimage(R.drawable.icon20);
		}
		else{
			mFitnessExercisesListView.setDownLoadimage(R.drawable.download_icon1);
		}
		// This task's own entry is skipped, so the button stays locked only while another drill
		// task is still active.
		boolean status = getdownloadingStatus(videoFileName);
		if(!status){
			backbutton.setBackgroundResource(R.drawable.back_button_base);
			backbutton.setEnabled(true);
			backbutton.setClickable(true);
		}
	}
	
	@Override
    protected void onPreExecute() {
		mFitnessExercisesListView.setVisibility(View.VISIBLE);
		mFitnessExercisesListView.setDownLoadimage(R.drawable.downlload1);
        super.onPreExecute();
    }
   
	/**
	 * Returns the external storage root; the constructor appends "/download".
	 */
	public  String getExtenalStoragePath(){
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {            
        }
		return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
	/**
	 * Walks every other entry; records with no task throw inside the try and are skipped, so they
	 * never keep the button locked, and an empty map returns false.
	 */
	private boolean getdownloadingStatus(String Filename) {
		if (mHashMap.size() > 0) {
			for (String key : mHashMap.keySet()) {
				if(!key.equals(Filename) ){
					DrillVideoRecord mDrillVideoRecord = mHashMap.get(key);
					try{
						AsyncTask<String, Integer, Long> mAsyncTask = mDrillVideoRecord.getmDownloader();
						if(mAsyncTask.getStatus() == AsyncTask.Status.RUNNING ||
						 mAsyncTask.getStatus() == AsyncTask.Status.PENDING)
						return true;
					}catch(Exception e){
						continue;
					}
				}
			}
		}
		return false;
	}
}
