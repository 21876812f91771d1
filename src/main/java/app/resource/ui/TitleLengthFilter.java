/*
 * Length filter for the folder editor that shows a toast whenever input is cut to fit the maximum
 * given to the constructor.
 */
package app.resource.ui;

import app.base.util.ToastUtils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class TitleLengthFilter extends InputFilter.LengthFilter {

    public final ResourceFolderEditorActivity activity;


    public TitleLengthFilter(ResourceFolderEditorActivity activity, int max) {
        super(max);
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
        // null from LengthFilter means the input is accepted unchanged, so no toast is shown.
        if (filter == null) {
            return null;
        }
        // A result that differs from source means the input was shortened or dropped. The toast
        // text is fixed and does not change with max.
        if (!TextUtils.equals(filter, source)) {
            ToastUtils.show(activity, "最多输入16个字哦");
        }
        return filter;
    }
}
