/*
 * Hosts the example game. onCreate shows a plain title and starts SDK init with this activity as
 * both host and callback. Every SDK result arrives in onResult and is appended to the static
 * copy-on-write results list. ExampleGame polls that list from its own thread to see when a call
 * has finished.
 */
package com.ixrorix.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.libx.GsonX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game's main activity: it starts the SDK and prints every ZYCallback result.
 */
public class MainActivity extends Activity implements ZYCallback {
    /** Every result so far, as "code success data". */
    public static final List<String> results = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("ZY Example");
        setContentView(title);
        SDKCore.get().init(this, this);
    }

    @Override
    public void onResult(int code, boolean success, Object data) {
        // String data is kept as is and anything else becomes JSON, so code 546 with a LoginModel
        // reads "546 true " followed by that model's JSON.
        String result = code + " " + success + " " + (data instanceof String ? data : GsonX.toJson(data));
        results.add(result);
        System.out.println("ZYCallback: " + result);
    }
}
