package com.elnoren.mobile.resource.home;

import android.support.v7.app.AppCompatActivity;

/**
 * The search of open groups (extra "keyword"); its part fills it.
 */
public class GroupOnLineSearchActivity extends AppCompatActivity {
}
