package com.inmobi.androidsdk.impl.a;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: c_2 slides a view by fractions of its own width, never vertically. */
@RunWith(RobolectricTestRunner.class)
public class C2Test {
	@Test
	public void translatesByFractionsOfOwnWidth() {
		c_2 slide = new c_2(0.5f, -0.5f);
		slide.setInterpolator(new LinearInterpolator());
		slide.setDuration(1000);
		slide.initialize(200, 50, 400, 100);
		slide.setStartTime(0);
		Transformation t = new Transformation();
		slide.getTransformation(250, t);
		float[] v = new float[9];
		t.getMatrix().getValues(v);
		assertEquals(50f, v[Matrix.MTRANS_X], 0.001f); // 100 px to -100 px, a quarter of the way
		assertEquals(0f, v[Matrix.MTRANS_Y], 0.001f);
	}
}
