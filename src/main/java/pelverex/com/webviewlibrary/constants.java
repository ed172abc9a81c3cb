/*
 * Static fields that carry one download's folder, name, type and content URI from the code that
 * starts the download to the code that saves or opens it.
 */
package pelverex.com.webviewlibrary;

import android.net.Uri;

import java.io.File;

/**
 * State of the current download, shared by WebDome and JavaScriptInterface.
 */
public class constants {
    /** The app's Documents folder, where downloads go. */
    public static File DownloadPath;
    public static String currentDownloadFileName;
    public static String currentDownloadFileMimeType;
    /** A FileProvider URI; its authority is used to share and open downloaded files. */
    public static Uri currentFileUri;
}
