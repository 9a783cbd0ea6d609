/*
 * Robolectric tests of the start screen, the menu and the five pages: the bundled data they show,
 * how updateDataBase copies the database, navigation through the interstitial, and the docked
 * banner. Activities are built directly, and a navigation is checked by reading the intent its
 * source recorded and then building the target from that intent. Private fields mInterstitialAd
 * and mDb are read by reflection, so these tests depend on those field names. The readiness of an
 * interstitial is driven by idling the main looper, which completes a posted load.
 */
package com.tellenor.binamuliastarjalshaandjalshamoviezguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata.JalHelp;
import com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata.Jaldel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalsTest {

	/**
	 * These are the bundled titles in stored order; index i lines up with BUTTONS[i] and PAGES[i].
	 */
	private static final String[] TITLES = {"About this guide", "Daily serials", "Weekend films",
			"Viewing tips", "Staying up to date"};
	private static final int[] BUTTONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5};
	private static final List<Class<? extends JalsBas>> PAGES = List.of(Jals1.class, Jals2.class,
			Jals3.class, Jals4.class, Jals5.class);

	// Data: the menu and the pages show the bundled entries.

	@Test
	public void menuTitlesItsButtonsAndBackOpensTheStart() {
		JalsMenu menu = openMenu().get();
		for (int i = 0; i < 5; i++) {
			assertEquals(TITLES[i], text(menu, BUTTONS[i]));
		}
		pressBack(menu);
		// Back on the menu starts MainJals explicitly instead of finishing, as the isFinishing
		// check below confirms.
		assertStarted(menu, MainJals.class);
		assertFalse(menu.isFinishing());
	}

	@Test
	public void eachPageShowsItsEntryAndClosesItsDatabase() throws Exception {
		ActivityController<JalsMenu> menuController = openMenu();
		JalsMenu menu = menuController.get();
		// The helper is closed at once, so the only open database checked later is the page's own
		// connection.
		JalHelp helper = new JalHelp(menu);
		List<Jaldel> entries = helper.getData();
		helper.close();
		int[] titleIds = {R.id.title, R.id.title2, R.id.title3, R.id.title4, R.id.title5};
		int[] contentIds = {R.id.content, R.id.content2, R.id.content3, R.id.content4, R.id.content5};
		for (int i = 0; i < 5; i++) {
			menu.findViewById(BUTTONS[i]).performClick();
			// Building the page from the recorded intent passes on whatever the menu put into it.
			ActivityController<? extends JalsBas> page = Robolectric.buildActivity(PAGES.get(i),
					assertStarted(menu, PAGES.get(i))).setup();
			assertEquals(TITLES[i], text(page.get(), titleIds[i]));
			// The content is compared with the database row rather than a literal, so the test
			// follows the bundled file.
			assertEquals(entries.get(i).getContent(), text(page.get(), contentIds[i]));
			assertClosesItsDatabase(page);
		}
		// The menu is checked last, after all five clicks, and its database must still be open
		// until it is destroyed.
		assertClosesItsDatabase(menuController);
	}

	@Test
	public void updateDataBaseCopiesOnlyWhenMissingOrOlder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File file = context.getDatabasePath("jaldata.db");
		// The test relies on fresh app storage, so no copy exists before the first updateDataBase.
		assertFalse(file.exists());
		JalHelp helper = new JalHelp(context);
		helper.updateDataBase();
		assertEquals(TITLES[0], helper.getData().get(0).getTitle());

		// A second start keeps the file as it is, with no row doubled.
		helper.getWritableDatabase().execSQL("UPDATE jaldel SET title = ? WHERE id = 1",
				new Object[] {"Changed"});
		helper.close();
		helper = new JalHelp(context);
		helper.updateDataBase();
		// "Changed" survives because the stored version 1 is not below DB_VERSION 1, so the copy
		// is skipped; the size of 5 shows that no rows were appended.
		assertEquals("Changed", helper.getData().get(0).getTitle());
		assertEquals(5, helper.getData().size());

		// A file older than the helper's version is replaced by the bundled one.
		helper.getWritableDatabase().setVersion(0);
		// The version 0 is committed before closing; updateDataBase then sees 0 < 1, deletes the
		// file and recopies it, restoring TITLES[0].
		helper.close();
		helper = new JalHelp(context);
		helper.updateDataBase();
		assertEquals(TITLES[0], helper.getData().get(0).getTitle());
		helper.close();
	}

	// Ads: navigation goes through a loaded interstitial, directly otherwise; the banner docks.

	@Test
	public void startButtonsOpenTheMenuThroughALoadedAdElseDirectly() throws Exception {
		MainJals main = Robolectric.buildActivity(MainJals.class).setup().get();
		InterstitialAd ad = field(main, "mInterstitialAd");
		// setup runs queued main-thread work, which completes the load that the activity
		// requested.
		assertTrue(ad.isLoaded());
		main.findViewById(R.id.start).performClick();
		assertStarted(main, JalsMenu.class);
		// show clears loaded and reports the close synchronously; isLoading shows a reload was
		// requested but has not run, as the looper was not idled.
		assertFalse(ad.isLoaded());
		assertTrue(ad.isLoading());

		// The next ad is still loading: the menu opens directly.
		main.findViewById(R.id.portal).performClick();
		// With no ad loaded, the portal button opens the menu without showing one.
		assertStarted(main, JalsMenu.class);
	}

	@Test
	public void pagesGoBackAndUpToTheMenuThroughALoadedAdElseDirectly() throws Exception {
		for (Class<? extends JalsBas> pageClass : PAGES) {
			JalsBas page = Robolectric.buildActivity(pageClass).setup().get();
			InterstitialAd ad = field(page, "mInterstitialAd");
			for (boolean backFirst : new boolean[] {true, false}) {
				// Idling completes the reload left pending by the previous round, so each round
				// begins with a loaded ad.
				shadowOf(Looper.getMainLooper()).idle();
				assertTrue(ad.isLoaded());
				navigate(page, backFirst);
				assertReturnsToTheMenu(page);
				assertFalse(ad.isLoaded());
				assertTrue(ad.isLoading());

				// The second navigation uses the other route while the ad is still loading,
				// covering the direct path with the same flags.
				navigate(page, !backFirst);
				assertReturnsToTheMenu(page);
			}
		}
	}

	@Test
	public void everyScreenDocksTheBannerLiftsItsPageAndResumesTheBanner() {
		List<Class<? extends JalsBas>> screens = new ArrayList<>(PAGES);
		screens.add(MainJals.class);
		screens.add(JalsMenu.class);
		for (Class<? extends JalsBas> screen : screens) {
			ActivityController<? extends JalsBas> controller = Robolectric.buildActivity(screen).setup();
			shadowOf(Looper.getMainLooper()).idle();
			FrameLayout content = controller.get().findViewById(android.R.id.content);
			View adView = controller.get().findViewById(R.id.adView);
			assertTrue(adView instanceof AdView);
			// The content frame holds the page at index 0 and the banner's LinearLayout at index
			// 1.
			LinearLayout banner = (LinearLayout) content.getChildAt(1);
			assertSame(banner, adView.getParent());
			assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
			assertTrue(banner.getMeasuredHeight() > 0);
			View page = content.getChildAt(0);
			// The page's bottom margin equals the banner height, so the page ends exactly where
			// the banner begins, as checked next.
			assertEquals(banner.getMeasuredHeight(),
					((FrameLayout.LayoutParams) page.getLayoutParams()).bottomMargin);
			assertEquals(banner.getTop(), page.getBottom());
			// pause disables the banner and resume enables it, so an enabled banner shows that
			// resume reached it.
			controller.pause().resume();
			assertTrue(adView.isEnabled());
			controller.pause().stop().destroy();
		}
	}

	private static ActivityController<JalsMenu> openMenu() {
		MainJals main = Robolectric.buildActivity(MainJals.class).setup().get();
		main.findViewById(R.id.start).performClick();
		return Robolectric.buildActivity(JalsMenu.class, assertStarted(main, JalsMenu.class))
				.setup();
	}

	private static Intent assertStarted(Activity from, Class<? extends Activity> expected) {
		// The intent is consumed on reading, so each call sees the next start, or null when there
		// is none.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The page goes back to the menu below it, with no second menu started on top. */
	private static void assertReturnsToTheMenu(Activity page) {
		// Exact equality means no other flag may be set alongside CLEAR_TOP and SINGLE_TOP.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
				assertStarted(page, JalsMenu.class).getFlags());
	}

	private static void assertClosesItsDatabase(ActivityController<? extends Activity> controller)
			throws Exception {
		SQLiteDatabase db = field(controller.get(), "mDb");
		assertTrue(db.isOpen());
		controller.pause().stop().destroy();
		assertFalse(db.isOpen());
	}

	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void navigate(Activity page, boolean back) {
		if (back) {
			pressBack(page);
		} else {
			// Up must be handled, otherwise clickMenuItem returns false and the test fails here.
			assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Activity activity, String name) throws Exception {
		// getDeclaredField searches only the runtime class, so a field declared in JalsBas would
		// throw NoSuchFieldException.
		Field field = activity.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(activity);
	}
}
