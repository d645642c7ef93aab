package com.taltenix.englishplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The app's start (README): Robolectric hosts MyApplication and the launcher MainUIActivity, the
 * stand-in server of stubs/ answers for the app's fixed hosts through the JVM's HTTP proxy setting.
 * Prints what the launcher shows and writes target/launcher.png. Run with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	static final String[] TABS = { "My Book", "Online channel", "My Playlist", "My guestbook" };

	@Test
	public void start() throws Exception {
		StubServer.start(new File("stubs/data"));
		StubServer.useAsProxy();
		MainUIActivity main = Robolectric.buildActivity(MainUIActivity.class).setup().get();
		TabHost tabHost = main.getTabHost();
		FrameLayout content = main.findViewById(android.R.id.tabcontent);
		Activity online = null;
		System.out.println("Launcher tabs:");
		for (String tag : TABS) {
			TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
			// the host's part: Robolectric records the tab without putting its indicator in the tab bar
			View indicator = shadowOf(spec).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			main.getTabWidget().addView(indicator);
			System.out.println("  " + ((TextView) indicator.findViewById(R.id.tabsText)).getText());
			if (tag.equals("Online channel")) {
				online = Robolectric.buildActivity(OnlineChannelActivity.class, shadowOf(spec).getContentAsIntent()).setup().get();
			}
		}
		ListAdapter channels = ((android.widget.ListView) online.findViewById(R.id.channelListView)).getAdapter();
		for (int i = 0; i < 100 && channels.getCount() <= 1; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Online channels:");
		for (int i = 0; i < channels.getCount(); i++) {
			View row = channels.getView(i, null, null);
			TextView name = row.findViewById(R.id.textName);
			if (name != null)
				System.out.println("  " + name.getText());
		}
		// the Online tab's page shown inside the launcher, drawn into a PNG
		ViewGroup page = online.findViewById(android.R.id.content);
		View onlineView = page.getChildAt(0);
		page.removeView(onlineView);
		content.addView(onlineView);
		View screen = main.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 360, 640);
		Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			System.out.println("Wrote target/launcher.png");
		} catch (RuntimeException e) {
			System.out.println("No PNG: this machine can't render (" + e + ")");
		}
		StubServer.stop();
	}
}
