/*
 * Runs MainActivity under Robolectric and checks what a user sees: list rows with their download
 * status, the banner online and offline, download requests, and setting the song as ringtone,
 * notification or alarm sound. Each test starts the activity through the package's launcher
 * intent. A song counts as downloaded once an empty file of its name sits in the Downloads folder.
 * Options are picked by clicking a row and then a view in the newest dialog. Outcomes are read
 * from toasts and from the DownloadManager and content resolver shadows.
 */
package prirelin.qoshiqlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import prirelin.qoshiqlar.FileManager.FileManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the name MainActivity builds for row 6, so creating this file marks that row as
     * Downloaded.
     */
    private static final String GULI_FILE = "Xamdam Sobirov - Guli().mp3";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fails early if the launcher resolves to another class. setup() then runs create, start and
     * resume before any check.
     */
    private MainActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * An empty file is enough because FileManager only tests existence. mkdirs covers a Downloads
     * folder that does not exist yet.
     */
    private static File download(String fileName) throws Exception {
        File folder = FileManager.getDownloadFolder();
        folder.mkdirs();
        File file = new File(folder, fileName);
        file.createNewFile();
        return file;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The row click must come first, since it opens the dialog that getLatestDialog then returns.
     */
    private static void choose(MainActivity activity, int row, int option) {
        ((ListView) activity.findViewById(R.id.surah_list)).performItemClick(null, row, row);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    @Test
    public void listShowsEverySongAndWhetherItIsDownloaded() throws Exception {
        download(GULI_FILE);
        ListView list = launch().findViewById(R.id.surah_list);
        ListAdapter adapter = list.getAdapter();

        assertEquals(9, list.getCount());
        View first = adapter.getView(0, null, list);
        assertEquals("xamdam-sobirov-baxtli-bololmadik", text(first, R.id.surah_name_eng));
        assertEquals("Verses: 286", text(first, R.id.surah_versus));
        assertEquals("Online", text(first, R.id.surah_download_status));
        assertEquals("Downloaded", text(adapter.getView(6, null, list), R.id.surah_download_status));
    }

    @Test
    public void bannerShowsOnceLoadedAndIsGoneWhenOffline() {
        MainActivity online = launch();
        // Ad results arrive through the main looper, so the looper must run idle before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, online.findViewById(R.id.ad_view).getVisibility());

        // With no network the load fails. A fresh launch is needed because the first activity's
        // load has already finished.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, offline.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void downloadEnqueuesTheSongUnlessItIsAlreadyThere() throws Exception {
        MainActivity activity = launch();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // First pick with no file: one request goes out for download_url plus the encoded name,
        // saved under the raw name in Downloads.
        choose(activity, 6, R.id.download_option);
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse(activity.getString(R.string.download_url) + Uri.encode(GULI_FILE)), shadowOf(request).getUri());
        assertEquals(new File(FileManager.getDownloadFolder(), GULI_FILE).getPath(), shadowOf(request).getDestination().getPath());

        // Once the file exists the same pick is refused, and the count staying at 1 shows nothing
        // new was queued.
        download(GULI_FILE);
        choose(activity, 6, R.id.download_option);
        assertEquals("Looks like this Surah is already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void eachOptionSetsItsOwnDefaultSoundOnceDownloaded() throws Exception {
        // These are parallel arrays: options[i] is expected to change settings[i].
        int[] options = {R.id.set_ringtone_option, R.id.set_notification_option, R.id.set_alarm_option};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        MainActivity activity = launch();
        ContentResolver resolver = activity.getContentResolver();
        // Without the file, every option refuses with the same toast.
        for (int option : options) {
            choose(activity, 6, option);
            assertEquals("Before using, Please first download this file", ShadowToast.getTextOfLatestToast());
        }

        File file = download(GULI_FILE);
        for (int i = 0; i < options.length; i++) {
            // The setting must still be unset before its own option runs, so an earlier option
            // cannot have written it.
            assertNull(Settings.System.getString(resolver, settings[i]));
            choose(activity, 6, options[i]);
            assertEquals("Changes Saved Successfully", ShadowToast.getTextOfLatestToast());
            // Insert i belongs to option i because the refusals above inserted nothing and each
            // success adds one.
            ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(i);
            ContentValues row = insert.getContentValues();
            assertEquals(file.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(GULI_FILE, row.getAsString(MediaStore.MediaColumns.TITLE));
            // All three flags are set on each insert, whichever option was picked.
            for (String flag : new String[]{MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_ALARM}) {
                assertTrue(row.getAsBoolean(flag));
            }
            // The setting holds the inserted row's URI: the insert URI followed by a slash and the
            // row's part.
            assertTrue(Settings.System.getString(resolver, settings[i]).startsWith(insert.getUri() + "/"));
        }

        String ringtone = Settings.System.getString(resolver, Settings.System.RINGTONE);
        // This MediaStore provider's insert returns null, so the next ringtone pick gets no row
        // back and must report failure.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        choose(activity, 6, R.id.set_ringtone_option);
        assertEquals("Unable to use tone try again", ShadowToast.getTextOfLatestToast());
        // The failed pick leaves the ringtone set in the loop unchanged.
        assertEquals(ringtone, Settings.System.getString(resolver, Settings.System.RINGTONE));
    }
}
