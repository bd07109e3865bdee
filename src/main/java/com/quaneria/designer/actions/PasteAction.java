/*
 * Empty class holding an inner Runnable whose run does nothing.
 */
package com.quaneria.designer.actions;

public class PasteAction {

	public PasteAction() {
	}

	class PasteRunnable implements Runnable {
		@Override
		public void run() {
		}
		
	}

}
