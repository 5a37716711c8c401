/*
 * Clickable text span drawn in red with no underline; clicking it does nothing.
 */
package com.valsavia.model.event.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class RedLinkSpan extends ClickableSpan {
    final EventActionHandler adapter;

    RedLinkSpan(EventActionHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Overriding updateDrawState replaces ClickableSpan's default link styling, which would
        // otherwise underline the text.
        textPaint.setColor(Color.RED);
        textPaint.setUnderlineText(false);
    }
}
