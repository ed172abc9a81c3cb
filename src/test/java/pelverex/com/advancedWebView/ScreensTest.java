/*
 * Robolectric tests for the screens around the browser: ScannerActivity's result handling and
 * theme, the category list drawn through MyRecyclerViewAdapter, every generated view binding, and
 * BottomActivity's manifest entry. The scanner tests read the scan request the activity starts on
 * creation through nextScan. They then deliver a result through the shadow, as the capture screen
 * would.
 */
package pelverex.com.advancedWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import pelverex.com.advancedWebView.activities.BottomActivity;
import pelverex.com.advancedWebView.activities.ListMainActivity;
import pelverex.com.advancedWebView.activities.ScannerActivity;
import pelverex.com.advancedWebView.activities.WebActivity;
import pelverex.com.advancedWebView.control.ControlCenter;
import pelverex.com.advancedWebView.databinding.*;

/** The scanner, the category list, the view bindings and BottomActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    static ShadowActivity.IntentForResult nextScan(Activity activity) {
        // getNextStartedActivityForResult removes the request from the shadow's queue, so each
        // call checks a new scan launch; with none started it returns null and the next line
        // fails.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        return scan;
    }

    @Test
    public void scanResultOpensItsUrlInWebActivity() {
        ScannerActivity scanner = Robolectric.setupActivity(ScannerActivity.class);
        ShadowActivity.IntentForResult scan = nextScan(scanner);
        // The result carries the scanned text and its format as the zxing capture screen returns
        // them.
        shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Intents.Scan.RESULT, "https://scanned.example/").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        // The toast joins text and format with one space.
        assertEquals("https://scanned.example/ QR_CODE", ShadowToast.getTextOfLatestToast());
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://scanned.example/", web.getStringExtra("url"));
        // ScannerActivity turns LOAD_LAST_WEBPAGE off so WebActivity opens the scanned URL instead
        // of the stored last page.
        assertFalse(ControlCenter.LOAD_LAST_WEBPAGE);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void cancelToastsAndTheButtonScansAgain() {
        ScannerActivity scanner = Robolectric.setupActivity(ScannerActivity.class);
        // A cancel delivers no data intent at all.
        shadowOf(scanner).receiveResult(nextScan(scanner).intent, Activity.RESULT_CANCELED, null);
        assertEquals("Scanning cancelled", ShadowToast.getTextOfLatestToast());
        scanner.findViewById(R.id.btnScan).performClick();
        // The button must start a fresh scan request, checked the same way as the first.
        nextScan(scanner);
    }

    static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        // isLightTheme resolves to a nonzero value only in a light theme.
        return value.data != 0;
    }

    @Test
    public void darkThemePreferenceDarkensTheScanner() {
        assertTrue(isLight(Robolectric.setupActivity(ScannerActivity.class)));
        // Any activity reaches the same default preferences; commit writes synchronously, so the
        // next scanner created reads darktheme as true.
        PreferenceManager.getDefaultSharedPreferences(Robolectric.setupActivity(BottomActivity.class))
                .edit().putBoolean("darktheme", true).commit();
        assertFalse(isLight(Robolectric.setupActivity(ScannerActivity.class)));
    }

    @Test
    public void categoryListShowsFourRowsInOrderAndBackLeaves() {
        ListMainActivity list = Robolectric.setupActivity(ListMainActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        String[] titles = {"Live Sport Events", "Live TV Channels", "Movies and WebSeries", "Online Courses"};
        String[] descriptions = {"Watch Live Sports Related Shows", "Watch Live TV Channels",
                "Watch Movies and WebSeries", "Watch Online Courses"};
        int[] icons = {R.drawable.cricket_svg, R.drawable.tv_svg, R.drawable.movie_svg, R.drawable.class_svg};
        // The list must hold exactly these four rows, and row i must show titles[i],
        // descriptions[i] and icons[i].
        assertEquals(4, rows.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            RvItemsBinding row = RvItemsBinding.bind(rows.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(titles[i], row.MainText.getText().toString());
            assertEquals(descriptions[i], row.desctext.getText().toString());
            // The drawable's shadow records which resource id created it, so the icon is compared
            // by id.
            assertEquals(icons[i], shadowOf(row.infoImg.getDrawable()).getCreatedFromResId());
        }
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void everyBindingInflatesItsLayoutAndAMissingViewIsNamed() throws Exception {
        LayoutInflater inflater = Robolectric.setupActivity(BottomActivity.class).getLayoutInflater();
        Class<?>[] bindings = {WebactivityLayoutBinding.class, NetworkErrorBinding.class, WindowBinding.class,
                NativeLoadviewBinding.class, ListactivityMainBinding.class, RvItemsBinding.class,
                HttpauthlayoutBinding.class, RatingLayoutBinding.class, UrlBarBinding.class, WebButtonBinding.class,
                SliderLayout1Binding.class, SliderLayout2Binding.class, SliderLayout3Binding.class,
                SliderLayout4Binding.class};
        for (Class<?> binding : bindings) {
            // Each binding class is used through its static inflate(LayoutInflater), called by
            // reflection with a null target because it is static.
            ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(bound.getRoot());
            // getFields returns the public fields, which are the bound views, and each must be
            // non-null after inflating.
            for (Field view : binding.getFields()) {
                assertNotNull(binding.getSimpleName() + "." + view.getName(), view.get(bound));
            }
        }
        try {
            // The error layout lacks the window's views, so bind throws a NullPointerException
            // whose message names the missing id, here Window_Progressbar.
            WindowBinding.bind(NetworkErrorBinding.inflate(inflater).getRoot());
            // Reached only if bind accepted the wrong layout.
            throw new AssertionError("bound a layout without the window's views");
        } catch (NullPointerException missing) {
            assertEquals("Missing required view with ID: pelverex.com.advancedWebView:id/Window_Progressbar",
                    missing.getMessage());
        }
    }

    @Test
    public void bottomActivityIsDeclaredAndStarts() throws Exception {
        Activity bottom = Robolectric.setupActivity(BottomActivity.class);
        // getActivityInfo throws NameNotFoundException if the manifest does not declare
        // BottomActivity.
        assertNotNull(bottom.getPackageManager().getActivityInfo(new ComponentName(bottom, BottomActivity.class), 0));
        assertFalse(bottom.isFinishing());
    }
}
