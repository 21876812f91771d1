/*
 * Callback that receives a loaded list of T items.
 */
package app.core.mobile.home;

import java.util.List;

public interface DataCallback<T> {
    void onLoaded(List<T> list);
}
