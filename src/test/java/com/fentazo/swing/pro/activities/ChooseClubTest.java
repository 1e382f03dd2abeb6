package com.fentazo.swing.pro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseClubTest {

	ChooseClub open(String title, String[] items, int checked) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseClub.class);
		intent.putExtra("list_items", items);
		intent.putExtra("checked_position", checked);
		intent.putExtra("title", title);
		return Robolectric.buildActivity(ChooseClub.class, intent).setup().get();
	}

	void pick(ChooseClub screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.club_listview);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void pickGoesBackByTitle() {
		ChooseClub gender = open("CHOOSE GENDER", new String[] { "Male", "Female" }, 1);
		assertEquals("CHOOSE GENDER", ((TextView) gender.findViewById(R.id.header_text)).getText().toString());
		assertEquals(1, ((ListView) gender.findViewById(R.id.club_listview)).getCheckedItemPosition());
		pick(gender, 0);
		assertEquals("Male", CreateAccount.genderSelected);
		assertTrue(gender.isFinishing());

		ChooseClub golfer = open("I AM A...", new String[] { "Amateur Golfer", "Golf Professional" }, 0);
		pick(golfer, 1);
		assertEquals("Golf Professional", CreateAccount.golferSelected);
		assertEquals("Male", CreateAccount.genderSelected);

		ChooseClub angle = open("CAMERA ANGLE", new String[] { "Down The Line", "Face On", "Other" }, -1);
		assertEquals(ListView.INVALID_POSITION, ((ListView) angle.findViewById(R.id.club_listview)).getCheckedItemPosition());
		pick(angle, 2);
		assertEquals("Other", SwingInformation.cameraAngle);
		assertEquals(2, SwingInformation.angleChecked);
	}
}
