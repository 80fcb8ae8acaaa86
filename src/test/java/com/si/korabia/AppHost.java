package com.si.korabia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import replacement.FeedServer;

/**
 * The host's part of a run: the replacement server behind the JVM's proxy settings, the main
 * looper, time passing, and each activity that the app starts created in turn.
 */
public final class AppHost {
	private static FeedServer server;

	private AppHost() {
	}

	/**
	 * Lets the background work that a test left running end, and drops the results it posted, so
	 * that they do not reach the next test's app. The next test's set-up runs the main looper before
	 * its ActivityThread exists, so a result left for it fails there.
	 */
	public static void settle() {
		// AsyncTask's shared pool, where the app's background tasks run.
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		try {
			// Needs three idle checks in a row, 20 ms apart, so a task queued just as the pool
			// emptied is still seen. Gives up after 30 s.
			for (int idle = 0; idle < 3 && System.currentTimeMillis() < end; Thread.sleep(20))
				idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? idle + 1 : 0;
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		try {
			// getMainHandler is private. Its handler carries finished tasks' results to the main
			// thread, and clearing it drops them unrun.
			java.lang.reflect.Method results = android.os.AsyncTask.class.getDeclaredMethod("getMainHandler");
			results.setAccessible(true);
			((android.os.Handler) results.invoke(null)).removeCallbacksAndMessages(null);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the replacement server once and routes every HTTP request through it. */
	public static synchronized void serve() {
		// The previous test's work ends before the proxy settings change under it.
		settle();
		if (server == null)
			server = FeedServer.start(0);
		// HttpURLConnection reads these properties, so the app's feed requests reach the
		// replacement server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Takes the servers away: the server stops and requests go to a closed port. */
	public static synchronized void unreachable() throws java.io.IOException {
		settle();
		if (server != null)
			server.stop();
		server = null;
		// The socket takes a free port and is closed at once, so connections to that port are then
		// refused.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	public static FeedServer server() {
		// Makes sure the server exists and requests are routed to it before handing it out.
		serve();
		return server;
	}

	/** Runs the main looper, with time passing, until the condition holds. */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting");
				// idleFor moves the paused main looper's clock 10 ms and runs what falls due; the
				// sleep gives background threads real time.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
				Thread.sleep(10);
			}
		} catch (AssertionError | RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits for the next activity the app starts and creates it as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> expected) {
		final Intent[] started = new Intent[1];
		// The array carries the intent out of the lambda, since a captured local must be
		// effectively final.
		await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		Intent intent = started[0];
		if (!expected.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("started " + intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume with the intent it was started
		// with.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Opens the app from its launcher and runs it until the main screen shows. */
	public static <T extends Activity> T launch(Class<T> until) {
		serve();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
		// The splash starts the main screen itself after its wait; next runs the looper until it
		// does.
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		return next(until);
	}

	/** The texts a view shows, in order, each followed by a space. */
	public static String texts(android.view.View view) {
		// INVISIBLE and GONE views both count as showing nothing.
		if (view.getVisibility() != android.view.View.VISIBLE)
			return "";
		if (view instanceof android.widget.TextView)
			return ((android.widget.TextView) view).getText() + " ";
		StringBuilder all = new StringBuilder();
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
		return all.toString();
	}

	/** As await, with the activity's window drawn on each turn as frames draw it: a drawer slides only in draw. */
	public static void awaitDrawn(Activity activity, Callable<Boolean> condition) {
		// A 1×1 bitmap: the drawing is done only for what it moves, not for its pixels.
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
		await(() -> {
			activity.getWindow().getDecorView().draw(canvas);
			return condition.call();
		});
	}

	/** A finger drags the list down from its top by 100dp and lets go. */
	public static void pull(android.widget.ListView list) {
		// 100dp is past PullToRefresh's 80dp threshold at any density.
		float y = 100 * list.getResources().getDisplayMetrics().density;
		long t = android.os.SystemClock.uptimeMillis();
		// Starts 5 px from the top edge; all three events share one down time so they form one
		// gesture.
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 5, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 20, 5 + y / 2, 0));
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 20, 5 + y, 0));
	}
}
