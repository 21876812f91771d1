/*
 * Lists praising users from a JSON string that start() writes with Gson and onCreate parses back.
 * Each tapped row opens LoginInfoActivity with that user's uid.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.group.listener.PraiseUserBackClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Who praised a topic (extra "praiseUsers", the topic body's praisers as JSON): their names; a
 * tap opens the user.
 */
public class PraiseUserActivity extends AppCompatActivity {

    public static void start(Context context, List<PraiseUser> users) {
        Intent intent = new Intent(context, PraiseUserActivity.class);
        // Passing the list as JSON needs no Parcelable on PraiseUser.
        intent.putExtra("praiseUsers", new Gson().toJson(users));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_readers);
        // The TypeToken keeps the generic element type for Gson. The extra must be present, since
        // Gson returns null for a null string and users.size() would then throw.
        List<PraiseUser> users = new Gson().fromJson(getIntent().getStringExtra("praiseUsers"),
                new TypeToken<List<PraiseUser>>() {
                }.getType());
        ((TextView) findViewById(R.id.tvTitle)).setText(getString(R.string.topic_praise_users_title, users.size()));
        findViewById(R.id.btnLeft).setOnClickListener(new PraiseUserBackClickListener(this));
        // Names are kept in the same order as users, so a row position indexes both lists.
        List<String> names = new ArrayList<>();
        for (PraiseUser user : users) {
            names.add(user.getUname());
        }
        ListView list = findViewById(R.id.lvReaders);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, LoginInfoActivity.class);
            // The uid is passed as a string, e.g. 42 becomes "42".
            intent.putExtra("uid", String.valueOf(users.get(position).getUid()));
            startActivity(intent);
        });
    }
}
