/*
 * Shows the filter labels as a full-width popup. The list gets a FilterLabelAdapter over the given
 * labels, the confirm button hands that same list to the listener and closes the popup, and any
 * closing, confirm included, reaches the listener's onDismiss.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.List;

/** The mission library's filters under its filter button: "确定" hands the ticked labels on. */
public class FilterLabelPopup extends PopupWindow {

    public interface GroupResourceListener {
        void onLabelsSelected(List<FilterLabelBean> data);

        void onDismiss();
    }

    public FilterLabelPopup(Context context, List<FilterLabelBean> labels, GroupResourceListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.course_filter_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        ((ListView) getContentView().findViewById(R.id.course_filter_labels)).setAdapter(new FilterLabelAdapter(context, labels));
        getContentView().findViewById(R.id.course_filter_confirm).setOnClickListener(v -> {
            // The whole list the popup was built with is passed, not a copy made here, so the
            // listener reads each label's state as the adapter left it.
            listener.onLabelsSelected(labels);
            dismiss();
        });
        setOnDismissListener(listener::onDismiss);
    }
}
