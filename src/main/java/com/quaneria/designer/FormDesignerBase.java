package com.quaneria.designer;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartService;

public class FormDesignerBase {

	/**
	 * Static nested, so it can be created without a FormDesignerBase and holds no reference to
	 * one.
	 */
	public static class EditorPart implements IEditorPart, IPartService {
	}
	/**
	 * This and the other non-static member classes here each hold a reference to their enclosing
	 * FormDesignerBase. They can only be created through an instance of it, and they keep that
	 * instance reachable while they live.
	 */
	class DesignerState {

	}
	class DesignerTask {

	}
	/**
	 * One instance can be registered with a property source, a command stack and a widget at once.
	 */
	class DesignerChangeListener implements
			PropertyChangeListener, CommandStackListener, DisposeListener {

	}
	class CommandStackHandler implements
			CommandStackListener {

	}
	class PropertyChangeHandler implements
			PropertyChangeListener {

	}
	class SelectionHandler implements
			ISelectionChangedListener {

	}
	class DesignerRefresher {
		/**
		 * RefreshTask needs a DesignerRefresher instance to be created.
		 */
		class RefreshTask {
			/**
			 * Needs a RefreshTask, so creating one takes the full chain of enclosing instances
			 * from FormDesignerBase down.
			 */
			class RefreshRunnable implements Runnable {
			}
		}
	}
	class Helper {
	}
	class Placeholder {
		
	}

	class SelectionChangeHandler implements
			ISelectionChangedListener {

	}
	class EventHandler implements Listener {

	}
}
