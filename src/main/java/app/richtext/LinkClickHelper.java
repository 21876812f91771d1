package app.richtext;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Makes the web addresses and phone numbers in a text tappable: a tap on an address or a number,
 * or a long press on a text that holds an address, tells the callback.
 */
public class LinkClickHelper {

    public abstract static class Callback {
        public abstract void onLinkClick(String content);

        public abstract void onLinkLongClick(String content);

        public abstract void onPhoneClick(String phone);

        /** Whether a long press on a link ends there (else the view handles it too). */
        public boolean consumeClick() {
            return false;
        }
    }

    public static void linkify(TextView view, Callback callback) {
        SpannableString text = new SpannableString(view.getText());
        String firstLink = null;
        Matcher web = Patterns.WEB_URL.matcher(text);
        while (web.find()) {
            String link = web.group();
            firstLink = firstLink == null ? link : firstLink;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onLinkClick(link);
                }
            }, web.start(), web.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Matcher phone = Patterns.PHONE.matcher(text);
        while (phone.find()) {
            if (text.getSpans(phone.start(), phone.end(), ClickableSpan.class).length > 0 || phone.group().length() < 7) {
                continue;
            }
            String number = phone.group();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    callback.onPhoneClick(number);
                }
            }, phone.start(), phone.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        if (firstLink != null) {
            String link = firstLink;
            view.setOnLongClickListener(v -> {
                callback.onLinkLongClick(link);
                return callback.consumeClick();
            });
        }
    }
}
