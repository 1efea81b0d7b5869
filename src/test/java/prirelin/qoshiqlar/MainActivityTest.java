package prirelin.qoshiqlar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import prirelin.qoshiqlar.FileManager.FileManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String GULI_FILE = "Xamdam Sobirov - Guli().mp3";

    private final Context context = RuntimeEnvironment.getApplication();

    private MainActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static void download(String fileName) throws Exception {
        File folder = FileManager.getDownloadFolder();
        folder.mkdirs();
        new File(folder, fileName).createNewFile();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, online.findViewById(R.id.ad_view).getVisibility());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, offline.findViewById(R.id.ad_view).getVisibility());
    }
}
