/*
 * Pager page that wraps one knowledge card. newInstance stores the knowledge and card ids in the
 * arguments, and onCreate reads them back. Once the lazy base class finds the page visible,
 * loadContent puts a KnowledgeCardFragment into fl_container of the wrapper layout. removeFragment
 * lets the pager adapter drop that child when the page is destroyed.
 */
package app.chapter.detail.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

public class CardFragment extends BaseLazyCardFragment {
    public String knowledgeId, cardId;
    public Fragment fragment;

    public static CardFragment newInstance(String knowledgeId, String cardId) {
        CardFragment fragment = new CardFragment();
        Bundle arguments = new Bundle();
        arguments.putString("knowledgeid", knowledgeId);
        arguments.putString("cardid", cardId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void loadContent() {
        fragment = KnowledgeCardFragment.newInstance(knowledgeId, cardId);
        // Each load builds a new child card; commitAllowingStateLoss lets the replace go through
        // even after state was saved, and that transaction may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void removeFragment() {
        // Only removes a child that is still attached, so calling this before any load or twice
        // does nothing.
        if (fragment != null && fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public View createCardView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chapter_card_wrapper, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was not made through newInstance, and these reads
        // would then throw.
        Bundle arguments = getArguments();
        knowledgeId = arguments.getString("knowledgeid");
        cardId = arguments.getString("cardid");
    }
}
