/*
 * Finds the public Downloads folder and tells whether a file with a given name already exists
 * there.
 */
package prirelin.qoshiqlar.FileManager;

import android.os.Environment;

import java.io.File;

public class FileManager {

    /**
     * The public Downloads folder, where DownloadDialog's downloadFile saves.
     */
    public static File getDownloadFolder(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static boolean isFileDownloaded(String fileName){
        // The name must match exactly, extension included.
        return new File(getDownloadFolder(), fileName).exists();
    }
}
