/*
 * Dialog that shows a caller-supplied view pinned to the bottom of the screen, full width and as
 * tall as its content. The constructor only stores the view and the two cancel flags, and onCreate
 * applies them, so changes to the public fields take effect only if made before the dialog is
 * first created.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selnevio.garvotor.R;

public class BottomSheetDialog extends Dialog {
    public Context context;
    public View contentView;
    public boolean cancelable;
    public boolean cancelOnTouchOutside;


    /**
     * content becomes the whole dialog body; cancelable governs the back key and outsideCancelable
     * governs taps outside the window.
     */
    public BottomSheetDialog(Context context, View content, boolean cancelable, boolean outsideCancelable) {
        super(context, R.style.bottom_sheet);
        this.context = context;
        this.contentView = content;
        this.cancelable=cancelable;
        this.cancelOnTouchOutside=outsideCancelable;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);

        Window window = getWindow();

        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);

        // Width and height are changed on this attribute object and only reach the window once
        // setAttributes is called.
        WindowManager.LayoutParams wl = window.getAttributes();

        // 宽度铺满，高度自适应
        wl.width=WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

    }
}
