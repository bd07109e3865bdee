/* Stand-in for the maker's library: a drop-down toolbar action showing a PopupAction's menu. */
package com.quaneria.jface;

import java.util.List;

import com.quaneria.controls.menu.PopupMenu;
import com.quaneria.jface.menu.PopupAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Takes text, image and tooltip from the PopupAction. Its menu is built anew each time from a fresh
 * PopupMenu filled by configureMenu; picking item i calls popupAction(this, item, i). Both the button
 * and its arrow show the menu below the tool item.
 */
public class MenuDropDownAction extends Action implements IMenuCreator {
	private final PopupAction action;
	private Menu menu;

	public MenuDropDownAction(PopupAction action) {
		super(action.getText(), AS_DROP_DOWN_MENU);
		this.action = action;
		setImageDescriptor(action.getImageDescriptor());
		setToolTipText(action.getToolTipText());
		setMenuCreator(this);
	}

	@Override
	public Menu getMenu(Control parent) {
		dispose();
		menu = new Menu(parent);
		PopupMenu popup = new PopupMenu();
		action.configureMenu(popup);
		List<PopupMenu.Item> items = popup.getItems();
		for (int i = 0; i < items.size(); i++) {
			final PopupMenu.Item item = items.get(i);
			final int index = i;
			MenuItem menuItem = new MenuItem(menu, SWT.PUSH);
			menuItem.setText(item.getText());
			menuItem.addListener(SWT.Selection, e -> action.popupAction(this, item, index));
		}
		return menu;
	}

	@Override
	public Menu getMenu(Menu parent) {
		return null;
	}

	@Override
	public void dispose() {
		if (menu != null && !menu.isDisposed())
			menu.dispose();
		menu = null;
	}

	/** A click on the button itself shows the menu below the tool item, as the arrow does. */
	@Override
	public void runWithEvent(Event event) {
		if (event.widget instanceof ToolItem) {
			ToolItem toolItem = (ToolItem) event.widget;
			Rectangle bounds = toolItem.getBounds();
			Point at = toolItem.getParent().toDisplay(bounds.x, bounds.y + bounds.height);
			Menu shown = getMenu(toolItem.getParent());
			shown.setLocation(at);
			shown.setVisible(true);
		}
	}
}
