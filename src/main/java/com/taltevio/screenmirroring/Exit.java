package com.taltevio.screenmirroring;

import android.os.Bundle;

import unnamed.BaseActivity;

/** Started when a forced update is refused: leaves the app. */
public class Exit extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
