/*
 * Lets a search box tell its host about closing and each query change.
 */
package app.core.mobile.study.home;

public interface SearchCallback {
    void onClose();

    boolean onQueryChanged(String query);
}
