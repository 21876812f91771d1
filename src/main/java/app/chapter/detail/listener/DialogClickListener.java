/*
 * Dialog button handler that first allows network use on the owning KnowledgeCardFragment and then
 * starts its player with the stored url and tag.
 */
package app.chapter.detail.listener;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final KnowledgeCardFragment owner;
    public final String url;
    public final String tag;

    public DialogClickListener(KnowledgeCardFragment owner, String url, String tag) {
        this.owner = owner;
        this.url = url;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        KnowledgeCardFragment.setNetworkAllowed(owner, true);
        KnowledgeCardFragment.startPlayer(owner, url, tag);
    }
}
