/*
 * Keeps one shared list of recent strings, created on the first getInstance call. It ignores
 * duplicates and drops its oldest entries once it grows past 99.
 */
package app.notice.select;

import java.util.ArrayList;
import java.util.List;

public class RecentList {


    public static RecentList instance;
    public List<String> items = new ArrayList<>();

    public static RecentList getInstance(){
        if(instance == null){
            instance = new RecentList();
        }
        return instance;
    }
    public boolean contains(String notice){
        return items.contains(notice);
    }
    public void add(String notice){
        int max = 99;
        if (!items.contains(notice)) {
            if (items.size() > max) {
                // Removing indices 10 down to 0 drops the 11 oldest entries without shifting later
                // targets: a list of 100 shrinks to 89, then the new item makes 90.
                for (int i = 10; i >= 0; i--) {
                    items.remove(i);
                }
            }
            items.add(notice);
        }
    }

}
