/*
 * Drives the launch screen under Robolectric and checks what it shows, when it moves on, and how
 * it handles an unreachable server, an outdated app version, a cut-off or edited config, and a
 * response body that arrives in two pieces. Most tests choose how the app's network answers
 * through AppHost (serve or unreachable), open the splash from a launcher intent, then wait
 * through AppHost.await for a dialog or a started activity. readConfig instead runs ConfigReader
 * directly against a FeedServer started on a temporary copy of the served config files, and calls
 * AppHost.serve again once the read ends.
 */
package com.si.korabia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.si.korabia.MainModule.MainLevelActivity;
import com.si.korabia.Util.ConfigReader;
import com.si.korabia.Util.Connectivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.UnaryOperator;

import replacement.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		AppHost.settle();
	}

	/**
	 * setup() carries the activity through create, start and resume, so any work the splash starts
	 * on launch is already under way when this returns.
	 */
	private static SplashActivity open() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	/**
	 * The dialog appears only after background work, so this waits for a latest dialog to exist. A
	 * dialog recorded earlier in the same test would be returned at once, which is why the second
	 * half of the update test resets ShadowAlertDialog first.
	 */
	private static AlertDialog awaitDialog() {
		AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs what the click posted, such as finishing the activity or
		// starting another, before the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Reads the config as the splash does, from a copy of the served config files with FILE changed. */
	private static boolean readConfig(String file, UnaryOperator<String> change) throws Exception {
		// Each call gets a fresh temporary directory, so an edit made by one call never reaches
		// the next call's copy, and only FILE differs from the served set.
		Path data = Files.createTempDirectory("config");
		Path config = Files.createDirectories(data.resolve("feeds.example/config"));
		for (Path served : Files.newDirectoryStream(Paths.get("stubs/data/feeds.example/config")))
			Files.copy(served, config.resolve(served.getFileName()));
		String text = new String(Files.readAllBytes(config.resolve(file)), StandardCharsets.UTF_8);
		Files.write(config.resolve(file), change.apply(text).getBytes(StandardCharsets.UTF_8));
		// The property is set only around FeedServer.start, so only this server is given the
		// temporary data directory; port 0 lets the system pick a free port.
		System.setProperty("feeds.data", data.toString());
		FeedServer server = FeedServer.start(0);
		System.clearProperty("feeds.data");
		// Points the app's HTTP proxy port at this server for the read below.
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			return new ConfigReader(RuntimeEnvironment.getApplication()).readConfig();
		} finally {
			server.stop();
			// Runs after the read whether it returned or threw, so the next test finds no
			// temporary server.
			AppHost.serve();
		}
	}

	@Test
	public void launcherShowsTheSplashLayout() {
		AppHost.serve();
		SplashActivity splash = open();
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		View shown = content.getChildAt(0);
		// Inflating the same layout gives the expected root class and background colour to compare
		// with what setup put on screen.
		View splashLayout = LayoutInflater.from(splash).inflate(R.layout.splash, null);
		assertEquals(splashLayout.getClass(), shown.getClass());
		assertEquals(((android.graphics.drawable.ColorDrawable) splashLayout.getBackground()).getColor(),
				((android.graphics.drawable.ColorDrawable) shown.getBackground()).getColor());
	}

	@Test
	public void theSplashWaitsOffTheMainThreadAndOpenedAgainGoesOnToTheMainScreen() {
		// the first activity of a run loads the framework: that time is not the splash's
		Robolectric.buildActivity(android.app.Activity.class).setup();
		AppHost.serve();
		// last[0] holds the time of the previous poll and last[1] the longest gap seen between
		// polls. Polls run on the main thread, so a long gap means the splash held it: polls at 0,
		// 100 and 3100 ms give last[1] = 3000, which fails the check below.
		long[] last = {System.currentTimeMillis(), 0};
		open();
		AppHost.await(() -> {
			long now = System.currentTimeMillis();
			last[1] = Math.max(last[1], now - last[0]);
			last[0] = now;
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		assertTrue("main thread blocked for " + last[1] + " ms", last[1] < 2500);
		// The first launch must reach the main screen, and opening the splash a second time must
		// do so as well.
		AppHost.next(MainLevelActivity.class);
		open();
		AppHost.next(MainLevelActivity.class);
	}

	@Test
	public void aTruncatedConfigIsAFailedLoad() throws Exception {
		// Half of each file's text is cut off and each read must report failure; the read of the
		// unchanged files must then succeed after those failures.
		assertFalse(readConfig("config_en.xml", xml -> xml.substring(0, xml.length() / 2)));
		assertFalse(readConfig("config_ar.xml", xml -> xml.substring(0, xml.length() / 2)));
		assertTrue(readConfig("config_ar.xml", xml -> xml));
	}

	@Test
	public void otherAppsListsWithoutThisAppKeepEveryApp() throws Exception {
		GlobalApplication app = GlobalApplication.getInstance();
		// With KORABIA replaced, the edited list keeps 3 entries while the unedited one has 2, so
		// an entry naming KORABIA is otherwise left out. Each call starts from a fresh copy, so
		// after the Arabic edit the English list is back at 2.
		assertTrue(readConfig("otherapps_en.xml", xml -> xml.replace("KORABIA", "FOOTBALL")));
		assertEquals("3 2", app.getOtherAppsDetailsListEnglish().size() + " " + app.getOtherAppsDetailsListArabic().size());
		assertTrue(readConfig("otherapps_ar.xml", xml -> xml.replace("KORABIA", "FOOTBALL")));
		assertEquals("2 3", app.getOtherAppsDetailsListEnglish().size() + " " + app.getOtherAppsDetailsListArabic().size());
	}

	@Test
	public void aBodyArrivingInTwoPartsIsReadWhole() throws Exception {
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", exchange -> {
			// A length of 0 makes the server send a chunked body, so the client cannot know the
			// body's size before reading it.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write("date=20140105\n".getBytes(StandardCharsets.UTF_8));
				out.flush();
				// The pause makes the second line arrive in a later read than the first.
				Thread.sleep(300);
				out.write("&EPLresults=NA\n".getBytes(StandardCharsets.UTF_8));
			} catch (InterruptedException e) {
				// The handler may only throw IOException, so the interrupt is wrapped in one.
				throw new java.io.IOException(e);
			}
		});
		slow.start();
		try {
			String url = "http://127.0.0.1:" + slow.getAddress().getPort() + "/today.txt";
			// Both parts come back as one string, with their line breaks dropped.
			assertEquals("date=20140105&EPLresults=NA", new Connectivity().getStringData(url));
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void unreachableConfigServerShowsNoNetworkAndOkClosesTheSplash() throws Exception {
		AppHost.unreachable();
		SplashActivity splash = open();
		AlertDialog dialog = awaitDialog();
		TextView message = (TextView) dialog.findViewById(android.R.id.message);
		assertEquals(splash.getString(R.string.no_network_msg), message.getText().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// OK finishes the splash without starting the main screen.
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void newerConfigVersionAsksForTheUpdate() {
		AppHost.serve();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		SplashActivity splash = open();
		AlertDialog dialog = awaitDialog();
		assertEquals("Version Update", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The update button opens the app's store page and leaves the splash open behind it.
		assertEquals("https://play.google.com/store/apps/details?id=com.si.korabia", store.getDataString());
		assertTrue(!splash.isFinishing());

		// Forgets the first dialog so that awaitDialog waits for the one the second splash shows.
		ShadowAlertDialog.reset();
		splash = open();
		// The negative button closes the splash and starts nothing.
		click(awaitDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
