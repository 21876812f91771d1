package com.elnoren.mobile.notify.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * The screen on which a notice is written (the notice part writes it; the chapter screen opens it
 * with the chapter attached).
 */
public class CreateNoticeActivity2 extends AppCompatActivity {
}
