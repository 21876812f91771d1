/*
 * Rebuilds the chapter detail screen each time a Knowledge2 arrives. A null value sets the card
 * index to 2, a layer below 1 reopens the current chapter, and otherwise the card index is set to
 * 1. In that last case a new CardPagerAdapter gets one CardFragment per card, and the tab titles,
 * tab visibility and heading are worked out from the cards and the course settings. All state
 * lives in ChapterDetailActivity and its view model and is reached through their static accessors.
 */
package app.chapter.detail.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.util.StringUtils;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.KnowledgeCard;
import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class KnowledgeObserver implements Observer<Knowledge2> {
    public final ChapterDetailActivity activity;

    public KnowledgeObserver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Knowledge2 knowledgeList) {
        if (knowledgeList == null) {
            ChapterDetailActivity.getViewModel(activity).setCardIndex(2);
            return;
        }

        if (knowledgeList.layer < 1) {
            activity.openChapter(ChapterDetailActivity.getCurrentChapter(activity));
            return;
        }

        ChapterDetailActivity.getViewModel(activity).setCardIndex(1);
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        List<KnowledgeCard> cardList = knowledgeList.cardList;
        if (cardList != null && !cardList.isEmpty()) {
            // Each card's position is rewritten to its list index, so it matches its tab. Tabs are
            // numbered from 1: titles "Intro" and empty give "1 Intro" and "2 ", and a card with
            // an empty title takes the knowledge name as knowledgeTitile.
            for (int i = 0; i < knowledgeList.cardList.size(); i++) {
                KnowledgeCard card = knowledgeList.cardList.get(i);
                card.position = i;
                fragments.add(CardFragment.newInstance(knowledgeList.id, card.id));
                titles.add((i + 1) + " " + (StringUtils.isEmpty(card.title) ? "" : card.title));
                if (StringUtils.isEmpty(card.title)) {
                    card.knowledgeTitile = knowledgeList.name;
                }
            }
        } else {
            // With no cards, one blank page is shown and titles stays empty, so the tab bar is
            // hidden below.
            fragments.add(new BlankCardFragment());
        }

        // Tabs show only for two or more cards: 3 cards get fixed tabs, while 4 or more switch to
        // scrollable tabs.
        ChapterDetailActivity.getTabLayout(activity).setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
        ChapterDetailActivity.getTabLayout(activity).setTabMode(titles.size() > 3 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);

        // A new adapter replaces the old one on every update, so no earlier page fragment is
        // reused.
        ChapterDetailActivity.setPagerAdapter(activity, new CardPagerAdapter(activity.getSupportFragmentManager()));
        ChapterDetailActivity.getViewPager(activity).setAdapter(ChapterDetailActivity.getPagerAdapter(activity));
        // Keeps one page on each side of the current one alive.
        ChapterDetailActivity.getViewPager(activity).setOffscreenPageLimit(1);

        // The adapter is attached empty and filled afterwards; notifyDataSetChanged makes the
        // linked TabLayout rebuild its tabs from the new titles.
        ChapterDetailActivity.getTabLayout(activity).setupWithViewPager(ChapterDetailActivity.getViewPager(activity));
        ChapterDetailActivity.getPagerAdapter(activity).setTitles(titles);
        ChapterDetailActivity.getPagerAdapter(activity).setFragments(fragments);
        ChapterDetailActivity.getPagerAdapter(activity).notifyDataSetChanged();
        ChapterDetailActivity.getViewPager(activity).setCurrentItem(0);

        // label is overwritten from the chapter state before the heading is built.
        knowledgeList.label = ChapterDetailActivity.getViewModel(activity).getChapterState().getChapterLabel();
        Course2 course = ChapterDetailActivity.getViewModel(activity).getChapterState().getCourse();
        String name = knowledgeList.name;
        // A blank or "Number" bullet format puts the label in front, so label 2.1 and name Basics
        // give "2.1 Basics"; "Dot" or any other value keeps the plain name.
        if (StringUtils.isBlank(course.bulletformat) || Objects.equals("Number", course.bulletformat)) {
            name = knowledgeList.label + " " + knowledgeList.name;
        } else if (Objects.equals("Dot", course.bulletformat)) {
            name = knowledgeList.name;
        }
        ChapterDetailActivity.getTitleView(activity).setText(name);
        ChapterDetailActivity.getLoadingView(activity).setVisibility(View.GONE);
    }
}
