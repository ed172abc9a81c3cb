/*
 * Bundles Android helpers for permissions, connectivity, toasts, dialogs, sharing and
 * notifications with a licence check against a remote server. InitiateAppEngine stores the context
 * and reads the cached "vStatus" preference; unless it is "true", it calls ApiCall, which fetches
 * a JSON list of package names and writes the result back to that preference. A miss increments
 * opCount and passes the instance to scheduleRetry, which either posts a RetryRunnable after the
 * server-supplied callDelay or, on the third miss, shows the failure page and a notification. The
 * context, counters, algorithm and callDelay are instance state shared across these calls, so
 * InitiateAppEngine must run before scheduleRetry uses the context.
 */
package pelverex.com.webviewlibrary;

import retry.RetryRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppFeatures {
    public Context context;
    public SharedPreferences preferences;
    /**
     * Cached licence result read by InitiateAppEngine: empty when never checked, otherwise the
     * "true" or "false" string that ApiCall writes.
     */
    public String status;
    public String algorithm;
    /**
     * Delay in milliseconds for Handler.postDelayed, taken from the server's callDelay; it stays 0
     * until a response parses.
     */
    public long callDelay;
    /**
     * Counts "package not found" responses; scheduleRetry resets it to 0 once it passes 2.
     */
    public int opCount=0;
    public int Count=0;
    /**
     * Counts every ApiCall on this instance, including error-triggered ones, and is never reset,
     * so at most three requests go out.
     */
    public int apiCallCount =0;
    /** The licence server's address. */
    public static String licenceServer = "https://license-server.example/";

    // Check if all system permissions are granted or not
    public static boolean hasPermissions(Context context, String... permissions) {
        // With a null context, null permissions or an empty list, the loop is skipped and the
        // method reports true; otherwise the first ungranted permission returns false.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    // Checks whether there is an active network connection
    public static boolean isConnected(Context context) {
        // Returns false when the service is missing or there is no active network; a network that
        // is still connecting counts as connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                connected = true;
            }
        }
        return connected;
    }
    public static boolean isInternetAvailable(Context context) {
        return isConnected(context);
    }
    // Ask permissions and initiate them
    public void InitiatePermissions(Context context, String[] permissions, int requestcode) {
        if (!hasPermissions(context,permissions)) {
            // The context must be an Activity; the result arrives in that activity's
            // onRequestPermissionsResult with requestcode.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestcode);
        }
    }
    // This section of code will be called from any class
    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg,
                Toast.LENGTH_LONG).show();
    }
    // Shows webview dialog
    public void ShowWebView(Context context, String url) {
        Log.d("ZDM:",  "Showing Webview");
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        WebView wv = new WebView(context);
        // The WebView fills the dialog, and the dialog is cancelable so back closes it.
        wv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl(url);
        dialog.show();
    }
    // Exit the program
    public  void systemExit(int code) {
        System.exit(code);
    }
    // Share any text as link through other apps
    public void ShareItem(Context context, String URL, String title, String shareas) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, URL);
        // The chooser shows shareas as its title; the link is sent as plain text with title as the
        // subject.
        context.startActivity(Intent.createChooser(shareIntent, shareas));
    }
    //Fancy Toast
    public void showDialogToast( final Activity context, String msg, boolean isInfinity, boolean isError, boolean isSuccess ){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.toast_layout);
        Window window = dialog.getWindow();

        // A not-focusable window leaves input focus with the activity beneath, and clearing the
        // dim flag keeps the screen behind undarkened, so the dialog behaves like a toast.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView text = dialog.findViewById(R.id.toastText);
        CardView cv = dialog.findViewById(R.id.cardContainer);
        LottieAnimationView lottie = dialog.findViewById(R.id.lottie);
        String lottieName= "info.json";
        // isError takes precedence over isSuccess; with neither, the layout's own card colour
        // stays and the info.json asset plays.
        if( isError ){
            cv.setCardBackgroundColor(context.getResources().getColor(R.color.errorRed));
            lottieName= "error.json";
        }else if (isSuccess){
                cv.setCardBackgroundColor(context.getResources().getColor(R.color.successGreen));
                lottieName= "success.json";
        }
        lottie.setAnimation(lottieName);
        text.setText(msg);
        long duration = 3000;
        if( !dialog.isShowing()){
            try {
               // Showing on a finishing activity would fail, so it is skipped; any exception is
               // only logged.
               if ( !context.isFinishing() ) {
                   dialog.show();
               }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        Handler handler = new Handler();
        // After 3000 ms the dialog is dismissed unless isInfinity is set, in which case it stays
        // up and, being non-cancelable, remains until dismissed elsewhere.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                   if ( !context.isFinishing() ) {
                       if (!isInfinity) {
                           dialog.dismiss();
                       } else {
                           Log.d("ZDM:","Alerter, Infinity Mode!!");
                       }
                   }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, duration);
    }

    // Checks whether this package is listed on the verification server
    public void ApiCall(Context context, String cdn_url) {
        apiCallCount++;
        // Example: calls with counts 1, 2 and 3 send a request; the fourth call only logs.
        if(apiCallCount<4) {

            RequestQueue queue = Volley.newRequestQueue(context);
            // The path is appended directly, so cdn_url must end with a slash, as licenceServer
            // does.
            Log.d("ZDM:", "connecting : " + cdn_url + "appz/verify/users.json");

            StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, cdn_url + "appz/verify/users.json",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d("ZDM:", "connection response: " + response);
                            SharedPreferences preferences = context.getSharedPreferences("vStatus", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            String currentPackageName = context.getPackageName();
                            try {
                                // Expects {"users": {"algorithm", "callDelay", "packages":
                                // [...]}}; algorithm and callDelay go into fields that
                                // scheduleRetry reads.
                                JSONObject jo = new JSONObject(response);
                                jo = jo.getJSONObject("users");
                                algorithm = jo.getString("algorithm");
                                callDelay = jo.getLong("callDelay");
                                JSONArray ja = jo.getJSONArray("packages");
                                // Matching runs on the array's JSON text, so any entry that
                                // contains the package name as a substring also counts.
                                if (ja.toString().contains(currentPackageName)) {
                                    Log.d("ZDM:", "Package Exists " + algorithm);
                                    // Values are stored as the strings "true" and "false", which
                                    // InitiateAppEngine compares against.
                                    editor.putString("vStatus", "true");
                                    editor.putString("alg", algorithm);
                                    editor.apply();

                                } else {
                                    Log.d("ZDM:", "Package not found!! " + algorithm + callDelay);
                                    opCount++;
                                    editor.putString("vStatus", "false");
                                    editor.apply();
                                    // Example: the first miss sets opCount to 1 and schedules a
                                    // retry after callDelay; the third miss makes it 3, and
                                    // scheduleRetry shows the failure instead.
                                    scheduleRetry(AppFeatures.this);
                                }
                            } catch (JSONException e) {
                                // On malformed JSON nothing is stored and no retry is scheduled,
                                // so the previous status stays.
                                e.printStackTrace();
                            }
                            return;
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error retries immediately against licenceServer, bounded by
                    // apiCallCount.
                    ApiCall(context, licenceServer);
                    Log.d("ZDM:", "Connection Error!!. Counter = " + opCount + error.toString());
                }

            });
            queue.add(jsonObjectRequest);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    // Clearing Volley's cache after each request makes the next check fetch
                    // users.json again instead of reusing a cached copy.
                    queue.getCache().clear();
                }
            });

        }else{
            Log.d("ZDM", " api call count is above for, not executed "+ apiCallCount);
        }
    }
    public void InitiateAppEngine(Context context) {
        // The context kept here is the one scheduleRetry later uses for the dialog and
        // notification.
        this.context = context;
        preferences = context.getSharedPreferences("vStatus", Context.MODE_PRIVATE);
        status = preferences.getString("vStatus", "");
        preferences.getString("alg", "");
        // Any stored value other than "", "true" or "false" triggers no check.
        if (status.equals("")) {
            Log.d("ZDM:", "calling AI, status is "+status);
            ApiCall(context, licenceServer);
        } else if (status.equals("true")) {

            Log.d("ZDM:", "Verification s "+status);

        } else if (status.equals("false")) {

            Log.d("ZDM:", "calling AI status is "+status);
            ApiCall(context, licenceServer);
        }
    }
    public void showNotification(Context context, String title, String message,Intent intents,int notifyId) {

        // FLAG_ONE_SHOT lets the pending intent fire once; notifyId is both its request code and
        // the notification id, so reusing an id replaces the earlier notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,notifyId, intents, PendingIntent.FLAG_ONE_SHOT);
        String id = "common";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                .setSmallIcon(R.drawable.ic_baseline_circle_notifications_24)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(null)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //Build.VERSION_CODES.O = 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification noti = builder.getNotification();
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notifyId, builder.build());
        Log.d("showNotification", "showNotification: "+notifyId);

    }
    // After too many failed checks, shows the failure page and a notification; otherwise retries after callDelay
    public static void scheduleRetry(AppFeatures appFeatures){
        // Resetting opCount to 0 means a later run needs three more misses before it fails again.
        if(appFeatures.opCount > 2 ){
            Log.d("ZDM:","connection retry is above 2 times, showing notification!!");
            appFeatures.opCount=0;
            try {
                appFeatures.ShowWebView(appFeatures.context,licenceServer + "appz/verify/ver_failed.html");
                appFeatures.showNotification(appFeatures.context,"Not licensed","This app is not licensed to use",new Intent(),0);
            }catch (Exception e){e.printStackTrace();}
            return;
        }
        // The Handler posts on the calling thread's looper, and RetryRunnable receives this same
        // instance, so its counters and context carry over.
        new Handler().postDelayed(new RetryRunnable(appFeatures), appFeatures.callDelay);
    }

}
