/*
 * Downloads one pro-swing video over HTTP into the "download" folder on external storage, showing
 * byte progress on the row's ProSwingListView. doInBackground returns 1 once the whole body is
 * written, and 0 on a bad address, an HTTP or I/O failure, or a cancel. After a run that was not
 * cancelled, onPostExecute records the result in the database and the shared map. It unlocks the
 * back button only if no other task in the map is pending or running. The map, keyed by file
 * title, is shared with the caller and with other tasks of this class.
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
import com.fentazo.swing.pro.customviews.ProSwingListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProSwingFileDownloader extends AsyncTask<String, Integer, Long>{
    /**
     * Offset added to posted byte counts before they reach the bar.
     */
    int initial_progress = 2;
    /**
     * Status codes passed to onPostExecute, the database and the map: 1 for success, 0 for failure
     * or cancel.
     */
    int downloadingsuccessful = 1;
	int downloadingerror = 0;
    String FileName;
    Context mContext; 
    String tableName;
    Button back_btn;
    /**
     * getdownloadingStatus polls each value's downloader to decide whether the back button may be
     * released.
     */
    HashMap<String, ProSwingRecord> mHashMap;
    ProSwingListView ProgresView;
    File mDownloadDir;
	/**
	 * The back button is disabled and the download folder is resolved here.
	 */
	public ProSwingFileDownloader(Context context, View ListItemView, String tittle, 
			String ProSwingTable, HashMap<String, ProSwingRecord> mHashMap, Button backButton) {
		this.ProgresView = (ProSwingListView)ListItemView;
		this.mHashMap = mHashMap;
		this.mContext = context;
		this.FileName = tittle;
		this.tableName = ProSwingTable;
		this.back_btn = backButton;
		back_btn.setBackgroundResource(R.drawable.back_pressed);
		back_btn.setClickable(false);
		back_btn.setEnabled(false);
		// The directory itself is made on first download if it does not exist.
		mDownloadDir = new File(getExtenalStoragePath()+ "/download");
	}
	
	@Override
    protected Long doInBackground(String... url) { 
        // A bad address and any IOException map to status 0; the handler closes what is open.
		InputStream InStream = null;
		OutputStream output = null;
        try { 
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet();
				// Spaces become %20, e.g. "swing drill.mp4" becomes "swing%20drill.mp4", so the
				// URI parses.
				String spaceurl = url[0].replace(" ", "%20");
				getRequest.setURI(new URI(spaceurl));
				
				HttpResponse response = httpclient.execute(getRequest);
				// A reply other than 200 becomes an IOException and is handled by the outer catch.
				if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
					throw new IOException("HTTP "+response.getStatusLine().getStatusCode());
				long lenght = response.getEntity().getContentLength();
				Log.i("content-lenth", String.valueOf(lenght));
				ProgresView.setMax((int)lenght);
				InStream = response.getEntity().getContent();
			} catch (URISyntaxException e1) {
				// A malformed address returns 0 before any file is opened.
				e1.printStackTrace();
				return(long) downloadingerror;
			}
			if(!mDownloadDir.exists()){
				mDownloadDir.mkdir();
			}
			// Only colons are stripped from the title, e.g. "Drive: Slow" saves as "Drive
			// Slow.mp4".
			File file = new File(mDownloadDir, FileName.replace(":", "")+".mp4");
			output = new FileOutputStream(file);
			long total = 0;
			// Reads at most 128 bytes at a time, so progress is posted once per chunk of that size
			// or less.
			byte data[] = new byte[128];
			int count;
			ProgresView.setProgress(initial_progress);
			while ((count = InStream.read(data)) != -1) {
                total += count;				
                output.write(data, 0, count);	
			    publishProgress((int) (total));
			    // Checked after every chunk; a cancel closes both streams, leaves the partial file
			    // and returns 0.
			    if(isCancelled()){
			    	output.flush();
			        output.close();
			        InStream.close();
			    	return(long) downloadingerror;
			    }
			}
			// On a normal end both streams are flushed and closed before success is reported, so
			// the file is complete when onPostExecute records it.
			output.flush();
			output.close();
			InStream.close();
			return(long) downloadingsuccessful;
		}catch (IOException e) {
			Log.e("Downloading error ", e.getMessage().toString());
			// Close failures here are ignored; the status is 0 either way.
			try {
				if(output!=null) output.close();
				if(InStream!=null) InStream.close();
			} catch (IOException e2) {
			}
			return(long) downloadingerror;
		}
	}
	@Override
    protected void onProgressUpdate(Integer... progress) {
        // Example: after 1,280 bytes the bar shows 2 + 1,280 = 1,282.
        int current_progress= initial_progress+progress[0];
		ProgresView.setProgress(current_progress);
    }
	@Override
    protected void onPostExecute(Long downloadingstatus) {
		// The progress stored is the bar value before the reset below; the path is the download
		// directory.
		GogiApplication.gogiDBAdapter.insertProSwingRecord(FileName,mDownloadDir.getAbsolutePath(), "",downloadingstatus,ProgresView.getProgress(), tableName);
		// Requires an entry for FileName in the map; the updated record replaces it under the same
		// key.
		ProSwingRecord mProSwingRecord = mHashMap.get(FileName);
		mProSwingRecord.setFile_Status(downloadingstatus);
		mProSwingRecord.setFile_Path(mDownloadDir.getAbsolutePath());
		mHashMap.remove(FileName);
		mHashMap.put(FileName, mProSwingRecord);
		ProgresView.setProgress(0);
		// This task's own entry is skipped, so only other active tasks keep the button locked.
		boolean status = getdownloadingStatus(FileName);
		if(!status){
			back_btn.setBackgroundResource(R.drawable.back_button_base);
			back_btn.setEnabled(true);
			back_btn.setClickable(true);
		}
		// icon20 after a success, download_icon1 after a failure.
		if(downloadingstatus > 0){
			ProgresView.setDownLoadimage(R.drawable.icon20);
		}
		else{
			ProgresView.setDownLoadimage(R.drawable.download_icon1);
		}
	}
	
	@Override
    protected void onPreExecute() {
		ProgresView.setVisibility(View.VISIBLE);
		ProgresView.setDownLoadimage(R.drawable.downlload1);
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
	 * Scans all other entries; a record without a task throws inside the try and is skipped, and
	 * an empty map returns false.
	 */
	private boolean getdownloadingStatus(String Filename) {
		if(mHashMap.size()>0){
			for (String key : mHashMap.keySet()) {
				if(!key.equals(Filename)){
					ProSwingRecord mProSwingRecord = mHashMap.get(key);
					try{
						AsyncTask<String, Integer, Long> mAsyncTask = mProSwingRecord.getmDownloader();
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
