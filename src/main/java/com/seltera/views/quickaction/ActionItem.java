package com.seltera.views.quickaction;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction. An item with a selected icon shows it while selected.
 */
public class ActionItem {
	private final int actionId;
	private final String title;
	private final Drawable icon;
	private final Drawable selectedIcon;
	private boolean selected;

	public ActionItem(int actionId, String title, Drawable icon) {
		this(actionId, title, icon, null, false);
	}

	public ActionItem(int actionId, String title, Drawable icon, Drawable selectedIcon, boolean selected) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
		this.selectedIcon = selectedIcon;
		this.selected = selected;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The icon that fits the item's state.
	 */
	public Drawable getIcon() {
		return selected && selectedIcon != null ? selectedIcon : icon;
	}

	/**
	 * Only an item with a selected icon has two states to switch between.
	 */
	public boolean isToggle() {
		return selectedIcon != null;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
