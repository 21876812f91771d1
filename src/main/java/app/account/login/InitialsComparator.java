/*
 * Orders NationalCode entries by their initials, comparing UTF-16 characters one at a time so the
 * sign matches String.compareTo.
 */
package app.account.login;

import com.elnoren.mobile.study.account.NationalCode;

import java.util.Comparator;

public class InitialsComparator implements Comparator<NationalCode> {

    @Override
    public int compare(NationalCode o1, NationalCode o2) {
        // Identical entries, null entries and entries without initials all compare as equal (0).
        if (o1 == o2 || o1 == null || o2 == null || o1.getInitials() == null || o2.getInitials() == null) {
            return 0;
        }
        String in1 = o1.getInitials();
        String in2 = o2.getInitials();
        // The first differing character decides: "CN" against "CA" gives 1 because 'N' is above
        // 'A'. When one value is a prefix of the other, the shorter comes first.
        for (int i = 0; i < in1.length() && i < in2.length(); i++) {
            int code1 = in1.charAt(i);
            int code2 = in2.charAt(i);
            if (code1 < code2) {
                return -1;
            } else if (code1 > code2) {
                return 1;
            }
        }
        if (in1.length() < in2.length()) {
            return -1;
        } else if (in1.length() > in2.length()) {
            return 1;
        }
        return 0;
    }
}
