/*
 * Replaces the fragment's full resource list with newly loaded resources and reruns the resource
 * search for the current keyword, so the shown results follow the fresh data.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

import app.core.mobile.home.DataCallback;

public class ResourceListRefreshCallback implements DataCallback<Resource> {
    public final NewHomeSearchFragment fragment;

    public ResourceListRefreshCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<Resource> resourceList) {
        // Clear then addAll makes this a replacement, not an append.
        NewHomeSearchFragment.getAllResources(fragment).clear();
        NewHomeSearchFragment.getAllResources(fragment).addAll(resourceList);
        NewHomeSearchFragment.searchResources(fragment, NewHomeSearchFragment.getKeyword(fragment));
    }
}
