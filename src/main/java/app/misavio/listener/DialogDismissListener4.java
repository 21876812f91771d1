/*
 * Dialog button listener that only dismisses the dialog it is attached to; the stored owner is not
 * read here.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DialogDismissListener4 implements DialogInterface.OnClickListener {

    /**
     * 外部类实例
     */
    public final DialogHost owner;

    /**
     * 构造器
     *
     * @param owner 外部类实例
     */
    public DialogDismissListener4(DialogHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
