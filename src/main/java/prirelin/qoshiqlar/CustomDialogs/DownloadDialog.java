/*
 * Shows a dialog with four actions for one remote audio file, identified by downloadURL and by the
 * fileName it is stored under. The download action hands the URL to the system DownloadManager,
 * which saves the file in the public Downloads directory. The three sound actions register the
 * local copy in MediaStore and make it the default ringtone, notification or alarm sound. Every
 * action first calls FileManager.isFileDownloaded(fileName). Download runs only when the file is
 * absent and the sound actions only when it is present; otherwise a toast explains why nothing
 * happened.
 */
package prirelin.qoshiqlar.CustomDialogs;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import prirelin.qoshiqlar.FileManager.FileManager;
import prirelin.qoshiqlar.R;

public class DownloadDialog extends Dialog {
    Context context;
    LinearLayout downloadWrapper;
    LinearLayout setRingtoneWrapper;
    LinearLayout setNotificationWrapper;
    LinearLayout setAlarmWrapper;
    /**
     * fileName serves as the saved name under Downloads, the name looked up through FileManager,
     * and the MediaStore title.
     */
    public String downloadURL, fileName;

    /**
     * Values passed straight to RingtoneManager as the sound type.
     */
    private final int RINGTONE = RingtoneManager.TYPE_RINGTONE;
    private final int NOTIFICATION = RingtoneManager.TYPE_NOTIFICATION;
    private final int ALARM = RingtoneManager.TYPE_ALARM;

    public DownloadDialog(final Context context, String downloadURL, String fileName) {
        super(context);
        this.context = context;
        this.downloadURL = downloadURL;
        this.fileName = fileName;
        // The layout must be set before the findViewById calls below; without it they return null
        // and the setOnClickListener calls fail.
        setContentView(R.layout.download_dialog_layout);

        downloadWrapper = findViewById(R.id.download_option);
        setRingtoneWrapper = findViewById(R.id.set_ringtone_option);
        setNotificationWrapper = findViewById(R.id.set_notification_option);
        setAlarmWrapper = findViewById(R.id.set_alarm_option);

        downloadWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the public fileName field at click time, so a change to it after
                // construction changes which file is checked.
                if(FileManager.isFileDownloaded(DownloadDialog.this.fileName)){
                    Toast.makeText(context, "Looks like this Surah is already downloaded", Toast.LENGTH_LONG).show();
                }else{
                    downloadFile();
                }
            }
        });

        setRingtoneWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FileManager.isFileDownloaded(DownloadDialog.this.fileName)){
                    setSoundAs(RINGTONE, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                }else{
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
                }
            }
        });

        setNotificationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FileManager.isFileDownloaded(DownloadDialog.this.fileName)){
                    setSoundAs(NOTIFICATION, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                }else{
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
                }
            }
        });

        setAlarmWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FileManager.isFileDownloaded(DownloadDialog.this.fileName)){
                    setSoundAs(ALARM, new File(FileManager.getDownloadFolder(), DownloadDialog.this.fileName));
                }else{
                    Toast.makeText(context, "Before using, Please first download this file", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void downloadFile(){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves to the public Downloads directory under fileName. The downloaded checks and the
        // File built for setSoundAs rely on FileManager.getDownloadFolder() naming this same
        // directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(context, "Downloading File", Toast.LENGTH_LONG).show();
        // hide() keeps the dialog object alive instead of dismissing it, so the dialog can be
        // shown again.
        hide();
    }

    private void setSoundAs(int soundType, File file){
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Audio.AudioColumns.ARTIST, context.getString(R.string.app_name));
        // All three IS_ flags are set whatever soundType is, so the entry is marked usable as
        // ringtone, notification and alarm alike. soundType only decides which default is changed
        // below.
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
        values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Deleting any row with the same DATA path first means that repeated use of one file
        // replaces its MediaStore entry instead of adding another.
        context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        // Insert can yield null; that counts as a failure below and keeps the old default sound.
        Uri newUri = context.getContentResolver().insert(uri, values);
        try {
            if (newUri == null) throw new IllegalStateException("Media store insert failed");
            // Any exception from setting the default, such as a missing permission to write system
            // settings, is caught and reported by a toast instead of crashing the app.
            RingtoneManager.setActualDefaultRingtoneUri(context, soundType, newUri);
            Toast.makeText(context, "Changes Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "Unable to use tone try again", Toast.LENGTH_SHORT).show();
        }
        hide();
    }
}
