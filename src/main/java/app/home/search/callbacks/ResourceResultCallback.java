/*
 * Replaces the fragment's resource cache with the loaded resources. Unlike the refresh callback,
 * it starts no search, sets no loading flags and refreshes no views.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

import app.core.mobile.home.DataCallback;

public class ResourceResultCallback implements DataCallback<Resource> {
    public final NewHomeSearchFragment fragment;

    public ResourceResultCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<Resource> resourceList) {
        NewHomeSearchFragment.getResourceCache(fragment).clear();
        NewHomeSearchFragment.getResourceCache(fragment).addAll(resourceList);
    }
}
