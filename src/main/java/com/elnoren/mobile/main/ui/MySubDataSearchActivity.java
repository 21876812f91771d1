package com.elnoren.mobile.main.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The wider resource search (extra "args": "key"); its part fills it.
 */
public class MySubDataSearchActivity extends AppCompatActivity {
}
