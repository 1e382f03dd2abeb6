/*
 * Lists the current recording time, delay time and audio cue from the user-info store and lets the
 * user pick a new value for each from a fixed set. Tapping a row opens a single-choice dialog
 * through choose, which writes the pick straight to the store and rebuilds the rows with showRows,
 * so the list shows what was just stored.
 */
package com.fentazo.swing.pro.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;
import com.fentazo.swing.pro.app.GogiApplication;

import java.util.Arrays;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * Edits the recording time, the countdown before recording and the audio cue, which
 * RecordNewSwing reads back from USER_INFO when it resumes.
 */
public class VideoSettings extends RoboActivity {

	/**
	 * Allowed choices are kept as strings so the dialog can show them; the two time columns are
	 * parsed to int when saved.
	 */
	final String[] RECORDING_TIMES = { "3", "5", "10" };
	final String[] DELAY_TIMES = { "0", "3", "5", "10" };
	final String[] AUDIO_CUES = { "on", "off" };

	@InjectView(R.id.video_settings_listview) ListView video_settings_listview;
	@InjectView(R.id.header_text) TextView header_text;
	@InjectView(R.id.cancel_btn) Button back_btn;
	@InjectView(R.id.save_btn) Button save_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_settings);
		header_text.setText(R.string.video_settings);
		save_btn.setVisibility(View.GONE);
		back_btn.setText("Back");
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		video_settings_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions follow the order of the rows array in showRows; any position past
				// 1 is treated as the audio cue.
				if (position == 0)
					choose("Recording Time (sec)", "Recording_Time", RECORDING_TIMES);
				else if (position == 1)
					choose("Delay Time (sec)", "Delay_Time", DELAY_TIMES);
				else
					choose("Audio Cue", "Audio_Cue", AUDIO_CUES);
			}
		});
		showRows();
	}

	private void showRows() {
		String[] rows = { "Recording Time: " + GogiApplication.gogiDBAdapter.getIntUserInfo("Recording_Time") + " sec",
				"Delay Time: " + GogiApplication.gogiDBAdapter.getIntUserInfo("Delay_Time") + " sec",
				"Audio Cue: " + GogiApplication.gogiDBAdapter.getStringUserInfo("Audio_Cue") };
		// A new adapter is set on each call, replacing the previous rows as a whole.
		video_settings_listview.setAdapter(new ArrayAdapter<String>(this, R.layout.list_item_layout, R.id.text_label, rows));
	}

	/** Offers the values of one column and stores the one picked. */
	private void choose(String title, final String column, final String[] values) {
		// Audio_Cue is stored as text and the times as integers, so the stored value is turned
		// into the same string form as the choices before they are searched.
		String current = column.equals("Audio_Cue") ? GogiApplication.gogiDBAdapter.getStringUserInfo(column)
				: String.valueOf(GogiApplication.gogiDBAdapter.getIntUserInfo(column));
		new AlertDialog.Builder(this).setTitle(title)
				.setSingleChoiceItems(values, Arrays.asList(values).indexOf(current), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (column.equals("Audio_Cue"))
							GogiApplication.gogiDBAdapter.updateStringUserInfo(column, values[which]);
						else
							GogiApplication.gogiDBAdapter.updateIntUserInfo(column, Integer.parseInt(values[which]));
						dialog.dismiss();
						showRows();
					}
				}).show();
	}
}
