/*
 * Loads the signed-in user's contacts once on a worker thread, then filters them in memory on
 * every text change. The loaded list lives in contacts, while the adapter holds only the current
 * matches, which filter rebuilds from scratch each time. The loaded flag keeps the no-result tip
 * hidden until the load finishes, so a keyword typed early does not report "no match" while data
 * is still coming.
 */
package com.elnoren.study.contacts.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;
import app.login.account.LoginInfoNavigator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The wider contact search (extra "key", also inside "args"): the user's contacts whose names hold
 * the keyword typed; a contact opens the person's info.
 */
public class ContactPersonSearchActivity extends AppCompatActivity implements TextWatcher {
    private final List<ContactPersonInfo> contacts = new ArrayList<>();
    private ArrayAdapter<ContactPersonInfo> adapter;
    private EditText searchEditText;
    private TextView tipView;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_search);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        tipView = findViewById(R.id.tvNoDataTip);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = findViewById(R.id.lvContacts);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter holds only the filtered matches, so the position picks from what is on
            // screen, not from contacts.
            ContactPersonInfo contact = adapter.getItem(position);
            LoginInfoNavigator.startLoginInfo(this, contact.getUid(), contact.getPuid());
        });
        searchEditText = findViewById(R.id.etSearch);
        String key = getIntent().getStringExtra("key");
        Bundle args = getIntent().getBundleExtra("args");
        // The plain "key" extra wins, and the one inside "args" is used only when it is absent.
        // For example, key null and args holding key "li" prefills "li".
        searchEditText.setText(key == null && args != null ? args.getString("key") : key);
        // The watcher is added after the prefill, so setText does not run filter; the first
        // filtering happens when the load completes.
        searchEditText.addTextChangedListener(this);
        load();
    }

    /**
     * The signed-in user's contacts, which come with the home search's lists; empty when the load
     * fails. Blocking: for worker threads.
     */
    public static List<ContactPersonInfo> fetchContacts() {
        String url = String.format(NewHomeSearchFragment.DATA_URL, AccountManager.getInstance().getAccount().getPuid());
        try {
            // The reply must be a JSON object. Its "contacts" member is mapped to persons, and
            // without that member the empty list is returned.
            JsonObject data = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
            if (data.has("contacts")) {
                return GsonHolder.get().fromJson(data.get("contacts"), new TypeToken<List<ContactPersonInfo>>() {
                }.getType());
            }
        } catch (RuntimeException e) {
            // JSON syntax errors and a non-object reply both surface as RuntimeException, so a bad
            // reply ends in the empty list instead of crashing the worker.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private void load() {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<ContactPersonInfo> result = fetchContacts();
            // Results are applied on the main thread, because the adapter and views may only be
            // touched there.
            handler.post(() -> {
                contacts.clear();
                contacts.addAll(result);
                loaded = true;
                filter();
            });
        }).start();
    }

    private void filter() {
        // Both sides are upper-cased, which makes the match a case-insensitive substring test. The
        // keyword " li " becomes "LI" and matches both "Li Wei" and "Ali".
        String keyword = searchEditText.getText().toString().trim().toUpperCase();
        adapter.clear();
        // An empty keyword lists nothing, rather than every contact.
        if (!keyword.isEmpty()) {
            for (ContactPersonInfo contact : contacts) {
                if (contact.getName() != null && contact.getName().toUpperCase().contains(keyword)) {
                    adapter.add(contact);
                }
            }
        }
        // The tip shows only when loading is done, a keyword is typed and nothing matched.
        tipView.setVisibility(loaded && !keyword.isEmpty() && adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        filter();
    }
}
