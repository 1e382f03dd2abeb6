/*
 * Downloads one fitness-exercise video over HTTP into the "download" folder under external
 * storage, drawing byte progress on the list row view it was given. The constructor locks the back
 * button. doInBackground streams the body to disk and returns 1 for success, or 0 for any failure
 * or cancel. onPostExecute or onCancelled then hands that status to insertSetRecord, which writes
 * a database row and updates the shared map entry for the file. The back button is unlocked again
 * only when getdownloadingStatus finds no other task in the shared map pending or running, or
 * without that check on cancel.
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

public class FitnessFileDownloader extends AsyncTask<String, Integer, Long>{
    /**
     * Offset added to every posted byte count, so the bar shows a small start before the first
     * chunk arrives.
     */
    int initial_progress = 2;
    /**
     * Status values returned by doInBackground and stored in the database and record: 1 means the
     * file was fully written, 0 means an error or a cancel.
     */
    int downloadingsuccessful = 1;
	int downloadingerror = 0;
    String FileName;
    Context mContext; 
    String tableName;
    Button Back_btn;
    /**
     * Shared with the caller and with other downloaders and keyed by the file title; each value
     * holds the task whose status getdownloadingStatus checks.
     */
    HashMap<String, FitnessRecord> mHashMap;
    FitnessExercisesListView ProgresView;
    File mDownloadDir;
	public FitnessFileDownloader(Context context, View ListItemView, String tittle, 
			String FitnessExercisesTable, HashMap<String, FitnessRecord> mHashMap, Button backButton) {
		this.ProgresView = (FitnessExercisesListView)ListItemView;
		this.mContext = context;
		this.FileName = tittle;
		this.tableName = FitnessExercisesTable;
		this.mHashMap = mHashMap;
		this.Back_btn = backButton;
		// The back button stays disabled from construction until onPostExecute or onCancelled
		// re-enables it.
		Back_btn.setBackgroundResource(R.drawable.back_pressed);
		Back_btn.setClickable(false);
		Back_btn.setEnabled(false);
		// The directory is created on first download if it is missing.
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
				// url[0] is parsed as given, with no space encoding, so a URISyntaxException falls
				// to the outer catch and gives 0.
				getRequest.setURI(new URI(url[0]));
				HttpResponse response = httpclient.execute(getRequest);
				if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
					throw new IOException("HTTP "+response.getStatusLine().getStatusCode());
				// The header length in bytes becomes the bar's maximum.
				long lenght = response.getEntity().getContentLength();
				Log.i("content-lenth", String.valueOf(lenght));
				ProgresView.setMax((int)lenght);
				InStream = response.getEntity().getContent();
				if(!mDownloadDir.exists()){
					mDownloadDir.mkdir();
				}
				// Colons and slashes are stripped from the title so it forms one file name, e.g.
				// "Core: Set 1/2" becomes "Core Set 12.mp4".
				File file = new File(mDownloadDir, FileName.replace(":", "").replace("/", "")+".mp4");
				output = new FileOutputStream(file);
				long total = 0;
				byte data[] = new byte[4096];
				int count;
				ProgresView.setProgress(initial_progress);
				// Each chunk of up to 4096 bytes is written before progress is posted, so the bar
				// counts only bytes already passed to the file.
				while ((count = InStream.read(data, 0, data.length)) != -1) {
	                total += count;				
	                output.write(data, 0, count);	
				    publishProgress((int) (total));
				    // Cancellation is checked only between chunks; the partial file stays on disk
				    // and the task returns 0.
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
        // Example: after 10,000 bytes the bar is set to 2 + 10,000 = 10,002.
        int current_progress= initial_progress+progress[0];
		ProgresView.setProgress(current_progress);
    }
	@Override
    protected void onPostExecute(Long downloadingstatus) {
        super.onPostExecute(downloadingstatus);
        // Runs on the UI thread only after a run that was not cancelled; status 1 or 0 reaches the
        // database and the shared map before the back button is considered.
        insertSetRecord(downloadingstatus);
        // True while any other file's task is pending or running; that task then releases the
        // button when it ends.
        boolean status = getdownloadingStatus(FileName);
		if(!status){
			Back_btn.setBackgroundResource(R.drawable.back_button_base);
			Back_btn.setEnabled(true);
			Back_btn.setClickable(true);
		}
	}
	
	@Override
    protected void onPreExecute() {
		ProgresView.setVisibility(View.VISIBLE);
		ProgresView.setDownLoadimage(R.drawable.downlload1);
        super.onPreExecute();
    }
   
	/**
	 * Returns the absolute path of the external storage root; static, so it needs no task
	 * instance.
	 */
	public static String getExtenalStoragePath(){
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {            
        }
		return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

	/**
	 * Scans every map entry except the one for Filename; an entry with no downloader throws inside
	 * the try and is skipped, and an empty map gives false.
	 */
	private boolean getdownloadingStatus(String Filename) {
	if(mHashMap.size()>0){
		for (String key : mHashMap.keySet()) {
			FitnessRecord fitnessRecord = mHashMap.get(key);
			if(!key.equals(Filename)){
				try{
					AsyncTask<String, Integer, Long> mAsyncTask = fitnessRecord.getmDownloader();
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
	@Override
	protected void onCancelled() {
		insertSetRecord((long) downloadingerror);
		Back_btn.setBackgroundResource(R.drawable.back_button_base);
		Back_btn.setEnabled(true);
		Back_btn.setClickable(true);
	}
	/**
	 * Resets the bar, then inserts a row with the title, the download directory and the status.
	 * The map must already hold an entry for FileName, or the lookup below returns null.
	 */
	public void insertSetRecord(Long downloadingstatus) {
		ProgresView.setProgress(0);
		GogiApplication.gogiDBAdapter.insertGolfFitnessRecord(FileName,mDownloadDir.getAbsolutePath(), "",downloadingstatus,ProgresView.getProgress(), tableName);
		FitnessRecord mFitnessRecord = mHashMap.get(FileName);
		// The stored path is the download directory, not the .mp4 file inside it.
		mFitnessRecord.setFile_Status(downloadingstatus);
		mFitnessRecord.setFile_Path(mDownloadDir.getAbsolutePath());
		// Removing before putting the same key leaves one entry holding the updated object.
		mHashMap.remove(FileName);
		mHashMap.put(FileName, mFitnessRecord);
		// Status above 0 selects icon20; 0 selects download_icon1.
		if(downloadingstatus > 0){
			ProgresView.setDownLoadimage(R.drawable.icon20);
		}
		else{
			ProgresView.setDownLoadimage(R.drawable.download_icon1);
		}
	}
}
