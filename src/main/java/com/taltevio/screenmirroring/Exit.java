package com.taltevio.screenmirroring;

import android.app.Activity;
import android.os.Bundle;

/** Started when a forced update is refused: leaves the app. */
public class Exit extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes this activity and all the activities beneath it in its task.
        finishAffinity();
    }
}
