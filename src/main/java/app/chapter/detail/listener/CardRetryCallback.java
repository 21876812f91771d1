/*
 * Retries a card load by asking the owning KnowledgeCardFragment to load the page for the stored
 * key again.
 */
package app.chapter.detail.listener;

import app.common.callback.ActionCallback;

public class CardRetryCallback implements ActionCallback {
    public final KnowledgeCardFragment owner;
    public final String key;

    public CardRetryCallback(KnowledgeCardFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onAction() {
        owner.loadContentPage(key);
    }
}
