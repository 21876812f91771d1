/*
 * Caps the rename dialog's input at 16 characters and switches its confirm button on or off.
 * onTextChanged records where the latest edit landed and how many characters it inserted.
 * afterTextChanged then makes the confirm button clickable and blue for non-empty text, or
 * unclickable and gray for empty text. When the text exceeds the limit, it also rebuilds the text
 * to 16 characters, moves the cursor and shows a centered toast.
 */
package app.editor.html;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Toast;

import com.elnoren.libhtmleditor.R;

import app.common.util.StringUtils;

public class LimitTextWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 16;
    public final RichEditorFragment editor;

    public LimitTextWatcher(RichEditorFragment editor) {
        this.editor = editor;
    }

    /**
     * start and count keep the position and inserted length from the last onTextChanged;
     * afterTextChanged reads them to find the new input.
     */
    public int start;
    public int count;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.start = start;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString();
        if (s != null && !StringUtils.isEmpty(s.toString())) {
            RichEditorFragment.getRenameDialog(editor).getConfirmView().setClickable(true);
            RichEditorFragment.getRenameDialog(editor).getConfirmView().setTextColor(editor.getResources().getColor(R.color.normal_blue));
            if (string.length() > MAX_LENGTH) {
                // 保留光标后的内容，截断新输入的部分
                String afterInput = "";
                // Example: 20 chars with 5 inserted at start 3. afterInput is the 12 chars from
                // index 8 and beforeInput is the first 4, giving 16. If the text after the edit
                // alone exceeds 16, only the first 16 chars are kept.
                if (string.length() - (start + count) <= MAX_LENGTH) {
                    afterInput = string.substring(start + count);
                }
                // beforeInput fills whatever room afterInput leaves. When afterInput is empty, it
                // is simply the first 16 characters.
                String beforeInput = string.substring(0, MAX_LENGTH - afterInput.length());
                // setText runs this watcher again. The rebuilt text is exactly 16 characters, so
                // that second pass only re-enables the confirm button and does not truncate.
                RichEditorFragment.getRenameDialog(editor).getEditText().setText(beforeInput + afterInput);
                // The cursor is placed where the kept part of the new input ends, just before any
                // text that followed it.
                RichEditorFragment.getRenameDialog(editor).getEditText().setSelection(beforeInput.length());
                Toast toast = RichEditorFragment.makeToast(editor, editor.getContext(), "最多输入16个字");
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            RichEditorFragment.getRenameDialog(editor).getConfirmView().setClickable(false);
            RichEditorFragment.getRenameDialog(editor).getConfirmView().setTextColor(editor.getResources().getColor(R.color.normal_gray));
        }
    }
}
