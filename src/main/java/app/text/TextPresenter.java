/*
 * Shows a decoded text in a dialog whose copy button puts it on the clipboard and confirms with a
 * toast. An open button is added only when the text is a network address; it starts a VIEW intent
 * from the fragment.
 */
package app.text;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.URLUtil;

import com.elnoren.mobile.R;

import app.base.util.ToastUtils;

/**
 * Shows a text read from a picture (a QR code): it can be copied, and an address opened.
 */
public class TextPresenter {
    private final Fragment fragment;

    public TextPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void present(final String text) {
        final Context context = fragment.getActivity();
        // A fragment that is not attached has no activity, so nothing is shown.
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(R.string.text_copy, (d, which) -> {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip has a null label, which the clipboard accepts; only the text
                    // matters.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastUtils.show(context, R.string.text_copied);
                });
        // URLUtil.isNetworkUrl accepts only http and https addresses, so other schemes get no open
        // button.
        if (URLUtil.isNetworkUrl(text)) {
            builder.setNeutralButton(R.string.text_open, (d, which) ->
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text))));
        }
        builder.show();
    }
}
