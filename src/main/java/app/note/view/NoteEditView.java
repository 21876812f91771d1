/*
 * Operations a note-editing screen provides: showing a voice note, loading state, JSON results,
 * messages, errors, and a list of PhraseBean entries.
 */
package app.note.view;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.PhraseBean;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public interface NoteEditView {
    void showVoiceNote(VoiceNoteItem item);

    void showLoading();

    void hideLoading();

    void showResult(String title, JSONObject jsonObject);

    void showMessage(String message);

    void showError(String error);

    void setLoading(boolean show);

    void showPhrases(List<PhraseBean> phraseBeanList);
}
