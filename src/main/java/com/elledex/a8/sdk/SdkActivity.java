/*
 * Hosts the Unity player in a fullscreen activity. It forwards lifecycle callbacks, new intents
 * and activity results to SDKClass, and input and focus events to the player. onCreate creates the
 * player before calling SDKClass.Init and registers the battery receiver from AndroidClass, which
 * onDestroy removes. A relaunch that only brings the task to the front finishes the new instance,
 * so the running player and SDK state stay in place.
 */
package com.elledex.a8.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class SdkActivity extends AppCompatActivity {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";


    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Log.d("SdkActivity", "onCreate");

        Intent intent = getIntent();
        // A new instance launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes at once. No second
        // player is built and SDKClass.Init is not called again.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        getWindow().setFormat(PixelFormat.RGBX_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        makeWindowFullScreen();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Runs only after the player view exists, and only for instances that get past the early
        // finish.
        SDKClass.Init(UnityPlayer.currentActivity, savedInstanceState);

        SDKClass.OpenGetPermission();

        // Registered only past the early return. onDestroy unregisters it under the same
        // condition, because unregistering a receiver that was never registered throws.
        registerReceiver(AndroidClass.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void makeWindowFullScreen() {
        try {
            // Below Android P nothing changes, while on P and later the window may draw into
            // short-edge display cutouts. Any exception is swallowed so that onCreate carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }

        } catch (Exception e) {

        }
    }

    private boolean shouldInit() {
        // Returns true only when a running process has this pid and is named after the package,
        // which marks the main process apart from other processes of the app.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch one.
        setIntent(intent);
        SDKClass.NewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKClass.Start(this);
    }

    @Override
    protected void onDestroy() {
        // An instance finished early in onCreate has no player, and the SDK stays with the running one.
        if (mUnityPlayer == null) {
            super.onDestroy();
            return;
        }
        // The player quits first and the receiver is removed next. SDKClass.Destroy runs last,
        // after super.onDestroy.
        mUnityPlayer.quit();
        unregisterReceiver(AndroidClass.mBatInfoReceiver);
        super.onDestroy();
        SDKClass.Destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses before the SDK hook, and onResume follows the same order.
        mUnityPlayer.pause();
        SDKClass.Pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        SDKClass.Resume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKClass.Stop(this);
    }



    @Override
    protected void onRestart() {
        super.onRestart();
        SDKClass.Restart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKClass.ActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKClass.SaveInstanceState(this, outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player hears of the change before the SDK hook, which only logs it.
        mUnityPlayer.configurationChanged(newConfig);
        SDKClass.ConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events skip normal dispatch and go straight to the player. All other
        // keys reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            // Releasing back also calls AndroidClass.ExitSDK, and the event is still injected into
            // the player afterwards.
            AndroidClass.ExitSDK();
        }

        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
}
