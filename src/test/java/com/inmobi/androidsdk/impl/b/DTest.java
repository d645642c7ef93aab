package com.inmobi.androidsdk.impl.b;

import static org.junit.Assert.assertEquals;

import com.inmobi.androidsdk.impl.h;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the ad request thread reports the stand-in's no fill through its callback. */
@RunWith(RobolectricTestRunner.class)
public class DTest {
	@Test
	public void runReportsNoFill() {
		List<Object> calls = new ArrayList<>();
		new d(new c_2(), new h(), new e() {
		}, (code, result) -> calls.addAll(Arrays.asList(code, result))).run();
		assertEquals(Arrays.asList(1, com.inmobi.androidsdk.e.NO_FILL), calls);
	}
}
