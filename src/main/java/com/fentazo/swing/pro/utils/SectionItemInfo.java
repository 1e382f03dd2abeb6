package com.fentazo.swing.pro.utils;

/**
 * What a tapped row of a sectioned list holds: the class name of its section's adapter and the
 * row's item as text.
 */
public class SectionItemInfo {

	private String className;
	private String itemName;

	public SectionItemInfo(String className, String itemName) {
		this.className = className;
		this.itemName = itemName;
	}

	public String getClassName() {
		return className;
	}

	public String getItemName() {
		return itemName;
	}
}
