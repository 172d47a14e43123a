package com.example.adhost;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.mobilead.manager.VivoAdHelper;

/**
 * The host app's part: starts the SDK and uses the public entry of each ad kind, printing every callback.
 */
public class ExampleActivity extends Activity {
    static final String MEDIA_ID = "example-media-id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoAdHelper.from().init(this, MEDIA_ID);
        print("start", "isInit=" + VivoAdHelper.from().isInit() + " appId=" + VivoAdHelper.from().getAppId());
    }

    static void print(String ad, String what) {
        System.out.println("[example] " + ad + ": " + what);
    }
}
