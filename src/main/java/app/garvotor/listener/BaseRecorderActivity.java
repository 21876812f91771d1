/*
 * Base activity for the recorder screens. On creation it registers itself with the Navigator under
 * its simple class name, and on destruction it removes that entry. It broadcasts the
 * RecorderService start and pause actions from onStart and onPause. Only when the app runs under
 * one specific package name does it wrap the base context through LanguageManager and refresh the
 * language on create and on configuration change.
 */
package app.garvotor.listener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.selnevio.garvotor.service.RecorderService;

import app.recorder.util.Navigator;
import app.util.LanguageManager;

public class BaseRecorderActivity extends FragmentActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recorder service closes a recorder screen by its class name (Navigator.finishActivity).
        Navigator.getInstance().addActivity(getClass().getSimpleName(), this);
        if("com.elnoren.lubo".equals(getPackageName())){
            LanguageManager.getInstance().updateLanguage();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if("com.elnoren.lubo".equals(getPackageName())){
            LanguageManager.getInstance().updateLanguage();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so wrapping here applies the language choice to
        // the resources the activity loads from the start.
        if("com.elnoren.lubo".equals(newBase.getPackageName())){
            super.attachBaseContext(LanguageManager.wrapContext(newBase));
        }else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is an action-only implicit broadcast with no component or extras, so any receiver
        // registered for ACTION_ACTIVITY_START picks it up.
        Intent intentForStart = new Intent();
        intentForStart.setAction(RecorderService.ACTION_ACTIVITY_START);
        sendBroadcast(intentForStart);
    }

    @Override
    public void onDestroy() {
        // Removal uses the same simple-name key and instance that onCreate registered, so the
        // entry is dropped before the activity is torn down.
        Navigator.getInstance().removeActivity(getClass().getSimpleName(), this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Intent intent = new Intent();
        intent.setAction(RecorderService.ACTION_ACTIVITY_PAUSE);
        sendBroadcast(intent);
    }

}
