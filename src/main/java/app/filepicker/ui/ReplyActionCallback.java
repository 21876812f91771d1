/*
 * Action listener bound to one reply text. The primary action copies the text, the secondary
 * action deletes the reply identified by that text, and cancel does nothing.
 */
package app.filepicker.ui;

public class ReplyActionCallback implements ActionHelper.ActionListener {

    public final ReplyFragment fragment;
    public final String text;

    public ReplyActionCallback(ReplyFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onPrimaryAction() {
        ReplyFragment.copyText(fragment, text);
    }

    @Override
    public void onSecondaryAction() {
        ReplyFragment.deleteReply(fragment, text);
    }

    @Override
    public void onCancel() {
    }

}
