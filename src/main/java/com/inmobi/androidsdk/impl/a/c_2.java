package com.inmobi.androidsdk.impl.a;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Translate animation whose X offsets are fractions of the view's own width; both Y offsets are
 * always zero.
 */
public final class c_2 extends Animation
{
    private float e;
    private float g;
    private float k;
    private int a;
    private int b;
    private int c;
    private float f;
    private float h;
    private int d;
    private float i;
    private float j;
    private float l;

    public c_2(float fx, float tx)
    {
        a = 0;
        b = 0;
        c = 0;
        d = 0;
        e = 0.0F;
        f = 0.0F;
        g = 0.0F;
        h = 0.0F;
        e = fx;
        f = tx;
        g = 0.0F;
        h = 0.0F;
        a = RELATIVE_TO_SELF;
        b = RELATIVE_TO_SELF;
        c = RELATIVE_TO_SELF;
        d = RELATIVE_TO_SELF;
    }

    protected final void applyTransformation(float t, Transformation transformation)
    {
        // Each axis interpolates linearly only when its endpoints differ, e.g. from 0 to 100 px at
        // t=0.25 gives 25 px.
        float dx = i;
        float dy = k;
        if (i != j)
            dx = i + (j - i) * t;
        if(k != l)
            dy = k + (l - k) * t;
        transformation.getMatrix().setTranslate(dx, dy);
    }

    public final void initialize(int width, int height, int parentWidth, int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        // Pixel endpoints depend on the view size, so they can only be resolved here, not in the
        // constructor.
        i = resolveSize(a, e, width, parentWidth);
        j = resolveSize(b, f, width, parentWidth);
        k = resolveSize(c, g, height, parentHeight);
        l = resolveSize(d, h, height, parentHeight);
    }
}
