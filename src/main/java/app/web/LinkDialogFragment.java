/*
 * Asks for a link address for the selected note text and sends it to the note page. The selected
 * text is the dialog title. On done, the trimmed address goes with "createLink" as the arguments
 * of the page's execCommand, through the NewNoteActivity presenter. Cancel only closes the dialog.
 */
package app.web;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NewNoteActivity;

/**
 * Makes the note page's selected text a link: the address typed here goes to the page's
 * createLink command.
 */
public class LinkDialogFragment extends DialogFragment {

    /**
     * The text is kept in the arguments because the framework restores them when it recreates the
     * fragment, while constructor parameters would be lost.
     */
    public static LinkDialogFragment newInstance(String selectedText) {
        LinkDialogFragment fragment = new LinkDialogFragment();
        Bundle args = new Bundle();
        args.putString("text", selectedText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The input field is built in code and captured by the done listener, which reads it when
        // pressed.
        final EditText address = new EditText(getActivity());
        address.setHint(R.string.new_note_link_hint);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("text"))
                .setView(address)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.new_note_done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Argument order matters: the command name first, then the address, as
                        // execCommand expects them.
                        JSONArray args = new JSONArray();
                        args.add("createLink");
                        // An empty field still sends an empty address.
                        args.add(address.getText().toString().trim());
                        // The host activity must be a NewNoteActivity; any other host fails the
                        // cast when done is pressed.
                        NewNoteActivity.getPresenter((NewNoteActivity) getActivity()).callJs("execCommand", args);
                    }
                }).create();
    }
}
