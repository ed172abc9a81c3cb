package pelverex.com.advancedWebView.control;

/**
 * App-wide switches read by WebActivity.
 */
public class ControlCenter {
    /**
     * When on, WebActivity reopens the last finished page. ScannerActivity turns it off so that
     * the scanned URL opens instead.
     */
    public static boolean LOAD_LAST_WEBPAGE = true;
    /** The page WebActivity opens when no other URL is given. */
    public static String HOME_PAGE = "https://www.google.com/";
}
