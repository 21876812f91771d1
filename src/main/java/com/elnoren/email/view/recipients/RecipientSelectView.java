package com.elnoren.email.view.recipients;

import android.content.Context;
import android.util.AttributeSet;

import com.elnoren.email.bean.Recipient;

/** A To, Cc or Bcc field: its tokens are mail addresses. */
public class RecipientSelectView extends TokenCompleteTextView<Recipient> {

    public RecipientSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Recipient defaultObject(String completionText) {
        return new Recipient(completionText);
    }
}
