/*
 * Supplies list rows from three hard-coded parallel arrays indexed by position: a display name, a
 * second name drawn in a font loaded from assets, and a verse count. For each row, getView also
 * checks whether a matching mp3 exists in FileManager's download folder and labels the row
 * Downloaded or Online. The getters return the adapter's own arrays, so callers can build the same
 * file names the adapter checks for.
 */
package prirelin.qoshiqlar.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;

import prirelin.qoshiqlar.FileManager.FileManager;
import prirelin.qoshiqlar.R;

public class SurahListAdapter extends BaseAdapter {
    private Context context;
    private String[] surahNamesEng;
    private String[] surahNamesArb;
    private String[] surahTotalVersus;
    private Typeface arabicFont;
    private File downloadDirectory;

    public SurahListAdapter(Context context){
        this.context = context;
        surahNamesEng = new String[]{
                "xamdam-sobirov-baxtli-bololmadik", "Xamdam Sobirov - Osmonlarda", "Xamdam Sobirov - Osmonlarda", "Xamdam Sobirov & Hilola Samirazar - Mayli Kulaver", "Alisher Rahmatullayev va Xamdam Sobirov - Istora", "Xamdam Sobirov - Ichimda Gaplar Qolib Ketti", "Xamdam Sobirov - Guli", "Xamdam Sobirov - Qayt", "Xamdam Sobirov - Mayli Kulaver"
        };
        surahNamesArb = new String[]{
               "","","","","","","", "", ""
        };
        surahTotalVersus = new String[] {
                "286", "200", "176", "120", "165", "286", "200", "176", "120",
        };
        this.arabicFont = Typeface.createFromAsset(context.getAssets(), "aayat_quraan_1.ttf");
        this.downloadDirectory = FileManager.getDownloadFolder();
    }

    @Override
    public int getCount() {
        // The row count comes from surahNamesArb alone. getView indexes surahNamesEng and
        // surahTotalVersus with the same position, so those arrays need at least as many entries,
        // or it throws ArrayIndexOutOfBoundsException.
        return surahNamesArb.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than row data, so callers read the arrays by that
        // index.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View currentView = view;
        // Reuses a recycled row when the list supplies one and inflates the layout only otherwise.
        // attachToRoot is false because the list attaches the row itself.
        if(currentView == null){
            currentView = LayoutInflater.from(context).inflate(R.layout.surah_list_item, viewGroup, false);
        }

        TextView surahNameEng = currentView.findViewById(R.id.surah_name_eng);
        TextView surahNameArb = currentView.findViewById(R.id.surah_name_arb);
        TextView surahVersus = currentView.findViewById(R.id.surah_versus);
        TextView surahDownloadStatus = currentView.findViewById(R.id.surah_download_status);

        surahNameArb.setTypeface(arabicFont);
        surahNameEng.setText(surahNamesEng[i]);
        surahNameArb.setText(surahNamesArb[i]);
        surahVersus.setText("Verses: " + surahTotalVersus[i]);

        // The expected name is the first name, then the second name in parentheses, then .mp3; for
        // row 0 that is surahNamesEng[0] + "(" + surahNamesArb[0] + ").mp3". The row reads
        // Downloaded only when a file with exactly this name exists.
        File surahFile = new File(downloadDirectory,surahNamesEng[i]+"("+surahNamesArb[i]+").mp3");
        if(surahFile.exists()){
            surahDownloadStatus.setText("Downloaded");
        }else{
            surahDownloadStatus.setText("Online");
        }

        return currentView;
    }

    public String[] getSurahNameEng() {
        return surahNamesEng;
    }

    public String[] getSurahNamesArb() {
        return surahNamesArb;
    }

    public String[] getSurahTotalVersus() {
        return surahTotalVersus;
    }
}
