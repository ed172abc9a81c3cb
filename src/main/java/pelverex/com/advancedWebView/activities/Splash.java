/*
 * Shows a splash layout with a version label, then after a 1300 ms delay opens WebActivity and
 * finishes itself so that back does not return to the splash.
 */
package pelverex.com.advancedWebView.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pelverex.com.advancedWebView.R;

public class Splash extends AppCompatActivity {
TextView version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        version=findViewById(R.id.txtview_splash_version);
        version.setText("Version 2.1");
        version.setVisibility(View.VISIBLE);
        int SPLASH_TIME_OUT = 1300;
        // The Handler posts to this thread's looper, so the lambda runs on the UI thread once the
        // delay, given in milliseconds, has passed.
        new Handler().postDelayed(() -> {
            Intent OpenWebActivity = new Intent(Splash.this, WebActivity.class);
            startActivity(OpenWebActivity);
            finish();
        },SPLASH_TIME_OUT);
    }

}
