/* Stand-in for the maker's library: an action that offers a menu. */
package com.quaneria.jface.menu;

import com.quaneria.controls.menu.PopupMenu;

import org.eclipse.jface.action.Action;

/** Fills a menu each time it is shown, and handles the item picked; the base does neither. */
public class PopupAction extends Action {
	public void configureMenu(PopupMenu menu) {
	}

	/** sender: the action that showed the menu; index: the item's position in the menu. */
	public void popupAction(Object sender, PopupMenu.Item item, int index) {
	}
}
