package com.appbrain.a;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cmn.af;
import cmn.q;

/**
 * Shows a notice bar pinned to the bottom of an activity's root frame. Every bar shown is tracked
 * so that one dismissal removes all of them at once.
 */
public class u {

    /**
     * Bound to the main looper, so the delayed build runs on the UI thread, which the
     * unsynchronized bars and slideInNext depend on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tag that marks a bar, so an existing bar can be found among the root frame's children.
     */
    static final String BAR_TAG = u.class.getName();
    // This is not thread-safe, but it's only called on the UI thread.
    static List bars;
    // This is not thread-safe, but it's only called on the UI thread.
    static boolean slideInNext;

    /**
     * StateListDrawable uses the first entry that matches. The empty state set matches every
     * state, so it must be added after the pressed entry or the pressed color would never show.
     */
    private static Drawable background(int normal, int pressed) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(pressed));
        d.addState(new int[] {}, new ColorDrawable(normal));
        return d;
    }

    /**
     * slideInNext is read once, when the build is posted. If it is true, the build waits 200 ms and
     * the bar slides in. If it is false, the bar is built on the next pass and appears at once.
     */
    static void a(Activity activity, com.appbrain.e.j.i notice) {
        boolean animate = slideInNext;
        handler.postDelayed(new v(activity, notice, animate), animate ? 200L : 0L);
    }

    /**
     * Builds and attaches the bar. It does nothing when the root frame is null or a child tagged
     * BAR_TAG is already present, so each root holds at most one bar.
     */
    static void addBar(Activity activity, com.appbrain.e.j.i notice, boolean animate) {
        FrameLayout rootView = af.a(activity);
        if (rootView == null) {
            return;
        }
        // Abort if the notice bar already exists.
        boolean barFound = false;
        for (int i = 0; i < rootView.getChildCount(); ++i) {
            Object tag = rootView.getChildAt(i).getTag();
            if (tag != null && tag.equals(BAR_TAG)) {
                barFound = true;
                break;
            }
        }
        if (barFound) {
            return;
        }
        int type = notice.t();

        // Colors are ARGB ints. With any type other than 0 or 1, all three stay 0, which is fully
        // transparent.
        Colors colors = new Colors();
        switch (type) {
            case 0:
                colors.text = 0xffffffff;
                // An alpha of 0xcc makes the background 204/255, about 80% opaque.
                colors.background = 0xcc000000;
                colors.pressed = 0xcc444444;
                break;
            case 1:
                colors.text = 0xff000000;
                colors.background = 0xccffffff;
                colors.pressed = 0xccbbbbbb;
                break;
            default:
                break;
        }
        // This one value sets both the bar's minimum height and the close button's width, so the
        // button is square when the bar is at its minimum height.
        int height = q.b(50.0F);

        TextView text = new TextView(activity);
        text.setPadding(q.b(16.0F), q.b(4.0F), q.b(16.0F), q.b(4.0F));
        text.setText(notice.j());
        text.setTextColor(colors.text);

        TextView closeButton = new TextView(activity);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        closeButton.setTextColor(colors.text);
        // The close button's normal background is transparent (color 0). It takes only the pressed
        // tint.
        cmn.a.a().a(closeButton, background(0, colors.pressed));
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setText("\u00d7");
        closeButton.setOnClickListener(new w());

        LinearLayout view = new LinearLayout(activity);
        view.setTag(BAR_TAG);
        view.setOrientation(LinearLayout.HORIZONTAL);
        cmn.a.a().a(view, background(colors.background, colors.pressed));
        view.setBaselineAligned(false);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinimumHeight(height);
        // Width 0 with weight 1 gives the text all the space left after the fixed-width close
        // button.
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                1));
        view.addView(closeButton, new LinearLayout.LayoutParams(height,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The body of the bar responds to taps only when notice.o() is true. The close button
        // always responds.
        if (notice.o()) {
            view.setOnClickListener(new x(activity, notice));
        }

        FrameLayout.LayoutParams flParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        flParams.gravity = Gravity.BOTTOM;
        rootView.addView(view, flParams);

        // The list holds weak references, so bars that were removed, or whose activity is gone,
        // are not kept alive. Entries are dropped only by the clear() in dismissBars.
        if (bars == null) {
            bars = new ArrayList();
        }
        bars.add(new WeakReference(view));

        if (animate) {
            // Starts one full bar height below its final position (fromY 1 × own height) and
            // slides up to 0. Listener y clears slideInNext when the slide ends.
            TranslateAnimation translate =
                    new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            translate.setDuration(200L);
            translate.setAnimationListener(new y());
            view.startAnimation(translate);
        }
    }

    /**
     * Removes every tracked bar, passes clicked on to t.a, and sets slideInNext so the next bar
     * slides in.
     */
    static void dismissBars(boolean clicked) {
        if (bars != null) {
            for (WeakReference barReference : (List<WeakReference>) bars) {
                View bar = (View) barReference.get();
                if (bar != null) {
                    // Stops any slide-in still running before the slide-out starts on the same
                    // view.
                    if (bar.getAnimation() != null) {
                        bar.getAnimation().cancel();
                    }
                    if (bar.getParent() != null) {
                        // ViewGroup keeps drawing a removed child while that child's animation
                        // runs, so the slide-out still shows after removeView. Bars that are not
                        // visible are removed without animation.
                        if (bar.isShown()) {
                            TranslateAnimation translate = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, 1);
                            translate.setDuration(200L);
                            bar.startAnimation(translate);
                        }
                        ((ViewGroup) bar.getParent()).removeView(bar);
                    }
                }
            }
            // Cleared after the loop, so each bar is removed only once.
            bars.clear();
        }
        // Set after the removals, so the flag ends up true even if anything during the loop
        // cleared it.
        slideInNext = true;
        t.a(clicked);
    }

    /**
     * Runs when a slide-in ends. Later bars then appear without the delay or the animation until
     * the next dismissal.
     */
    static boolean onSlideInEnd() {
        slideInNext = false;
        return false;
    }

    private static final class Colors {
        private int text;
        private int background;
        private int pressed;
    }

}
