package com.fentazo.swing.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void validators() {
		assertTrue(Utility.validateEmail("abcd@xyz.com"));
		assertFalse(Utility.validateEmail("abcd@xyz"));
		assertFalse(Utility.validateEmail("abcd.xyz.com"));

		assertTrue(Utility.checkNameValidation("Mary Ann, Jr."));
		assertFalse(Utility.checkNameValidation("M"));
		assertFalse(Utility.checkNameValidation("O'Brien"));
		assertFalse(Utility.checkNameValidation(new String(new char[51]).replace('\0', 'a')));

		assertFalse(Utility.checkspecialCharsForZIPCOde("560001"));
		assertTrue(Utility.checkspecialCharsForZIPCOde("56-001"));

		assertEquals("Mar 05, 2013 04:30 PM", Utility.parseDate("2013-03-05 16:30:00"));
	}
}
