/*
 * Stand-in for the zxing demo's camera scanner (a device this build cannot have): it says that
 * no camera is here and returns RESULT_CANCELED to the screen that started it.
 */
package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "此设备没有摄像头，无法扫码", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
