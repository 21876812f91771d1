package com.elnoren.mobile.group.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Creates a group (extra "folderid"); its part fills it.
 */
public class CreateNewGroupActivity extends AppCompatActivity {
}
