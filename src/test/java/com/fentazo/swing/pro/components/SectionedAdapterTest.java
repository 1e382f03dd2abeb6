/*
 * Robolectric tests of two adapters that join several ArrayAdapters into one list.
 * SectionedAdapter puts an untappable caption row before each section. ProgressSectionAdapter
 * shows only the sections' own rows, and each section keeps its own view type.
 */
package com.fentazo.swing.pro.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.swing.pro.activities.tips.ProgressSectionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SectionedAdapterTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Builds a section on the platform's one-TextView row layout, so each item of the section is
	 * the string itself.
	 */
	ArrayAdapter<String> rows(String... items) {
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
	}

	@Test
	public void captionRowsCannotBeTapped() {
		SectionedAdapter adapter = new SectionedAdapter(context);
		ArrayAdapter<String> notes = rows("7", "9");
		adapter.addSection("GENERAL NOTES", notes);
		adapter.addSection("TIP NOTES", rows("Grip"));
		// A real ListView serves as the parent that getView inflates rows into.
		ListView list = new ListView(context);
		list.setAdapter(adapter);

		// Rows: caption, 7, 9, caption, Grip.
		assertEquals(5, adapter.getCount());
		assertFalse(adapter.areAllItemsEnabled());
		assertFalse(adapter.isEnabled(0));
		assertFalse(adapter.isEnabled(3));
		assertTrue(adapter.isEnabled(2));
		assertEquals("TIP NOTES", ((TextView) adapter.getView(3, null, list)).getText().toString());
		// Positions map back by skipping caption rows: 2 is index 1 of the first section, and 4 is
		// index 0 of the second.
		assertEquals("9", adapter.getItem(2));
		assertEquals("Grip", adapter.getItem(4));
		assertEquals("Grip", adapter.getItemDetail(4).getItemName());
		// The detail names the class of the section's own adapter.
		assertEquals(ArrayAdapter.class.getName(), adapter.getItemDetail(1).getClassName());
		View row = notes.getView(0, null, list);
		// A row built by the section, passed back as convertView, must come back as the same view,
		// so the section's recycling still applies.
		assertSame(row, adapter.getView(1, row, list));
	}

	@Test
	public void progressSectionsHaveNoCaptionRows() {
		ProgressSectionAdapter adapter = new ProgressSectionAdapter(context);
		adapter.addSection("0", rows("Hip Bridge"));
		adapter.addSection("1", rows("Plank"));
		// With no captions, the count is the rows alone: one per section.
		assertEquals(2, adapter.getCount());
		assertTrue(adapter.isEnabled(0));
		assertEquals("Plank", adapter.getItem(1));
		// Each section recycles only its own rows.
		assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(1));
	}
}
