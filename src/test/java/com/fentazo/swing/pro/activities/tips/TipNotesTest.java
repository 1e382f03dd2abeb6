/*
 * Robolectric tests of notes attached to a tip page. They cover the page's ADD NOTE / VIEW NOTE
 * switch, refusal of an empty save, update, finding the note under TIP NOTES in the all-notes
 * list, and jumping back to its tip. They also cover deletion, a note on a page already in
 * favourites, and an update made from a note screen whose note was deleted elsewhere meanwhile.
 */
package com.fentazo.swing.pro.activities.tips;

import static com.fentazo.swing.pro.activities.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fentazo.swing.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TipNotesTest {

	/**
	 * Intent for the swing fault sub-list with CLICKED_POSITION 1. Every test here starts from
	 * this list and picks one of its rows.
	 */
	private static Intent hookPull() {
		return new Intent().setClassName("com.fentazo.swing.pro", SwingFaultSubActivity.class.getName()).putExtra("CLICKED_POSITION", 1);
	}

	/** Add a note on a page, then VIEW NOTE, update it, find it under TIP NOTES, view its tip, delete it. */
	@Test
	public void addUpdateListViewTipDelete() throws Exception {
		Intent tip = tapRow(open(hookPull()), R.id.drills_listview, 2);
		// Built with a controller rather than open() so the page can later be paused and resumed
		// to refresh its note button.
		ActivityController<TipImageDisplay> pageController = Robolectric.buildActivity(TipImageDisplay.class, tip).setup();
		TipImageDisplay page = pageController.get();
		assertEquals("ADD NOTE", text(page, R.id.button1trtv));
		Activity add = open(tap(page, R.id.addnoteLL));
		assertEquals("NEW NOTE", text(add, R.id.topbartext));
		// An empty note is refused, and the add screen remains open after the alert.
		tap(add, R.id.savenote);
		assertEquals("All fields are required.", dialogMessage());
		ok();
		assertFalse(add.isFinishing());
		type(add, R.id.addnote_textfield, "Keep the clubface square");
		tap(add, R.id.savenote);
		assertEquals("Note Added successfully.", dialogMessage());
		ok();
		assertTrue(add.isFinishing());

		// The page refreshes its note button on resume, so after the save it reads VIEW NOTE.
		pageController.pause().resume();
		assertEquals("VIEW NOTE", text(page, R.id.button1trtv));
		Intent view = tap(page, R.id.addnoteLL);
		// AddOrView must be 5 here. The default of 1 makes a missing extra fail the check.
		assertEquals(5, view.getIntExtra("AddOrView", 1));
		Activity edit = open(view);
		assertEquals("Keep the clubface square", text(edit, R.id.addnote_textfield));
		type(edit, R.id.addnote_textfield, "Close the face");
		tap(edit, R.id.savenote);
		assertEquals("Note updated successfully.", dialogMessage());
		ok();

		Activity notes = Robolectric.buildActivity(ViewAllNotesActivity.class).setup().get();
		ListView list = (ListView) notes.findViewById(R.id.generalnoteslist);
		// The list runs GENERAL NOTES at row 0, TIP NOTES at row 1, then the single tip note at
		// row 2.
		assertEquals("TIP NOTES", list.getAdapter().getItem(1));
		Activity tipNote = open(tapRow(notes, R.id.generalnoteslist, 2));
		assertEquals("Pull: 9 to 3 O'Clock Drill", text(tipNote, R.id.topbartext));
		assertEquals("Close the face", text(tipNote, R.id.addnote_textfield));
		// The view tip button opens the tip page, which shows VIEW NOTE because the note still
		// exists.
		Activity back = open(tap(tipNote, R.id.viewtipbtn));
		assertEquals("Pull: 9 to 3 O'Clock Drill", text(back, R.id.top_text));
		assertEquals("VIEW NOTE", text(back, R.id.button1trtv));

		tap(tipNote, R.id.deletebtn);
		assertEquals("Note deleted successfully.", dialogMessage());
		ok();
		notes = Robolectric.buildActivity(ViewAllNotesActivity.class).setup().get();
		// Only the two headers remain once the tip note is deleted.
		assertEquals(2, ((ListView) notes.findViewById(R.id.generalnoteslist)).getAdapter().getCount());
	}

	/** Code 3: a note on a page that is already a favourite. */
	@Test
	public void noteOnFavouritePage() throws Exception {
		// Row 1 is favourited before the note is added. The expected message has a lowercase
		// "added", unlike "Note Added successfully." in the first test.
		Activity page = open(tapRow(open(hookPull()), R.id.drills_listview, 1));
		tap(page, R.id.make_favoritesLL);
		Activity add = open(tap(page, R.id.addnoteLL));
		type(add, R.id.addnote_textfield, "Tee height");
		tap(add, R.id.savenote);
		assertEquals("Note added successfully.", dialogMessage());
	}

	/** A note deleted from its tip page while its TIP NOTES screen stays open is saved again by that screen's Update. */
	@Test
	public void updateAfterDeleteElsewhereSaves() throws Exception {
		// Chains sub-list row 1, its tip page and the page's add-note button, then saves a note
		// there.
		Activity add = open(tap(open(tapRow(open(hookPull()), R.id.drills_listview, 1)), R.id.addnoteLL));
		type(add, R.id.addnote_textfield, "Tee height");
		tap(add, R.id.savenote);
		ok();
		// Row 2 of the all-notes list is that tip note. Its intent drives a controller so the note
		// screen can be paused and resumed later.
		Intent tipNote = tapRow(Robolectric.buildActivity(ViewAllNotesActivity.class).setup().get(), R.id.generalnoteslist, 2);
		ActivityController<CommonNoteAddDeleteViewActivity> note = Robolectric.buildActivity(CommonNoteAddDeleteViewActivity.class, tipNote).setup();
		// From the note screen, opens the tip and then that page's note button, giving a second
		// screen for the same note.
		Activity other = open(tap(open(tap(note.get(), R.id.viewtipbtn)), R.id.addnoteLL));
		// Deleting there removes the note while the first note screen is still open.
		tap(other, R.id.deletebtn);
		ok();
		// After resume, saving on the first screen reports the note as added again rather than
		// updated, because the note no longer exists.
		note.pause().resume();
		type(note.get(), R.id.addnote_textfield, "Tee lower");
		tap(note.get(), R.id.savenote);
		assertEquals("Note Added successfully.", dialogMessage());
	}
}
