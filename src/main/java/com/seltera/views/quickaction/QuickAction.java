/*
 * Builds a popup from a LinearLayout inflated from popup_horizontal, adds one inflated row per
 * ActionItem in the order they are added, and shows it below an anchor view. A tap on a row
 * reports the row's position and action id to the single registered listener, dismisses the popup
 * and, for toggle items, flips the selected state and swaps the icon. A position is the item's
 * index in actionItems, fixed when it is added, so getActionItem(pos) returns the item that a
 * click reported.
 */
package com.seltera.views.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup of action items shown at an anchor view, in a row or a column as LinearLayout's
 * orientation gives.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	private final LayoutInflater inflater;
	private final PopupWindow window;
	private final LinearLayout tracks;
	private final List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;

	public QuickAction(Context context, int orientation) {
		inflater = LayoutInflater.from(context);
		tracks = (LinearLayout) inflater.inflate(R.layout.popup_horizontal, null);
		tracks.setOrientation(orientation);
		// The last argument makes the popup focusable, so it takes touches while shown; together
		// with setOutsideTouchable, a touch outside it closes it.
		window = new PopupWindow(tracks, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem action) {
		final int pos = actionItems.size();
		actionItems.add(action);

		// Giving tracks as parent with attachToRoot false lets the row get layout params from the
		// container; addView at the end attaches it.
		final View container = inflater.inflate(R.layout.action_item_horizontal, tracks, false);
		final ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		final TextView text = (TextView) container.findViewById(R.id.tv_title);
		img.setImageDrawable(action.getIcon());
		text.setText(action.getTitle());

		// The listener sees the item's state from before the tap; the state toggles afterwards.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so one set after the items were added
				// still gets the clicks; with none set, a tap only dismisses the popup and
				// toggles.
				if (listener != null) {
					listener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				window.dismiss();
				if (action.isToggle()) {
					action.setSelected(!action.isSelected());
					img.setImageDrawable(action.getIcon());
				}
			}
		});
		tracks.addView(container);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}
}
