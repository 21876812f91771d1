/*
 * Message handler that holds its activity through WeakHandler and hands each dispatched message to
 * the owning BaseProtectionActivity's handleMessage.
 */
package a.f.n.base;

import android.app.Activity;
import android.os.Message;

import app.lib.core.util.WeakHandler;

/**
 * 基于 {@link BaseProtectionActivity} 的弱引用消息处理器。
 */
public class ActivityWeakHandler extends WeakHandler<Activity> {

    public final BaseProtectionActivity owner;

    public ActivityWeakHandler(BaseProtectionActivity owner, Activity reference) {
        super(reference);
        this.owner = owner;
    }

    @Override
    public void dispatchMessage(Activity target, Message msg) {
        // The target taken from the weak reference is ignored; delivery always goes to owner.
        owner.handleMessage(msg);
    }
}
