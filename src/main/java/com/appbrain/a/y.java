/*
 * Listener on the slide-in animation; when it ends, u.onSlideInEnd clears slideInNext so the next
 * bar appears without sliding.
 */
package com.appbrain.a;

import android.view.animation.Animation;

final class y implements Animation.AnimationListener {

    @Override
    public final void onAnimationEnd(Animation animation) {
        u.onSlideInEnd();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Ignore
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Ignore
    }

}
