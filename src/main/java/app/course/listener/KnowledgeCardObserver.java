/*
 * Observer that drives a knowledge card view from a Knowledge load. It shows the loading view
 * while loading, and on success hides it and picks a display mode from the loaded cards, while
 * errors only hide it. The rendering calls receive the knowledge captured at construction; the
 * loaded one only decides whether a description exists.
 */
package app.course.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.misavio.common.model.Card;
import com.elnoren.misavio.common.model.Knowledge;

import java.util.List;

import reader.epub.ui.Resource2;
import app.common.util.StringUtils;

public class KnowledgeCardObserver implements Observer<Resource2<Knowledge>> {

    private final KnowledgeCardController host;
    private final Knowledge knowledge;

    public KnowledgeCardObserver(KnowledgeCardController host, Knowledge knowledge) {
        this.host = host;
        this.knowledge = knowledge;
    }

    @Override
    public void onChanged(@Nullable Resource2<Knowledge> resource) {
        if (resource.isLoading()) {
            KnowledgeCardController.getLoadingView(host).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            KnowledgeCardController.getLoadingView(host).setVisibility(View.GONE);
            if (resource.data != null) {
                Knowledge target =  resource.data;
                String currentDes = null;
                if (target != null ) {
                    List<Card> cards = target.cardList;
                    if (cards != null && !cards.isEmpty()) {

                        // stop at the first card that has a description
                        for (Card card : target.cardList) {
                            // If no description is non-blank, currentDes ends as the last blank
                            // one, so the check below still takes the no-description path; for
                            // descriptions [blank, "x"] the loop stops at "x".
                            currentDes = card.description;
                            if (!StringUtils.isBlank(currentDes)) {
                                break;
                            }
                        }
                    }
                }

                if (StringUtils.isBlank(currentDes)) {
                    KnowledgeCardController.showWithoutDescription(host, knowledge);
                } else {
                    KnowledgeCardController.showDescription(host, knowledge);
                }
            } else {
                // Success with null data counts as a failed load, not as a missing description.
                KnowledgeCardController.showLoadFailed(host);
            }
        } else if (resource.isError()) {
            KnowledgeCardController.getLoadingView(host).setVisibility(View.GONE);
        }

    }
}
