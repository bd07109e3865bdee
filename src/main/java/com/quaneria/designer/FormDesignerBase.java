/*
 * Groups a workbench editor part with a set of designer listener and handler classes, and every
 * method in them either does nothing or returns null or false. EditorPart is static and can be
 * created on its own. Every other nested class is an inner class, so creating one needs an
 * enclosing FormDesignerBase instance. No nested class holds fields or calls another, so no shared
 * state or call order links them.
 */
package com.quaneria.designer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;

public class FormDesignerBase {

	/**
	 * Serves as both the editor and the part service in one object. init ignores its site and
	 * input, so getEditorSite, getSite and getEditorInput still return null after init, and
	 * callers must handle that null.
	 */
	public static class EditorPart implements IEditorPart, IPartService {
		@Override
		public void init(IEditorSite site, IEditorInput input) {
		}

		@Override
		public IEditorInput getEditorInput() {
			return null;
		}

		@Override
		public IEditorSite getEditorSite() {
			return null;
		}

		@Override
		public void addPropertyListener(IPropertyListener listener) {
		}

		@Override
		public void createPartControl(Composite parent) {
		}

		@Override
		public void dispose() {
		}

		@Override
		public IWorkbenchPartSite getSite() {
			return null;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public Image getTitleImage() {
			return null;
		}

		@Override
		public String getTitleToolTip() {
			return null;
		}

		@Override
		public void removePropertyListener(IPropertyListener listener) {
		}

		@Override
		public void setFocus() {
		}

		/**
		 * Returns null for every adapter type, so no adapter lookup on this part succeeds.
		 */
		@Override
		public <T> T getAdapter(Class<T> adapter) {
			return null;
		}

		@Override
		public void doSave(IProgressMonitor monitor) {
		}

		@Override
		public void doSaveAs() {
		}

		/**
		 * All three save queries answer false, so the part never reports unsaved changes, and
		 * doSave and doSaveAs write nothing.
		 */
		@Override
		public boolean isDirty() {
			return false;
		}

		@Override
		public boolean isSaveAsAllowed() {
			return false;
		}

		@Override
		public boolean isSaveOnCloseNeeded() {
			return false;
		}

		/**
		 * Both kinds of part listener are ignored on add and on remove, so no listener is ever
		 * notified, and getActivePart returns null.
		 */
		@Override
		public void addPartListener(IPartListener listener) {
		}

		@Override
		public void addPartListener(IPartListener2 listener) {
		}

		@Override
		public IWorkbenchPart getActivePart() {
			return null;
		}

		@Override
		public IWorkbenchPartReference getActivePartReference() {
			return null;
		}

		@Override
		public void removePartListener(IPartListener listener) {
		}

		@Override
		public void removePartListener(IPartListener2 listener) {
		}
	}
	class DesignerState {

	}
	class DesignerTask {

	}
	/**
	 * One object takes model property changes, command stack changes and widget disposal, and each
	 * callback ignores its event.
	 */
	class DesignerChangeListener implements
			PropertyChangeListener, CommandStackListener, DisposeListener {

		@Override
		public void propertyChange(PropertyChangeEvent event) {
		}

		@Override
		public void commandStackChanged(EventObject event) {
		}

		@Override
		public void widgetDisposed(DisposeEvent event) {
		}
	}
	class CommandStackHandler implements
			CommandStackListener {

		@Override
		public void commandStackChanged(EventObject event) {
		}
	}
	class PropertyChangeHandler implements
			PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent event) {
		}
	}
	class SelectionHandler implements
			ISelectionChangedListener {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
		}
	}
	/**
	 * Three levels of inner classes: a RefreshRunnable needs a RefreshTask, which needs a
	 * DesignerRefresher, which needs a FormDesignerBase. run does nothing.
	 */
	class DesignerRefresher {
		class RefreshTask {
			class RefreshRunnable implements Runnable {
				@Override
				public void run() {
				}
			}
		}
	}
	class Helper {
	}
	class Placeholder {
		
	}

	class SelectionChangeHandler implements
			ISelectionChangedListener {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
		}
	}
	class EventHandler implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}
}
