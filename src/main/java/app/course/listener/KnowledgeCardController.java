/*
 * Shows a progress bar, a title and a description in one column. It asks for the cards of one
 * chapter by its course id and chapter id, using a parser of its own. The parser keeps the parsed
 * chapter in loaded. KnowledgeCardObserver receives the result and fills the views through the
 * static methods. showDescription reads loaded, so it relies on a parse having succeeded first.
 */
package app.course.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Card;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.ApiUrls;
import app.common.util.StringUtils;
import app.config.ApiConfig;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import app.teaching.CourseApi;
import okhttp3.ResponseBody;

/**
 * A chapter's card description (arguments courseId, knowledge): the chapter's cards are read and
 * the first description shown, else a line that it has none (KnowledgeCardObserver). The tree
 * names no opener.
 */
public class KnowledgeCardController extends Fragment {
    public static final String ARG_COURSE_ID = "courseId";
    public static final String ARG_KNOWLEDGE = "knowledge";

    private ProgressBar loadingView;
    private TextView titleView;
    private TextView descriptionView;
    private Knowledge loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        loadingView = new ProgressBar(getContext());
        root.addView(loadingView);
        titleView = new TextView(getContext());
        root.addView(titleView);
        descriptionView = new TextView(getContext());
        root.addView(descriptionView);
        // The chapter arrives as a Serializable argument, and its id forms the cards address.
        Knowledge knowledge = (Knowledge) getArguments().getSerializable(ARG_KNOWLEDGE);
        ApiClient.newBuilder()
                .parser(new ResponseParser<Knowledge>() {
                    @Override
                    public Knowledge parse(ResponseBody body) throws java.io.IOException {
                        // The whole body is read as one string and parsed here, before the
                        // observer sees the result.
                        return parseCards(body.string());
                    }
                })
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .fetchKnowledge(ApiUrls.getKnowledgeCardsUrl(getArguments().getString(ARG_COURSE_ID), knowledge.id))
                .observe(this, new KnowledgeCardObserver(this, knowledge));
        return root;
    }

    /** The chapter of the answer with its cards; null when it holds none. */
    private Knowledge parseCards(String json) {
        try {
            // The expected answer is {"data": [{..., "card": {"data": [...]}}]}, and only the
            // first item is used. A missing or empty data array gives null.
            JSONArray data = new JSONObject(json).optJSONArray("data");
            if (data == null || data.length() == 0) {
                return null;
            }
            JSONObject item = data.getJSONObject(0);
            Knowledge knowledge = new Gson().fromJson(item.toString(), Knowledge.class);
            // cardList is always a list, empty when the item has no card object or no card data.
            knowledge.cardList = new ArrayList<>();
            JSONObject cards = item.optJSONObject("card");
            JSONArray list = cards == null ? null : cards.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                knowledge.cardList.add(new Gson().fromJson(list.getJSONObject(i).toString(), Card.class));
            }
            // Kept only when parsing succeeds, for showDescription to read.
            loaded = knowledge;
            return knowledge;
        } catch (Exception e) {
            // Bad JSON or a Gson failure gives null, the same as an answer with no data.
            return null;
        }
    }

    public static View getLoadingView(KnowledgeCardController host) {
        return host.loadingView;
    }

    /** The chapter's name and the first description of its cards. */
    public static void showDescription(KnowledgeCardController host, Knowledge knowledge) {
        host.titleView.setText(knowledge.label + " " + knowledge.name);
        // The first card with a non-blank description wins. Its HTML is turned into plain text and
        // trimmed. If no card has one, the description view is left unchanged.
        for (Card card : host.loaded.cardList) {
            if (!StringUtils.isBlank(card.description)) {
                host.descriptionView.setText(Html.fromHtml(card.description).toString().trim());
                return;
            }
        }
    }

    public static void showWithoutDescription(KnowledgeCardController host, Knowledge knowledge) {
        host.titleView.setText(knowledge.label + " " + knowledge.name);
        // The title is still shown, with a fixed line in place of the description.
        host.descriptionView.setText(R.string.course_card_no_description);
    }

    public static void showLoadFailed(KnowledgeCardController host) {
        host.descriptionView.setText(R.string.course_card_load_failed);
    }
}
