package com.elnoren.study.contacts.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The wider contact search (extra "args": "key"); its part fills it.
 */
public class ContactPersonSearchActivity extends AppCompatActivity {
}
