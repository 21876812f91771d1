package app.note.adapter;

import com.selnevio.garvotor.entity.PhraseBean;

/**
 * The comment composer's typing slot, last among the phrases put together: its text is the phrase
 * being typed.
 */
public class PhraseInputItem extends PhraseBean {
    public PhraseInputItem() {
        super("");
    }

    public String getText() {
        return getContent();
    }

    public void setText(String text) {
        updateContent(text);
    }
}
