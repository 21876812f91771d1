/*
 * Base activity that colours the status bar by protection state, routes handler messages to
 * handleMessage and installs swipe-to-close. onCreate sets the colour, builds the handler,
 * attaches swipe-back and subscribes to the ProtectionManager event key. A later
 * notifyStatusChanged reaches ProtectionStatusObserver, which calls setStatusBarColor again.
 * ProtectionManager.initialize must run before any instance is created, because getInstance
 * returns null until then.
 */
package a.f.n.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.elnoren.library.R;

import java.util.List;

import app.protect.input.InputMethodHelper;
import app.lib.core.util.StatusBarUtils;
import app.lib.core.util.WeakHandler;
import app.swipeback.SwipeBackActivity;
import app.swipeback.SwipeBackManager;
import app.swipeback.SwipeListener;
import app.lib.core.bus.ObservableEventBus;

/**
 * 具有保密功能的基础 Activity。
 */
public class BaseProtectionActivity extends AppCompatActivity implements SwipeBackActivity, SwipeListener {

    /**
     * Built in onCreate with this activity as both owner and weak target; it is null before
     * onCreate, hence the check in onDestroy.
     */
    public WeakHandler<Activity> mWeakHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        mWeakHandler = new ActivityWeakHandler(this, this);
        injectSwipeBackLayout();
        observeProtectionMode();
    }

    /**
     * Overridable base colour; setStatusBarColor uses it in both branches and compares it with 0
     * and -1.
     */
    public int getBaseStatusBarColor() {
        return getResources().getColor(R.color.cl_lightStatusBarColor);
    }

    public void observeProtectionMode() {
        ProtectionManager manager = ProtectionManager.getInstance();
        String id = manager.getSessionId();
        // Observes with this activity as lifecycle owner, on the session-id key that
        // notifyStatusChanged posts the protected flag to.
        ObservableEventBus.with(id, Boolean.class).observe(this, new ProtectionStatusObserver(this));
    }

    public void setStatusBarColor() {
        int colorPrimaryDark = getBaseStatusBarColor();
        // When protected, the manager's status level (0 if no status is set) is passed along with
        // the base colour. The last argument is true only for 0 (transparent) or -1 (opaque
        // white).
        if (ProtectionManager.getInstance().isProtected()) {
            StatusBarUtils.setColor(this.getWindow(), ProtectionManager.getInstance().getStatusCode(), colorPrimaryDark, colorPrimaryDark == 0 || colorPrimaryDark == -1);
        } else {
            StatusBarUtils.setColor(this.getWindow(), colorPrimaryDark, colorPrimaryDark == 0 || colorPrimaryDark == -1);
        }
    }

    public WeakHandler<Activity> getWeakHandler() {
        return mWeakHandler;
    }

    /**
     * Empty hook; messages sent through getWeakHandler arrive here via
     * ActivityWeakHandler.dispatchMessage. Override it to handle them.
     */
    @MainThread
    public void handleMessage(final Message msg) {

    }

    @Override
    public void finish() {
        // Hides the keyboard for the focused view before the window closes.
        InputMethodHelper.hideSoftInput(getCurrentFocus());
        super.finish();
    }

    @Override
    public void injectSwipeBackLayout() {
        // The helper must be attached before getHelper can configure it. Adding this as listener
        // routes swipe events to the empty hooks below.
        SwipeBackManager.attachHelper(this);
        SwipeBackManager.getHelper(this)
                .setGestureEnabled(true)
                .setEdgeFraction(1F)
                .setTranslucentMode(true)
                .setSwipeDistance(0)
                .addListener(this);
    }

    /**
     * Swipe hooks are empty; subclasses override the ones they need.
     */
    @Override
    public void onSwipe(float percent, int state) {

    }

    @Override
    public void onSwipeBegin() {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onSwipeToCloseBefore() {

    }

    /**
     * 将结果转发给所有 Fragment。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the default handling, every fragment in the support fragment manager receives the
        // same request code, result and data.
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if(mWeakHandler!=null) {
            // Passing null clears every queued message and callback rather than those of one
            // token.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        SwipeBackManager.detachHelper(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, so the content view set up during creation is in place
        // when the swipe helper refreshes.
        SwipeBackManager.refresh(this);
    }
}
