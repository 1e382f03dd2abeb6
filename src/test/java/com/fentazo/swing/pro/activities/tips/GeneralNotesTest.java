/*
 * Robolectric test of a general note's life cycle from the notes screen. A save without a title is
 * refused and keeps the add screen open, while a complete save finishes it. The note then lists
 * and opens with its title and text, an update persists, and deleting it leaves only the list
 * headers.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.fentazo.swing.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeneralNotesTest {

	/** Notes screen: add a general note (title and text both required), open it, update it, delete it. */
	@Test
	public void addOpenUpdateDelete() throws Exception {
		Activity drills = Robolectric.buildActivity(PracticeDrills.class).setup().get();
		// Row 6 of practice drills opens the notes screen.
		Activity notes = open(tapRow(drills, R.id.drills_listview, 6));
		Activity add = open(tap(notes, R.id.addbutton));
		type(add, R.id.editText2, "Twenty balls with the wedge");
		tap(add, R.id.save_btn);
		// With only the body filled the save is refused, and the add screen stays open after the
		// alert is dismissed.
		assertEquals("All fields are required.", dialogMessage());
		ok();
		assertFalse(add.isFinishing());
		type(add, R.id.title_textfield_addnote, "Range plan");
		tap(add, R.id.save_btn);
		assertEquals("Note Added Successfully.", dialogMessage());
		ok();
		assertTrue(add.isFinishing());

		// A fresh notes activity is built so the list reflects the saved note.
		notes = Robolectric.buildActivity(ViewAllNotesActivity.class).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.generalnoteslist);
		// Row 0 is the section header, so the note itself sits at row 1.
		assertEquals("GENERAL NOTES", list.getAdapter().getItem(0));
		Activity edit = open(tapRow(notes, R.id.generalnoteslist, 1));
		assertEquals("Range plan", text(edit, R.id.topbartext));
		assertEquals("Twenty balls with the wedge", text(edit, R.id.addnote_textfield));
		type(edit, R.id.addnote_textfield, "Thirty balls");
		tap(edit, R.id.savenote);
		assertEquals("Note updated successfully.", dialogMessage());
		ok();

		// Reopening the note from the list proves the update reached storage.
		edit = open(tapRow(notes, R.id.generalnoteslist, 1));
		assertEquals("Thirty balls", text(edit, R.id.addnote_textfield));
		tap(edit, R.id.deletebtn);
		assertEquals("Note deleted successfully.", dialogMessage());
		ok();
		assertTrue(edit.isFinishing());
		notes = Robolectric.buildActivity(ViewAllNotesActivity.class).setup().get();
		// Two rows remain, which are the GENERAL NOTES and TIP NOTES headers with no notes under
		// them.
		assertEquals(2, ((ListView) notes.findViewById(R.id.generalnoteslist)).getAdapter().getCount());
	}
}
