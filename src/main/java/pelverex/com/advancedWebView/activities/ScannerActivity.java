/*
 * Opens a barcode or QR scanner as soon as the screen is created and turns a successful scan into
 * a url for WebActivity. startScan launches the scanner through IntentIntegrator, and the result
 * comes back through onActivityResult. That method either shows a cancel toast or starts
 * WebActivity with the url and finishes this screen. The button lets the user start another scan
 * after a cancel.
 */
package pelverex.com.advancedWebView.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import pelverex.com.advancedWebView.R;
import pelverex.com.advancedWebView.control.ControlCenter;

public class ScannerActivity extends AppCompatActivity {

    Button scanBtn;
    boolean UseFlashLight=false;
    String urlPrefix="";
    String urlsuffix="";
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be applied before setContentView, because views take their styling when
        // they are inflated.
        boolean darkTheme = preferences.getBoolean("darktheme", false);
        if (darkTheme) {
            this.setTheme(R.style.DarkThemeSettings);
        }
        setContentView(R.layout.activity_scanner);
        scanBtn=findViewById(R.id.btnScan);
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    startScan();
            }
        });
        // Scanning begins at once on launch; the button only repeats it.
        startScan();
    }
    private void startScan() {
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.setPrompt("Scan barcode or QR Code");
        scanIntegrator.setOrientationLocked(false);
        // The torch state for each scan is read from UseFlashLight, which starts false.
        scanIntegrator.setTorchEnabled(UseFlashLight);
        scanIntegrator.initiateScan();
    }
    @Override
    public void onBackPressed() {
         finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for a request code that is not the scanner's, which
        // routes unrelated results to the else branch.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null){
            // Null contents mean the user left the scanner without reading a code.
            if (scanningResult.getContents() == null) {
                Toast.makeText(getBaseContext(), "Scanning cancelled", Toast.LENGTH_SHORT).show();
            } else {
                // handle scan result
                Toast toast = Toast.makeText(this,
                        scanningResult.getContents() + " " + scanningResult.getFormatName(), Toast.LENGTH_SHORT);
                toast.show();
                // Clears the shared ControlCenter flag so it is false when WebActivity starts with
                // the scanned url.
                if(ControlCenter.LOAD_LAST_WEBPAGE){ControlCenter.LOAD_LAST_WEBPAGE=false;}
                Intent LoadWebactivity = new Intent(this, WebActivity.class);
                // The url is urlPrefix, the scanned text and urlsuffix joined in that order, and
                // WebActivity receives it under the "url" extra.
                String CompleteUrl=urlPrefix+scanningResult.getContents()+urlsuffix;
                LoadWebactivity.putExtra("url",CompleteUrl);
                startActivity(LoadWebactivity);
                // Finishing here keeps the scanner off the back stack behind WebActivity.
                finish();
                Log.d("Scan result get content", scanningResult.getContents());
                Log.d("Scan result formatname", scanningResult.getFormatName());
            }
        }else{
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }



}
