/*
 * Colors a text range by writing one fixed ARGB color into the paint on both the measuring and the
 * drawing pass.
 */
package com.elsanix.presenter.widget.adapter;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Custom text color span
 */
public class FontColorSpan extends MetricAffectingSpan {

    private int mColor;

    public FontColorSpan(int color) {
        mColor = color;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        // Setting the color during measurement as well keeps the paint state identical across both
        // passes; color has no effect on text width.
        tp.setColor(mColor);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(mColor);
    }
}
