/*
 * Slides a view horizontally by amounts given as multiples of its own width, keeping Y at zero.
 * The Android animation framework calls initialize before drawing, and initialize turns those
 * multiples into pixel offsets with resolveSize. applyTransformation then interpolates between
 * those offsets for each frame.
 */
package com.inmobi.androidsdk.impl.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class c_2 extends Animation
{
    private float fromXValue;
    private float fromYValue;
    private float fromYDelta;
    private int fromXType;
    private int toXType;
    private int fromYType;
    private float toXValue;
    private float toYValue;
    private int toYType;
    private float fromXDelta;
    private float toXDelta;
    private float toYDelta;

    public c_2(float fx, float tx)
    {
        fromXType = ABSOLUTE;
        toXType = ABSOLUTE;
        fromYType = ABSOLUTE;
        toYType = ABSOLUTE;
        fromXValue = 0.0F;
        toXValue = 0.0F;
        fromYValue = 0.0F;
        toYValue = 0.0F;
        fromXValue = fx;
        toXValue = tx;
        fromYValue = 0.0F;
        toYValue = 0.0F;
        // RELATIVE_TO_SELF makes resolveSize multiply each value by the view's own size. So fx = 0
        // and tx = -1 move the view from its place to one full width left.
        fromXType = RELATIVE_TO_SELF;
        toXType = RELATIVE_TO_SELF;
        fromYType = RELATIVE_TO_SELF;
        toYType = RELATIVE_TO_SELF;
    }

    protected final void applyTransformation(float t, Transformation transformation)
    {
        float dx = fromXDelta;
        float dy = fromYDelta;
        if (fromXDelta != toXDelta)
            dx = fromXDelta + (toXDelta - fromXDelta) * t;
        if(fromYDelta != toYDelta)
            dy = fromYDelta + (toYDelta - fromYDelta) * t;
        transformation.getMatrix().setTranslate(dx, dy);
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        fromXDelta = resolveSize(fromXType, fromXValue, width, parentWidth);
        toXDelta = resolveSize(toXType, toXValue, width, parentWidth);
        fromYDelta = resolveSize(fromYType, fromYValue, height, parentHeight);
        toYDelta = resolveSize(toYType, toYValue, height, parentHeight);
    }
}
