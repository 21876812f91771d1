package app.filepicker.ui;

/**
 * Fetches a note page's replies from the note server; with scroll the list then shows the reply
 * at position.
 */
public class ReplyLoader {
    private final NoteDetailFragment fragment;

    private ReplyLoader(NoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static ReplyLoader getLoader(NoteDetailFragment fragment) {
        return new ReplyLoader(fragment);
    }

    public void load(int position, boolean scroll) {
        NoteDetailFragment.invokeLoadReplies(fragment, position, scroll);
    }
}
