/*
 * Drives MainActivity under Robolectric with native graphics. It checks the splash, the wallpaper
 * catalogue in the database, previews, setting wallpapers, the menu and its intents, the
 * back-press rating dialog, interstitial ads and donation. setUp clears Picasso's singleton,
 * pauses the Choreographer and sends AsyncTask work to a paused executor, so the splash stays up
 * until a test calls endSplash. The helpers then click views and advance the main looper's fake
 * clock with settle, which runs frames and posted messages in time order.
 */
package cyralia.com.vna.wallpaperalphabethd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import cyralia.com.vna.common.ResizeImage;
import cyralia.com.vna.model.WallpaperModel;
import cyralia.com.vna.mydatabase.DbWallpaper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private static final String STORE = "market://details?id=cyralia.com.vna.wallpaperalphabethd";
    private PausedExecutorService background;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Picasso keeps its instance in a static field. Nulling it through reflection makes the
        // next Picasso.with build a new instance for this test, not reuse one left by an earlier
        // test.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // The alphabet pulse never ends: frames run only as the clock moves (see settle), or idle()
        // never returns.
        ShadowChoreographer.setPaused(true);
        // Background work of AsyncTask waits in this executor until runAll, so after setup the
        // activity is still on its splash.
        ShadowPausedAsyncTask.overrideExecutor(background = new PausedExecutorService());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Runs ten frames and all that is due; a pending frame holds back the posted messages. */
    private void settle() {
        // Each call moves the fake clock 200 ms in total. A longer wait needs repeated calls, as
        // previewColour makes.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void endSplash() {
        // Runs the queued background work on this thread; its results are posted to the main
        // looper, which settle then drains.
        background.runAll();
        settle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    private void clickActionBar(int id) {
        click(activity.getSupportActionBar().getCustomView().findViewById(id));
    }

    /**
     * The entry is looked up in the latest dialog, so the menu opened on the line above must be
     * that dialog.
     */
    private void clickMenu(int id) {
        clickActionBar(R.id.img_bar_menu);
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private void clickThumbnail(int position) {
        RecyclerView list = view(R.id.rcv_wallpaper);
        // Only laid-out rows have a holder, so a position off screen yields null and this throws.
        // No settle follows, so the tap's effects run on the caller's next settle, which the ad
        // test depends on.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int colourOf(int drawable) {
        // Images are told apart by their top-left pixel alone, decoded here at full size.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    private int previewColour() throws InterruptedException {
        ImageView preview = view(R.id.img_display);
        // The image arrives asynchronously. Each round advances 200 ms of fake time and also
        // sleeps 10 ms of real time for work on other threads. At most 200 rounds are made, about
        // 40 s of fake time; if no drawable has come by then, the cast below fails on null.
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++) {
            settle();
            Thread.sleep(10);
        }
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private InterstitialAd ad() throws Exception {
        // Read through reflection by name, so renaming the field in MainActivity fails here only
        // at run time, with NoSuchFieldException.
        Field field = MainActivity.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    @Test
    public void startShowsTheSplashThenTheMainScreen() throws Exception {
        // Before endSplash the action bar is hidden too. After it, the preview shows wallpaper_a2
        // while the main background shows wallpaper_a1.
        assertEquals(View.GONE, view(R.id.lnl_main).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.lnl_load_background).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());

        endSplash();
        assertEquals(View.VISIBLE, view(R.id.lnl_main).getVisibility());
        assertEquals(View.GONE, view(R.id.lnl_load_background).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(colourOf(R.drawable.wallpaper_a2), previewColour());
        assertTrue(((RecyclerView) view(R.id.rcv_wallpaper)).getChildCount() > 0);
        BitmapDrawable background = (BitmapDrawable) view(R.id.lnl_main).getBackground();
        assertEquals(colourOf(R.drawable.wallpaper_a1), background.getBitmap().getPixel(0, 0));
    }

    @Test
    public void catalogueHoldsTheDefaultsInOrderOnce() throws Exception {
        // The expected order is a1, a2, b1, b2 … z2, that is 26 letters x 2 = 52 rows. Each
        // drawable id is found by name through reflection on R.drawable.
        ArrayList<WallpaperModel> rows = new DbWallpaper(activity).getAllWallpaper();
        assertEquals(52, rows.size());
        int i = 0;
        for (char letter = 'a'; letter <= 'z'; letter++) {
            for (int n = 1; n <= 2; n++) {
                int drawable = R.drawable.class.getField("wallpaper_" + letter + n).getInt(null);
                assertEquals(drawable, rows.get(i++).getImgWallpaperStandard());
            }
        }
        assertEquals(52, ((RecyclerView) view(R.id.rcv_wallpaper)).getAdapter().getItemCount());

        // A second activity on the same database must not insert the defaults again, so the count
        // stays 52.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(52, new DbWallpaper(activity).countWallpaper());
    }

    @Test
    public void storedRowsOutliveAnUpdateThatRenumbersOrDropsDrawables() {
        // An older build stored its own resource numbers, which this build may give to others.
        SQLiteDatabase old = new DbWallpaper(activity).getWritableDatabase();
        // Row 1 gets the number of wallpaper_b1, and the version is set back to 1 so that the next
        // open runs the upgrade.
        old.execSQL("UPDATE wallpaper SET img_wallpaper_std = ? WHERE id_wallpaper = 1",
                new Object[] {String.valueOf(R.drawable.wallpaper_b1)});
        old.setVersion(1);
        old.close();
        Robolectric.buildActivity(MainActivity.class).setup();
        // After the upgrade row 1 still resolves to wallpaper_a1, not to the drawable the old
        // number now belongs to.
        assertEquals(R.drawable.wallpaper_a1,
                new DbWallpaper(activity).getAllWallpaper().get(0).getImgWallpaperStandard());

        SQLiteDatabase db = new DbWallpaper(activity).getWritableDatabase();
        Cursor stored = db.rawQuery("SELECT img_wallpaper_std FROM wallpaper WHERE id_wallpaper = 1", null);
        stored.moveToFirst();
        // The column now holds the drawable's name rather than its number.
        assertEquals("wallpaper_a1", stored.getString(0));
        stored.close();
        // A name with no drawable behind it is left out of getAllWallpaper. That leaves 51 rows,
        // and index 1 goes to row 3, wallpaper_b1.
        db.execSQL("UPDATE wallpaper SET img_wallpaper_std = ? WHERE id_wallpaper = 2",
                new Object[] {"wallpaper_gone"});
        ArrayList<WallpaperModel> rows = new DbWallpaper(activity).getAllWallpaper();
        assertEquals(51, rows.size());
        assertEquals(R.drawable.wallpaper_b1, rows.get(1).getImgWallpaperStandard());
    }

    @Test
    public void tappingAThumbnailPreviewsIt() throws Exception {
        endSplash();
        ((ImageView) view(R.id.img_display)).setImageDrawable(null);
        // In the order a1, a2, b1, b2, c1, position 4 is wallpaper_c1 and position 1 is
        // wallpaper_a2.
        clickThumbnail(4);
        assertEquals(colourOf(R.drawable.wallpaper_c1), previewColour());
        ((ImageView) view(R.id.img_display)).setImageDrawable(null);
        clickThumbnail(1);
        assertEquals(colourOf(R.drawable.wallpaper_a2), previewColour());
    }

    @Test
    public void setAppliesTheChosenImageToTheChosenScreens() throws Exception {
        endSplash();
        Spinner targets = view(R.id.spn_wallpaper);
        assertEquals(3, targets.getCount());
        assertEquals("Home screen", targets.getItemAtPosition(0));
        assertEquals("Lock screen", targets.getItemAtPosition(1));
        assertEquals("Home and lock screens", targets.getItemAtPosition(2));

        WallpaperManager wallpapers = WallpaperManager.getInstance(activity);
        // One row per target: home, lock, both. A 1 means that screen's wallpaper id must change;
        // a 0 means it must stay the same.
        int[][] changed = {{1, 0}, {0, 1}, {1, 1}};
        for (int target = 0; target < 3; target++) {
            targets.setSelection(target);
            settle();
            clickThumbnail(3 + target);
            // The ids are read after the thumbnail tap and before the set button, so each round
            // measures only the set's own change.
            int home = wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM);
            int lock = wallpapers.getWallpaperId(WallpaperManager.FLAG_LOCK);
            click(view(R.id.btn_set_as_wallpaper));

            // The expected image comes from the catalogue at the tapped position, so the check
            // holds whatever drawable that row maps to.
            int image = new DbWallpaper(activity).getAllWallpaper().get(3 + target).getImgWallpaperStandard();
            assertTrue(wallpapers.hasResourceWallpaper(image));
            assertEquals(changed[target][0] == 1, wallpapers.getWallpaperId(WallpaperManager.FLAG_SYSTEM) != home);
            assertEquals(changed[target][1] == 1, wallpapers.getWallpaperId(WallpaperManager.FLAG_LOCK) != lock);
            BitmapDrawable background = (BitmapDrawable) view(R.id.lnl_main).getBackground();
            assertEquals(colourOf(image), background.getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void resizeKeepsTheImageBeforeLayoutAndScalesItAfter() {
        ResizeImage resizeImage = new ResizeImage(activity);
        // A zero size takes the decode-as-is branch, so wallpaper_a1 keeps its own width, 180. At
        // 40 x 30 the sample loop halves while both sides stay at or above the target.
        // createScaledBitmap then makes the result exactly 40 wide.
        assertEquals(180, resizeImage.resizeBitmap(R.drawable.wallpaper_a1, 0, 0).getWidth());
        assertEquals(40, resizeImage.resizeBitmap(R.drawable.wallpaper_a1, 40, 30).getWidth());
    }

    @Test
    public void menuOpensWithSixEntriesAndExitClosesIt() {
        endSplash();
        clickActionBar(R.id.img_bar_menu);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        for (int id : new int[] {R.id.lnl_menu_donate, R.id.lnl_menu_rate, R.id.lnl_menu_share,
                R.id.lnl_menu_more, R.id.lnl_menu_about, R.id.lnl_menu_exit}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        click(menu.findViewById(R.id.lnl_menu_exit));
        assertFalse(menu.isShowing());
    }

    @Test
    public void rateOpensTheStoreOrTheWebPageWithoutOne() {
        endSplash();
        clickMenu(R.id.lnl_menu_rate);
        assertEquals(STORE, nextStarted().getDataString());

        // With checkActivities on, Robolectric refuses intents that no activity handles. Only http
        // gets a handler below, so the market link is refused and the http page asserted after is
        // what starts.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        clickMenu(R.id.lnl_menu_rate);
        assertEquals("http://play.google.com/store/apps/details?id=cyralia.com.vna.wallpaperalphabethd",
                nextStarted().getDataString());
    }

    @Test
    public void shareOffersTheStoreLink() {
        endSplash();
        clickMenu(R.id.lnl_menu_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent message = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, message.getAction());
        assertEquals("text/plain", message.getType());
        assertEquals("Wallpaper Alphabet HD", message.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=cyralia.com.vna.wallpaperalphabethd"));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        endSplash();
        clickMenu(R.id.lnl_menu_more);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample Studio", page.getDataString());
    }

    @Test
    public void aboutOpensAndOkClosesIt() {
        endSplash();
        clickMenu(R.id.lnl_menu_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txt_about_version)).getText());
        click(about.findViewById(R.id.lnl_about_ok));
        assertFalse(about.isShowing());
    }

    @Test
    public void backAsksForARatingAndMovesTheTaskToTheBack() {
        endSplash();
        activity.onBackPressed();
        // Choosing later starts nothing, yet the task still moves to the back.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_rate_later));
        assertNull(nextStarted());
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // The second back press shows the dialog again. OK opens the store link and dismisses the
        // dialog.
        activity.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        click(rate.findViewById(R.id.btn_dialog_rate_ok));
        assertEquals(STORE, nextStarted().getDataString());
        assertFalse(rate.isShowing());
    }

    @Test
    public void adsShowOnOddTapsAndOnSetAndTheNextIsRequestedOnClose() throws Exception {
        endSplash();
        // An ad is ready once the splash ends. The first tap shows it, so it is no longer loaded,
        // and the settle after it lets the next ad load. The second tap shows none. The set button
        // shows one each time.
        assertTrue(ad().isLoaded());
        clickThumbnail(2);
        assertFalse(ad().isLoaded());
        settle();
        assertTrue(ad().isLoaded());
        clickThumbnail(3);
        assertTrue(ad().isLoaded());

        view(R.id.btn_set_as_wallpaper).performClick();
        assertFalse(ad().isLoaded());
        settle();
        assertTrue(ad().isLoaded());
    }

    @Test
    public void donateFailsUnpaidAndSucceedsWhenLetThrough() {
        endSplash();
        // The alphabet icon pulses before the tap. The tap clears the animation, and the billing
        // answer comes back unpaid because nothing was let through, hence the failure toast.
        ImageView alphabet = activity.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_alphabet);
        assertTrue(alphabet.getAnimation() != null);
        clickActionBar(R.id.img_bar_alphabet);
        assertNull(alphabet.getAnimation());
        assertEquals("Bonus Fail", ShadowToast.getTextOfLatestToast());

        // Only the next flow is let through. The purchase is consumed, which reports success.
        BillingClient.letNextPurchaseThrough();
        clickMenu(R.id.lnl_menu_donate);
        assertEquals("Bonus Success", ShadowToast.getTextOfLatestToast());
        // Consumed: the refresh on resume finds no purchase to report again.
        int toasts = ShadowToast.shownToastCount();
        controller.pause().resume();
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
