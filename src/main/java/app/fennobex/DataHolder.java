/*
 * Hands an object from one screen to the next by keeping it in a static map under a random UUID
 * and putting only that id into the launching Intent. The receiving side calls fromIntent or
 * fromId to look the holder up. By default, getData returns the payload and also drops the map
 * entry, so a second lookup yields null. A holder also leaves the map when its LifecycleOwner
 * reaches ON_DESTROY, unless removeOnDestroy has been cleared first.
 */
package app.fennobex;

import app.framework.lib.base.StatisticsController;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DataHolder<T> {
    public static final String EXTRA_HOLDER_ID = "_data_holder_id";
    /**
     * Read when the owner is destroyed; clearing it keeps the holder in the map past that point
     * until it is read or released.
     */
    public boolean removeOnDestroy = true;
    /**
     * When true, the first getData call unregisters the holder, but the instance itself keeps its
     * data for anyone still holding a reference.
     */
    public boolean releaseOnGet = true;
    public String holderId;

    public T data;

    /**
     * Registry keyed by holder id: a holder is in it from its creation until it is read, released
     * or its owner is destroyed.
     */
    public static Map<String, DataHolder> holders = new HashMap<>();

    /**
     * 释放DataHolder
     */
    public static void releaseHolder(DataHolder holder) {
        if (holder != null) {
            removeHolder(holder.getHolderId());
        }
    }

    /**
     * The class argument is never read; it only fixes T, so create(owner, String.class) yields a
     * DataHolder<String>.
     */
    public static <T> DataHolder<T> create(LifecycleOwner owner, Class<T> clazz) {
        return new DataHolder<>(owner);
    }

    public DataHolder(LifecycleOwner owner) {
        // A fresh UUID per holder keeps ids distinct, so putting this holder in the map does not
        // overwrite another holder's entry.
        holderId = UUID.randomUUID().toString();
        holders.put(holderId, this);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override

            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                // Only ON_DESTROY is acted on; every other lifecycle event passes through
                // unchanged.
                if (event == Lifecycle.Event.ON_DESTROY)
                    if (removeOnDestroy) {
                        DataHolder.removeHolder(holderId);
                    }
            }
        });
    }

    public DataHolder<T> setRemoveOnDestroy(boolean removeOnDestroy) {
        this.removeOnDestroy = removeOnDestroy;
        return this;
    }

    public DataHolder<T> setReleaseOnGet(boolean releaseOnGet) {
        this.releaseOnGet = releaseOnGet;
        return this;
    }

    public String getHolderId() {
        return holderId;
    }

    /**
     * Unregistering happens before returning, so a second fromId with the same id returns null
     * while this call still returns the data.
     */
    public T getData() {
        if (releaseOnGet) {
            removeHolder(holderId);
        }
        return data;
    }

    public DataHolder<T> setData(T data) {
        this.data = data;
        return this;
    }

    public static <T> DataHolder<T> fromIntent(Intent intent, Class<T> tClass) {
        return fromId(intent.getStringExtra(EXTRA_HOLDER_ID), tClass);
    }

    /**
     * Returns null for an unknown id, for one removed by getData, releaseHolder or destruction,
     * and for a null id; the cast to DataHolder<T> is not checked against tClass.
     */
    public static <T> DataHolder<T> fromId(String holderId, Class<T> tClass) {
        return holders.get(holderId);
    }

    public static void removeHolder(String holderId) {
        holders.remove(holderId);
    }

    public void start(Context context, StatisticsController controller) {
        start(context, controller, this);
    }

    public void startForResult(Activity context, StatisticsController controller, int requestCode) {
        startForResult(context, controller, requestCode, this);
    }

    public void startForResult(Fragment context, StatisticsController controller, int requestCode) {
        startForResult(context, controller, requestCode, this);
    }

    /**
     * The static starters do nothing for a null holder, so a fromId result can be passed straight
     * through.
     */
    public static void start(Context context, StatisticsController controller, DataHolder holder) {
        if (holder == null) {
            return;
        }
        context.startActivity(buildIntent(controller, holder));
    }

    public static void startForResult(Activity context,
                                      StatisticsController controller,
                                      int requestCode,
                                      DataHolder holder) {
        if (holder == null) {
            return;
        }
        context.startActivityForResult(buildIntent(controller, holder), requestCode);
    }

    public static void startForResult(Fragment context, StatisticsController controller, int requestCode, DataHolder holder) {
        if (holder == null) {
            return;
        }
        context.startActivityForResult(buildIntent(controller, holder), requestCode);
    }

    /**
     * The controller supplies the target Intent; only the holder id travels in it under
     * EXTRA_HOLDER_ID, never the data itself.
     */
    public static Intent buildIntent(StatisticsController controller, DataHolder holder) {
        Intent intent = controller.createIntent();
        intent.putExtra(EXTRA_HOLDER_ID, holder.getHolderId());
        return intent;
    }
}
