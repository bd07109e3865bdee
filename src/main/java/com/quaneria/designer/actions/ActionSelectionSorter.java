package com.quaneria.designer.actions;

import java.util.Comparator;

public class ActionSelectionSorter {

	public ActionSelectionSorter() {
	}

	/**
	 * Inner class, so each comparator holds a reference to its ActionSelectionSorter.
	 */
	class SelectionComparator implements Comparator {
	
	}

}
