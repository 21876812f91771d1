package com.elnoren.mobile.group.branch;

import android.support.v7.app.AppCompatActivity;

/**
 * The wider group search (extra "keyword"); its part fills it.
 */
public class GroupSearchActivity extends AppCompatActivity {
}
