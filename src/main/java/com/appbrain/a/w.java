/*
 * Close-button listener that removes all bars and reports the dismissal as not clicked.
 */
package com.appbrain.a;

import android.view.View;

final class w implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        u.dismissBars(false);
    }

}
