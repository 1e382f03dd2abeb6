/*
 * Shows the "list_items" extra as a single-choice list, pre-checks "checked_position" when it is 0
 * or more, and on a tap writes the chosen text to static fields picked by the "title" extra, then
 * closes. The title is both the header and the switch: "CLUB" and "CAMERA ANGLE" also record the
 * position in SwingInformation, while the two CreateAccount titles store only the text.
 */
package com.fentazo.swing.pro.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

/**
 * Single-choice list of the "list_items" extra. The pick is written to the static field of the
 * calling screen that the "title" extra names, which that screen reads again in onStart.
 */
public class ChooseClub extends RoboActivity {

	@InjectView(R.id.club_listview) ListView club_listview;
	@InjectView(R.id.header_text) TextView header_text;
	@InjectView(R.id.cancel_btn) Button back_btn;
	@InjectView(R.id.save_btn) Button save_btn;

	String[] items;
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_club);

		items = getIntent().getStringArrayExtra("list_items");
		title = getIntent().getStringExtra("title");
		// Defaults to -1 when the extra is absent, which leaves no row pre-checked.
		int checked = getIntent().getIntExtra("checked_position", -1);

		header_text.setText(title);
		save_btn.setVisibility(View.GONE);
		back_btn.setText("Back");
		back_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		club_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, items));
		club_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		if (checked >= 0)
			club_listview.setItemChecked(checked, true);
		club_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Titles must match these literals exactly; any other title stores nothing and the
				// tap just closes the screen.
				if (title.equals("CLUB")) {
					SwingInformation.clubName = items[position];
					SwingInformation.clubChecked = position;
				} else if (title.equals("CAMERA ANGLE")) {
					SwingInformation.cameraAngle = items[position];
					SwingInformation.angleChecked = position;
				} else if (title.equals("CHOOSE GENDER")) {
					CreateAccount.genderSelected = items[position];
				} else if (title.equals("I AM A...")) {
					CreateAccount.golferSelected = items[position];
				}
				finish();
			}
		});
	}
}
