/*
 * An ImageView that gives touch feedback. On press it plays a click sound and darkens the image.
 * On release or cancel it restores the image.
 */
package com.seltera.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.seltera.MainApplication;

public class HighlightImageView extends ImageView {

	public HighlightImageView(Context context) {
		this(context, null);
	}

	public HighlightImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HighlightImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Being clickable makes the base class accept ACTION_DOWN, so this view also receives the
		// later UP or CANCEL that clears the tint.
		setClickable(true);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			MainApplication.get().play(MainApplication.Sounds.CLICK);
			// SRC_ATOP applies the semi-transparent black only over the image's opaque pixels, so
			// transparent corners stay untouched.
			setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			clearColorFilter();
		}
		return super.onTouchEvent(event);
	}

}
