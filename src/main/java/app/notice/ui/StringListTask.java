package app.notice.ui;

import a.p.a.c.a_2;

import java.util.List;

/**
 * Holds only the owner fragment and adds no behaviour to a_2.
 */
public class StringListTask extends a_2<List<String>> {

    public final NoticeDetailFragment2 owner;

    public StringListTask(NoticeDetailFragment2 owner) {
        this.owner = owner;
    }
}
