/*
 * Carries blob: downloads out of the page. getBase64StringFromBlobUrl builds a script for the
 * WebView to load; the script fetches the blob and calls getBase64FromBlobData with a data URL.
 * That method decodes the payload and writes it to DownloadPath under currentDownloadFileName,
 * both set beforehand in constants, then may open the file on the UI thread.
 */
package pelverex.com.webviewlibrary;

import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Exposed to pages as "Android": receives blob downloads as base64 and writes them to the
 * download folder.
 */
public class JavaScriptInterface {
    private final WebDome webDome;

    public JavaScriptInterface(WebDome webDome) {
        this.webDome = webDome;
    }

    /** A javascript: URL that reads the blob and hands it, as a base64 data URL, to this class. */
    public static String getBase64StringFromBlobUrl(String blobUrl) {
        // The script only calls back on HTTP status 200; any other status writes no file.
        return "javascript: var xhr = new XMLHttpRequest();"
                + "xhr.open('GET', '" + blobUrl + "', true);"
                + "xhr.responseType = 'blob';"
                + "xhr.onload = function(e) {"
                + "  if (this.status == 200) {"
                + "    var reader = new FileReader();"
                + "    reader.onloadend = function() { Android.getBase64FromBlobData(reader.result); };"
                + "    reader.readAsDataURL(this.response);"
                + "  }"
                + "};"
                + "xhr.send();";
    }

    /** Writes the data (a data URL or plain base64) as the current download file. */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data) {
        // Everything after the first comma is decoded: for data:text/plain;base64,aGVsbG8= the
        // comma is at index 22, so decoding starts at 23. With no comma, indexOf gives -1, so the
        // whole string is decoded.
        byte[] bytes = Base64.decode(base64Data.substring(base64Data.indexOf(',') + 1), Base64.DEFAULT);
        File file = new File(constants.DownloadPath, constants.currentDownloadFileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Log.e("JavaScriptInterface", "blob not saved to " + file, e);
            return;
        }
        if (WebDome.openblobPdfafterDownload) {
            // JavaScript interface calls arrive off the UI thread, so opening the file is posted
            // to it.
            webDome.runOnUiThread(() -> WebDome.openDownloadedFile(webDome, constants.DownloadPath));
        }
    }
}
