package com.taltenix.englishplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taltenix.englishplayer.core.AppSettings;
import com.taltenix.englishplayer.core.PlayerManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared steps of the tests: a fresh app, the stand-in server on a data folder, waiting for the app. */
public final class TestSupport {

	/**
	 * Drops the PlayerManager that would live on from the previous test in the same sandbox; the
	 * next one opens its local story server on a free port.
	 */
	public static void resetApp() throws Exception {
		// Clears the static singleton by reflection, so the next test builds a fresh
		// PlayerManager. The field name must match PlayerManager's own field, or getDeclaredField
		// throws NoSuchFieldException.
		Field instance = PlayerManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Port 0 lets the OS pick a free port. The socket closes before the app binds, so the port
		// is only known to be free at this moment.
		try (ServerSocket socket = new ServerSocket(0)) {
			AppSettings.setServerPort(socket.getLocalPort());
		}
	}

	/** Starts the stand-in server on dir and points the app's fixed hosts at it. */
	public static File serve(File dir) throws IOException {
		StubServer.start(dir);
		// Must come after start, because the proxy port is read from the running server.
		StubServer.useAsProxy();
		return dir;
	}

	/** Writes a data file of the server; JSON gets the BOM that the app skips. */
	public static File write(File dir, String path, String text) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		// Both .json and .html paths get the BOM; every other path is written as given.
		Files.write(file.toPath(), ((path.endsWith(".json") || path.endsWith(".html") ? "\uFEFF" : "") + text)
				.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Runs the main looper until the condition holds (background requests post their results to it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The loop allows at most 400 rounds of 25 ms each, about 10 seconds, before the final
		// check fails with "timed out".
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		// One last idle delivers results posted during the final sleep before the assertion runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}
}
