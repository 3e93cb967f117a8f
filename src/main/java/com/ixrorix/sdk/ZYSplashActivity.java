/*
 * Launch-screen activity that checks the SDK configuration, locks the screen orientation and then
 * starts the game's main activity. onCreate checks three things: the application extends
 * ZYApplication, the configured main activity class loads, and the orientation name is one of six
 * keys. Any failure shows one toast listing every problem, then finishes. On success an optional
 * zy_splash drawable is shown for a 1500 delay. splashFinish then starts the main activity,
 * notifies an optional listener and finishes.
 */
package com.ixrorix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrorix.sdk.core.SDKProperties;
import com.ixrorix.sdk.libx.UiThreadX;

import java.util.HashMap;

public class ZYSplashActivity extends Activity {
    private String mainActivityClass;
    private String gameScreenOrientation;
    /**
     * Optional callback set through setOnSplashListener; splashFinish invokes it after trying to
     * start the main activity.
     */
    private OnSplashListener onSplashListener;

    protected void setOnSplashListener(OnSplashListener onSplashListener) {
        this.onSplashListener = onSplashListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //针对多次启动入口activity的情况
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
        } else {
            // Each failed check appends one line ending in a comma and newline, so several
            // problems appear in one toast; an empty string means all checks passed.
            String errStr = "";
            //屏幕方向配置映射
            HashMap<String, Integer> screenOrientations = new HashMap<>();
            screenOrientations.put("portrait", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenOrientations.put("landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            screenOrientations.put("reversePortrait", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            screenOrientations.put("reverseLandscape", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            screenOrientations.put("sensorPortrait", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            screenOrientations.put("sensorLandscape", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            // When the application is not a ZYApplication, the class and orientation checks are
            // skipped and only this error is reported.
            if (!(getApplication() instanceof ZYApplication)) {
                errStr = errStr + "应用的Application对象没有继承" + ZYApplication.class.getSimpleName() + "，\n";
            } else {
                SDKProperties sdkProperties = SDKProperties.get();
                mainActivityClass = sdkProperties.getMainActivityClass();
                gameScreenOrientation = sdkProperties.getGameScreenOrientation();

                try {
                    // Class.forName only confirms the name resolves; a null or unknown name lands
                    // in the catch and is reported.
                    Class.forName(mainActivityClass);
                } catch (Exception e) {
                    errStr = errStr + "mainActivityClass=" + mainActivityClass + "不存在，\n";
                }

                // Keys are case-sensitive: "landscape" passes and maps to
                // SCREEN_ORIENTATION_LANDSCAPE, while "Landscape" is reported as unsupported.
                if (!screenOrientations.containsKey(gameScreenOrientation)) {
                    errStr = errStr + "不支持的屏幕方向，gameScreenOrientation=" + gameScreenOrientation + "，\n";
                }
            }

            if (!TextUtils.isEmpty(errStr)) {
                Toast.makeText(this, errStr + "请查阅文档检查相关配置。", Toast.LENGTH_LONG).show();
                finish();
            } else {
                //锁定方向
                int screenOrientation = screenOrientations.get(gameScreenOrientation);
                setRequestedOrientation(screenOrientation);

                // The drawable is found by name at runtime, so the host app only needs a resource
                // called zy_splash; getIdentifier returns 0 when none exists, which goes straight
                // to splashFinish.
                int splashId = getResources().getIdentifier("zy_splash", "drawable", getPackageName());
                if (splashId > 0) {
                    ImageView ivSplash = new ImageView(this);
                    ivSplash.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivSplash.setImageResource(splashId);
                    setContentView(ivSplash);
                    // The image stays on screen until this delayed run calls splashFinish.
                    UiThreadX.runDelay(new Runnable() {
                        @Override
                        public void run() {
                            splashFinish();
                        }
                    }, 1500);
                } else {
                    splashFinish();
                }
            }
        }
    }

    private void splashFinish() {
        try {
            Intent intent = new Intent();
            // The class is resolved in the app's own package; if starting it fails, the error is
            // only printed, and the listener and finish still run.
            intent.setClassName(getPackageName(), mainActivityClass);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (onSplashListener != null) {
            onSplashListener.onFinish();
        }
        finish();
    }

    /**
     * Back is ignored, so the splash cannot be dismissed before the main activity starts.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Fired by splashFinish after startActivity, whether or not the start succeeded, and just
     * before this activity finishes.
     */
    public interface OnSplashListener {
        void onFinish();
    }
}
