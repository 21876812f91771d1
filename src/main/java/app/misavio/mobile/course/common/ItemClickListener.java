package app.misavio.mobile.course.common;

import android.view.View;

/**
 * Hears taps on a list with a header: the header view, or a data row with its position and item.
 */
public interface ItemClickListener {
    void onHeaderViewClicked(View view);

    void onDataViewClicked(View view, int position, Object data);
}
