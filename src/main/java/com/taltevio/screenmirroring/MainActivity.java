/*
 * Shows a start button that turns Wi-Fi on if needed and then opens a screen-casting settings
 * screen, trying several intent actions in turn. It also hands an ad container view to
 * ContainerAdLoader.
 */
package com.taltevio.screenmirroring;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import unnamed.ContainerAdLoader;

public class MainActivity extends Activity {
    public ImageView startButton;

    public WifiManager wifiManager;
    public LinearLayout container;

    /**
     * Tries the wireless display settings action, then a Samsung picker action, then the cast
     * settings action. Each is tried only when the previous startActivity threw, and a toast
     * reports that all three failed.
     */
    public final void openCastScreen() {
        try {
            Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

            try {
                Intent intent = new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG");
                startActivity(intent);

            } catch (Exception e1) {

                try {

                    Intent intent = new Intent("android.settings.CAST_SETTINGS");
                    startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


            startButton = findViewById(R.id.start_mirriong);

            container = findViewById(R.id.fert);

            new ContainerAdLoader(this, container);

                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);


            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wifiManager.isWifiEnabled()) {

                        openCastScreen();

                    } else {
                                // The cast screen is opened right after Wi-Fi is requested,
                                // without waiting for Wi-Fi to report that it is on.
                                wifiManager.setWifiEnabled(true);
                                openCastScreen();

                    }

                }
            });
        }
}
