/*
 * Screen contract for listing phrases from a JSONArray with a loading indicator.
 */
package app.note.view;

import com.alibaba.fastjson.JSONArray;

public interface PhraseView {
    void showPhraseList(JSONArray phraseArray);

    void showLoading();

    void hideLoading();
}
