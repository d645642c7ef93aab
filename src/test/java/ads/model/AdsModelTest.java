package ads.model;

import static org.junit.Assert.*;

import com.a.b.a.DecodeException;
import com.a.b.a.f;
import com.a.b.a.g;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Job 17: the ad wire messages write, read, print and compare themselves through com.a.b.a. */
public class AdsModelTest {
	static <T extends g> T roundTrip(g message, T into) {
		f out = new f();
		message.a(out);
		into.a(new com.a.b.a.d(out.toByteArray()));
		return into;
	}

	static String print(g message) {
		StringBuilder sb = new StringBuilder();
		message.a(sb, 0);
		return sb.toString();
	}

	@Test
	public void cellSettingsAndAckRoundTrip() {
		CellInfo cell = new CellInfo();
		cell.setMcc((short) 460);
		cell.setMnc((short) 1);
		cell.setLac(4321);
		cell.setCellId(98765);
		CellInfo cellBack = roundTrip(cell, new CellInfo());
		assertEquals(cell, cellBack);
		assertEquals(98765, cellBack.cellId);
		cellBack.cellId = 5;
		assertNotEquals(cell, cellBack);
		assertTrue(print(cell), print(cell).contains("shMcc: 460\n") && print(cell).contains("iCellId: 98765\n"));

		SettingVersions versions = new SettingVersions(7L << 40, 3);
		SettingVersions versionsBack = roundTrip(versions, new SettingVersions());
		assertEquals(versions, versionsBack);
		assertNotEquals(versions, new SettingVersions(7L << 40, 4));
		assertTrue(print(versions).contains("appSetting: 3\n"));

		AckResponse ack = new AckResponse();
		ack.code = -2;
		ack.sid = "s\u00e9ssion";
		assertEquals(ack, roundTrip(ack, new AckResponse()));
		ack.sid = null; // optional: absent on the wire, read back as absent
		AckResponse ackBack = roundTrip(ack, new AckResponse());
		assertEquals(-2, ackBack.code);
		assertNull(ackBack.sid);
		assertTrue(print(ackBack).contains("code: -2\n"));
	}

	@Test
	public void geoLocationWithAndWithoutKeyData() {
		GeoLocation geo = new GeoLocation();
		geo.setLat(31230416);
		geo.setLon(-121473701);
		geo.setAlt(12);
		GeoLocation noKey = roundTrip(geo, new GeoLocation());
		assertEquals(geo, noKey);
		assertNull(noKey.lbsKeyData);

		geo.setLbsKeyData(new byte[] { 1, 0, -1 });
		GeoLocation withKey = roundTrip(geo, new GeoLocation());
		assertArrayEquals(new byte[] { 1, 0, -1 }, withKey.lbsKeyData);
		assertEquals(geo, withKey);
		assertNotEquals(withKey, noKey); // only the key differs
		assertTrue(print(withKey), print(withKey).contains("iLon: -121473701\n") && print(withKey).contains("vLBSKeyData: [1, 0, -1]\n"));
	}

	@Test
	public void adStatisticsWithItsLists() {
		AdStatistics stats = new AdStatistics();
		stats.setUserInfo(new UserInfo());
		stats.setAppInfo(new AppInfo());
		stats.setAdTypeTwo();
		stats.setAdAmountOne();
		stats.setViewCountList(new ArrayList<>(Arrays.asList(new ViewCount(), new ViewCount())));
		stats.setClickCountList(new ArrayList<>(Arrays.asList(new ClickCount())));
		stats.setSettingVersions(new SettingVersions(9, 10));
		stats.sid = "abc";
		AdStatistics back = roundTrip(stats, new AdStatistics());
		assertEquals(stats, back);
		assertEquals(2, back.adType);
		assertEquals(2, back.viewCountList.size());
		assertEquals(1, back.clickCountList.size());
		assertEquals(10, back.settingVersions.appSetting);
		assertNull(back.loc);

		back.viewCountList.remove(0);
		assertNotEquals(stats, back);
		String text = print(stats);
		assertTrue(text, text.contains("view_count_list: [\n") && text.contains("settingVerions: {\n")
				&& text.contains("\tsysSetting: 9\n") && text.contains("sid: abc\n"));
	}

	@Test
	public void readLackingARequiredTagFails() {
		f out = new f();
		out.a(5L, 1); // sysSetting only; appSetting (tag 2) is required
		try {
			new SettingVersions().a(new com.a.b.a.d(out.toByteArray()));
			fail("read without tag 2");
		} catch (DecodeException expected) {
		}
		try {
			new CellInfo().a(new com.a.b.a.d(new byte[0]));
			fail("read of an empty cell");
		} catch (DecodeException expected) {
		}
	}
}
