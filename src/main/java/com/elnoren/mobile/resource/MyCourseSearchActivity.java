package com.elnoren.mobile.resource;

import android.support.v7.app.AppCompatActivity;

/**
 * The wider course search (extra "args": "key"); its part fills it.
 */
public class MyCourseSearchActivity extends AppCompatActivity {
}
