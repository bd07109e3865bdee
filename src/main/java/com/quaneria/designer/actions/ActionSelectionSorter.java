/*
 * Its inner comparator returns 0 for every pair, so a stable sort keeps the input order.
 */
package com.quaneria.designer.actions;

import java.util.Comparator;

public class ActionSelectionSorter {

	public ActionSelectionSorter() {
	}

	class SelectionComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return 0;
		}
	
	}

}
