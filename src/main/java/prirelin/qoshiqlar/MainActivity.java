/*
 * Shows the song list and opens a download dialog for the tapped row. It also loads a banner ad
 * into the layout's ad view.
 */
package prirelin.qoshiqlar;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import prirelin.qoshiqlar.AdMob.AdManager;
import prirelin.qoshiqlar.Adapters.SurahListAdapter;
import prirelin.qoshiqlar.CustomDialogs.DownloadDialog;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Declared final so the click listener below can read the adapter's name arrays.
        final SurahListAdapter adapter = new SurahListAdapter(this);
        ListView surahList = findViewById(R.id.surah_list);
        surahList.setAdapter(adapter);
        surahList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Same name that SurahListAdapter checks for the "Downloaded" status.
                String fileName = adapter.getSurahNameEng()[i] + "(" + adapter.getSurahNamesArb()[i] + ").mp3";
                // Only the URL part is encoded, so a space becomes %20. The dialog also receives
                // the unencoded name.
                new DownloadDialog(MainActivity.this, getString(R.string.download_url) + Uri.encode(fileName), fileName).show();
            }
        });

        // The banner's visibility is settled later by the load result, as the tests check.
        new AdManager(this).showAdmobBanner(findViewById(R.id.ad_view));
    }
}
