// Stand-in for the Alerter library (not served): a bar over the top of the activity.
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a bar of views in code, pins it to the top of the activity's content frame on show, and
 * removes it after the set duration, then calls the hide listener. Title and text share one view,
 * with the text on a new line.
 */
public class Alerter {
    public interface OnHideAlertListener {
        void onHide();
    }

    private final Activity activity;
    private final LinearLayout bar;
    private final TextView message;
    private ProgressBar progress;
    private long duration;
    private OnHideAlertListener hideListener;

    private Alerter(Activity activity) {
        this.activity = activity;
        bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setPadding(32, 32, 32, 32);
        message = new TextView(activity);
        message.setTextColor(Color.WHITE);
        bar.addView(message);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        message.setText(title);
        return this;
    }

    public Alerter setText(String text) {
        message.append("\n" + text);
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter enableProgress(boolean enable) {
        if (enable) {
            progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setIndeterminate(true);
            bar.addView(progress);
        }
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        bar.setBackgroundResource(colorRes);
        return this;
    }

    public Alerter setProgressColorRes(int colorRes) {
        if (progress != null) progress.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(colorRes)));
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        bar.setOnTouchListener((v, event) -> {
            // Any touch that ends hides the bar, not only a swipe as in the Alerter library.
            if (event.getAction() == MotionEvent.ACTION_UP) hide();
            return true;
        });
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        hideListener = listener;
        return this;
    }

    private void hide() {
        if (bar.getParent() == null) return;
        ((ViewGroup) bar.getParent()).removeView(bar);
        if (hideListener != null) hideListener.onHide();
    }

    public void show() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bar.postDelayed(this::hide, duration);
    }
}
