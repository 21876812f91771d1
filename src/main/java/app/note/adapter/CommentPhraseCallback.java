package app.note.adapter;

import android.view.View;

/**
 * The phrase composer's events: a phrase typed and added, the last one taken back, the text being
 * typed.
 */
public interface CommentPhraseCallback extends View.OnClickListener {
    void undoPhrase();

    void addPhrase(String phrase);

    void updateCurrentPhrase(String content);
}
