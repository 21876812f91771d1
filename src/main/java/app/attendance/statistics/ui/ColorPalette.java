/*
 * Gives each name a fixed display colour and returns it as an Android colour int. All names share
 * one static map for every caller. A new name takes the palette slot given by the map's current
 * size. Once the 15 palette entries are used up, new names get random hex colours that are not
 * already in the map. getColor assigns a colour on first use, so callers need not assign first,
 * and clearColors makes the next names start again at the first palette entry.
 */
package app.attendance.statistics.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ColorPalette {

    public static final String[] palette = new String[] {
            "#ff555d", "#ff8d27", "#5e8bff", "#37e08f",
            "#a468ff", "#ffc21d", "#e14fea", "#ff7faf", "#3de3d9",
            "#00b5f9", "#75c6a3", "#62e3ff", "#b7ef7b", "#da86a0", "#91a0ca"};

    /**
     * Maps each name to a "#rrggbb" string; its size also decides which palette slot the next new
     * name receives.
     */
    public static final Map<String, String> assignedColors = new ArrayMap<>();

    public static final Random random = new Random();

    public static void assignColors(List<String> names) {
        if (names == null || names.isEmpty()) {
            return;
        }
        String[] name = new String[names.size()];
        names.toArray(name);
        assignColors(name);
    }

    /**
     * Builds "#RRGGBB" from three random channels from 0 to 255, each padded to two hex digits (10
     * becomes "A", then "0A"), and calls itself again whenever the result equals a colour already
     * assigned.
     */
    public static String generateRandomColor() {
        String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;

        String c = "#" + r + g + b;
        for (String a : assignedColors.values()) {
            if (c.equals(a)) {
                return generateRandomColor();
            }
        }
        return c;
    }

    public static void assignColors(String[] names) {
        if (names == null || names.length == 0) {
            return;
        }
        // Names already in the map are dropped first, so calling this again never changes an
        // existing colour; if no name is new, nothing happens.
        if (!assignedColors.isEmpty()) {
            int count = 0;
            for (String name : names) {
                if (!assignedColors.containsKey(name)) {
                    count++;
                }
            }
            if (count == 0) {
                return;
            } else {
                String[] tmpNames = new String[count];
                int i = 0;
                for (String name : names) {
                    if (!assignedColors.containsKey(name)) {
                        tmpNames[i] = name;
                        i++;
                    }
                }
                names = tmpNames;
            }
        }
        // The slot index is the map size plus the name's position among the new names. With 13
        // colours assigned and 4 new names, the first two get palette[13] and palette[14] and the
        // other two get random colours.
        int count = assignedColors.size();
        for (int i=0; i<names.length; i++) {
            if (count + i < palette.length) {
                putColor(names[i], palette[count + i]);
            } else {
                putColor(names[i], generateRandomColor());
            }
        }
    }

    public static void putColor(String name, String color) {
        assignedColors.put(name, color);
    }

    public static void clearColors() {
        assignedColors.clear();
    }

    public static int getColor(String name) {
        String color = assignedColors.get(name);
        if (TextUtils.isEmpty(color)) {
            assignColors(new String[] {name});
            color = assignedColors.get(name);
            return Color.parseColor(color);
        }
        return Color.parseColor(color);
    }
}
