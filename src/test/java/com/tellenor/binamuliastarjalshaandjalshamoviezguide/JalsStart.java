/*
 * Plays the system's part for the app's screens under Robolectric, keeping a stack of activity
 * controllers as the back stack, with the foreground activity on top. The run method brings up
 * MainJals and then, for each step, perform acts on the top activity and settle runs the main
 * thread. If the foreground activity started another one, settle covers or finishes the old top
 * and either pushes a new controller or, for a CLEAR_TOP intent, unwinds to the matching one;
 * otherwise it prints the screen. bringUp and settle call each other until no further start is
 * pending.
 */
package com.tellenor.binamuliastarjalshaandjalshamoviezguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

/**
 * The start, not a test: plays the host's part under Robolectric. It launches MainJals, carries out
 * the steps of -Dsteps ("tap ID", "back", "up", comma-separated) and prints each screen.
 * Run: mvn test -Dtest=JalsStart -Dsteps="tap start, tap btn2, up, back"
 */
@RunWith(RobolectricTestRunner.class)
public class JalsStart {

	/**
	 * push adds at the head, so peek returns the foreground activity and iteration in findBelow
	 * runs from the top of the back stack downwards.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	@Test
	public void run() {
		bringUp(Robolectric.buildActivity(MainJals.class));
		// With no property the split yields one empty step, which is skipped, so only the start
		// screen is printed.
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(",")) {
			step = step.trim();
			// Blank pieces from a trailing or doubled comma are ignored rather than reported as
			// unknown steps.
			if (!step.isEmpty()) {
				System.out.println("> " + step);
				perform(step);
				settle();
			}
		}
	}

	private void perform(String step) {
		Activity activity = stack.peek().get();
		if (step.equals("back")) {
			// Both key actions are sent because Activity starts tracking Back on key down and only
			// acts on key up.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.equals("up")) {
			// clickMenuItem returns false when the activity did not handle the home item.
			if (!shadowOf(activity).clickMenuItem(android.R.id.home)) {
				System.out.println("  (no up arrow on this screen)");
			}
		} else if (step.startsWith("tap ")) {
			String name = step.substring(4).trim();
			// getIdentifier returns 0 for an unknown name, which is why 0 is mapped to null before
			// findViewById is called.
			int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
			View view = id == 0 ? null : activity.findViewById(id);
			if (view == null) {
				System.out.println("  (no view " + name + " on this screen)");
			} else {
				view.performClick();
			}
		} else {
			System.out.println("  (unknown step; use tap ID, back or up)");
		}
	}

	/** Runs the main thread, then brings up what the foreground activity started, as the system would. */
	private void settle() {
		// Idling first lets posted work finish, such as an interstitial load ending or a queued
		// start, before the next started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		ActivityController<? extends Activity> top = stack.peek();
		// getNextStartedActivity consumes the intent, so a later settle on the same activity does
		// not handle it twice.
		Intent next = shadowOf(top.get()).getNextStartedActivity();
		if (next != null) {
			// The old top is paused and stopped like a covered activity; it is only popped and
			// destroyed if it called finish.
			top.pause().stop();
			if (top.get().isFinishing()) {
				stack.pop().destroy();
			}
			// For example, a page that starts JalsMenu with CLEAR_TOP over the stack [page,
			// JalsMenu, MainJals] reuses the JalsMenu controller instead of pushing a second menu.
			ActivityController<? extends Activity> below = findBelow(next);
			if (below == null) {
				bringUp(Robolectric.buildActivity(activityClass(next), next));
			} else {
				// FLAG_ACTIVITY_CLEAR_TOP | SINGLE_TOP: what is above it closes and it gets the intent.
				while (stack.peek() != below) {
					stack.pop().destroy();
				}
				below.newIntent(next).restart().resume();
				// Settling again prints the reused screen, or handles whatever it started from
				// onNewIntent or onResume.
				settle();
			}
		} else {
			print();
		}
	}

	private ActivityController<? extends Activity> findBelow(Intent next) {
		// Without CLEAR_TOP a new instance is always pushed, even when the same class is already
		// on the stack.
		if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (ActivityController<? extends Activity> controller : stack) {
				// The match is on the exact class, and the first match counted from the top wins.
				if (controller.get().getClass() == activityClass(next)) {
					return controller;
				}
			}
		}
		return null;
	}

	private void bringUp(ActivityController<? extends Activity> controller) {
		// setup carries the activity through create, start and resume, so a start made in onCreate
		// is caught by the settle that follows.
		stack.push(controller.setup());
		settle();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent) {
		try {
			// The intent needs an explicit component, since the class name is read from it.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the foreground activity and its visible texts, top to bottom, left to right. */
	private void print() {
		Activity activity = stack.peek().get();
		System.out.println("== " + activity.getClass().getSimpleName());
		List<TextView> texts = new ArrayList<>();
		collectTexts(activity.getWindow().getDecorView(), texts);
		// The texts are ordered by screen y, then by x: two buttons at y=100 with x=0 and x=200
		// print left first. Positions are recomputed on each comparison.
		texts.sort(Comparator.comparingInt((TextView view) -> screenPosition(view)[1])
				.thenComparingInt(view -> screenPosition(view)[0]));
		for (TextView text : texts) {
			// Button extends TextView, so it is checked explicitly; the banner, a TextView showing
			// "Ad", prints as "TextView: Ad".
			String kind = text instanceof Button ? "Button" : "TextView";
			System.out.println("  " + kind + ": " + text.getText());
		}
	}

	private static int[] screenPosition(View view) {
		int[] position = new int[2];
		view.getLocationOnScreen(position);
		return position;
	}

	private static void collectTexts(View view, List<TextView> texts) {
		// isShown is false when the view or any ancestor is not visible, so a hidden subtree is
		// skipped without descending into it.
		if (!view.isShown()) {
			return;
		}
		// Empty TextViews are left out, so only views with text reach the printout.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
