package app.market;

import android.app.Activity;

import app.resource.ui.ResourceOpener;

import com.elnoren.mobile.resource.Resource;

/**
 * A resource picked in a market of the given app type opens.
 */
public class MarketSelectListener {
    public final Activity activity;
    public final String appType;

    public MarketSelectListener(Activity activity, String appType) {
        this.activity = activity;
        this.appType = appType;
    }

    public void onResourceSelected(Resource resource) {
        new ResourceOpener().open(activity, null, resource);
    }
}
