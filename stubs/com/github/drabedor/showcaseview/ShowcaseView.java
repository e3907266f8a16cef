/*
 * A small replacement for the ShowcaseView library, which no registry serves: an overlay over an
 * activity's content that points out one view and shows a title, a text and a button that hides
 * it. Only what the app calls is here.
 */
package com.github.drabedor.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends FrameLayout {

    public static final int TYPE_NO_LIMIT = 0;
    public static final int TYPE_ONE_SHOT = 1;

    private static final String PREFS_SHOWCASE = "showcase_internal";

    public static class ConfigOptions {
        /** TYPE_ONE_SHOT shows the showcase for a view only until it is dismissed once. */
        public int shotType = TYPE_NO_LIMIT;
    }

    public interface OnShowcaseEventListener {
        void onShowcaseViewHide(ShowcaseView showcaseView);

        void onShowcaseViewShow(ShowcaseView showcaseView);
    }

    private final View target;
    private final int viewId;
    private final ConfigOptions options;
    private final LinearLayout panel;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final int[] location = new int[2];
    private OnShowcaseEventListener listener;

    private ShowcaseView(Activity activity, int viewId, String title, String detail, ConfigOptions options) {
        super(activity);
        this.viewId = viewId;
        this.target = activity.findViewById(viewId);
        this.options = options;
        setWillNotDraw(false);
        // The overlay takes every touch, so the screen below waits until it is dismissed.
        setClickable(true);

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);

        TextView titleText = new TextView(activity);
        titleText.setId(R.id.showcase_title_text);
        titleText.setText(title);
        titleText.setTextColor(Color.rgb(0xFF, 0xD5, 0x4F));
        titleText.setTextSize(22);
        TextView detailText = new TextView(activity);
        detailText.setId(R.id.showcase_sub_text);
        detailText.setText(detail);
        detailText.setTextColor(Color.WHITE);
        Button button = new Button(activity);
        button.setId(R.id.showcase_button);
        button.setText(R.string.ok);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        panel.addView(titleText);
        panel.addView(detailText);
        panel.addView(button);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Lays the showcase over the activity's content, unless it is a one-shot showcase that was
     * dismissed before: then it stays hidden and tells its listener nothing.
     */
    public static ShowcaseView insertShowcaseView(int viewId, Activity activity, String title, String detail,
                                                  ConfigOptions options) {
        final ShowcaseView showcaseView = new ShowcaseView(activity, viewId, title, detail,
                options == null ? new ConfigOptions() : options);
        if (showcaseView.isOneShot() && showcaseView.prefs().getBoolean(showcaseView.shotKey(), false)) {
            showcaseView.setVisibility(View.GONE);
            return showcaseView;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(showcaseView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The caller sets its listener after this returns.
        showcaseView.post(new Runnable() {
            @Override
            public void run() {
                if (showcaseView.listener != null) {
                    showcaseView.listener.onShowcaseViewShow(showcaseView);
                }
            }
        });
        return showcaseView;
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        this.listener = listener;
    }

    private void hide() {
        if (isOneShot()) {
            prefs().edit().putBoolean(shotKey(), true).commit();
        }
        setVisibility(View.GONE);
        ((ViewGroup) getParent()).removeView(this);
        if (listener != null) {
            listener.onShowcaseViewHide(this);
        }
    }

    private boolean isOneShot() {
        return options.shotType == TYPE_ONE_SHOT;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_SHOWCASE, Context.MODE_PRIVATE);
    }

    private String shotKey() {
        return "hasShot" + viewId;
    }

    /**
     * Puts the texts on the half of the screen away from the view they point out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        findTarget();
        int gravity = targetRect.centerY() > getHeight() / 2 ? Gravity.TOP : Gravity.BOTTOM;
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        if (params.gravity != gravity) {
            params.gravity = gravity;
            panel.setLayoutParams(params);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private void findTarget() {
        targetRect.setEmpty();
        if (target != null) {
            target.getLocationInWindow(location);
            targetRect.set(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
            getLocationInWindow(location);
            targetRect.offset(-location[0], -location[1]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        findTarget();
        canvas.drawColor(Color.argb(0xCC, 0, 0, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0xFF, 0xD5, 0x4F));
        canvas.drawRect(targetRect, paint);
    }
}
