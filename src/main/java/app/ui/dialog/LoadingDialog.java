/*
 * Progress dialog whose window shows a custom layout with a single text label, sized to wrap its
 * content. The constructors store the label text and onCreate inflates the layout and writes that
 * text into it, so loadingText must be set before the dialog is first shown.
 */
package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnevio.garvotor.R;

public class LoadingDialog extends ProgressDialog {
    public String loadingText;

    public LoadingDialog(Context context, String loadingText) {
        super(context, R.style.LoadingViewDialog);
        this.loadingText = loadingText;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingViewDialog);
        this.loadingText = "加载中...";
    }

    /**
     * Uses the caller's theme instead of the loading style and leaves loadingText null, so the
     * label receives null when the dialog is created.
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The back key cancels but outside taps do not. setContentView must run before findViewById,
     * because the label only exists once the layout is inflated.
     */
    private void setupLoadingView(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.loading_view_layout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        TextView textView = findViewById(R.id.tv_load_dialog);
        textView.setText(loadingText);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLoadingView(getContext());

    }

    @Override
    public void show() {

        super.show();
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

}
