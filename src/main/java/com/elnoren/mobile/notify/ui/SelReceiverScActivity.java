package com.elnoren.mobile.notify.ui;

/** The receiver picker for the copied receivers (cc): the same types, its own listeners. */
public class SelReceiverScActivity extends SelReceiverActivity {
}
