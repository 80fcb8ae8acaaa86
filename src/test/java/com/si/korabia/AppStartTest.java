package com.si.korabia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.si.korabia.MainModule.MainLevelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as its user opens it: from the launcher to the main screen. Run alone with
 * `mvn -B test -Dtest=AppStartTest`, it prints what the main screen shows and saves
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	/** The app's background work ends with the test, so that none of its results reaches the next one. */
	@After
	public void endBackgroundWork() {
		// Without this, results left by this test would fail the next test's set-up.
		AppHost.settle();
	}

	@Test
	public void launcherOpensTheMainScreenWithTodaysMatches() throws Exception {
		MainLevelActivity main = AppHost.launch(MainLevelActivity.class);
		ListView matches = (ListView) main.findViewById(R.id.listCurrentMatches);
		// The matches arrive from a background load, so the adapter may be empty or absent at
		// first.
		AppHost.await(() -> matches.getAdapter() != null && matches.getAdapter().getCount() > 0);
		ListView leagues = (ListView) main.findViewById(R.id.chooseLeagueFragment_listview);

		String title = ((TextView) main.findViewById(R.id.txtActionBarTitle)).getText().toString();
		List<CharSequence> tabs = new ArrayList<CharSequence>();
		for (int i = 0; i < main.fragmentViewPager.getAdapter().getCount(); i++)
			tabs.add(main.fragmentViewPager.getAdapter().getPageTitle(i));
		System.out.println("Title: " + title);
		System.out.println("Tabs: " + tabs);
		System.out.println("Today's matches:");
		for (int i = 0; i < matches.getAdapter().getCount(); i++)
			System.out.println("  " + AppHost.texts(matches.getAdapter().getView(i, null, matches)));
		System.out.println("Leagues:");
		for (int i = 0; i < leagues.getAdapter().getCount(); i++)
			System.out.println("  " + AppHost.texts(leagues.getAdapter().getView(i, null, leagues)));

		View decor = main.getWindow().getDecorView();
		// The decor has its size only once setup has laid it out; a zero size would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// Relative to the working directory, so the file lands in the project's target folder.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		assertEquals("كورابيا", title);
		assertEquals("[اختر الدوري, المباريات الحالية]", tabs.toString());
		// These counts are the replacement server's feeds; change both together.
		assertEquals(3, matches.getAdapter().getCount());
		assertTrue(AppHost.texts(matches.getAdapter().getView(0, null, matches)).contains("آرسنال"));
		assertEquals(2, leagues.getAdapter().getCount());
		// A first launch registers after the splash's wait: the main screen still opens once.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
