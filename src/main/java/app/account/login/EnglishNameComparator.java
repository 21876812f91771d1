/*
 * Orders NationalCode entries by English name, comparing UTF-16 characters one at a time so the
 * sign matches String.compareTo.
 */
package app.account.login;

import com.elnoren.mobile.study.account.NationalCode;

import java.util.Comparator;

public class EnglishNameComparator implements Comparator<NationalCode> {

    @Override
    public int compare(NationalCode o1, NationalCode o2) {
        // Identical entries, null entries and entries without an English name all compare as equal
        // (0).
        if (o1 == o2 || o1 == null || o2 == null || o1.getEn() == null || o2.getEn() == null) {
            return 0;
        }
        String en1 = o1.getEn();
        String en2 = o2.getEn();
        // The first differing character decides: "China" against "Chile" gives 1 because 'n' is
        // above 'l'. When one name is a prefix of the other, the shorter comes first.
        for (int i = 0; i < en1.length() && i < en2.length(); i++) {
            int code1 = en1.charAt(i);
            int code2 = en2.charAt(i);
            if (code1 < code2) {
                return -1;
            } else if (code1 > code2) {
                return 1;
            }
        }
        if (en1.length() < en2.length()) {
            return -1;
        } else if (en1.length() > en2.length()) {
            return 1;
        }
        return 0;
    }
}
