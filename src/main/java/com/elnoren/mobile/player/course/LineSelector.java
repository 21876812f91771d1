package com.elnoren.mobile.player.course;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The course video's addresses grouped by CDN line, in the order the server lists them; within a
 * line, one address a clarity. Moving past the last line starts again at the first.
 */
public class LineSelector {
    private final List<String> lines = new ArrayList<>();
    private final List<List<VideoLineBean>> clarities = new ArrayList<>();
    private int selectLinePosition;
    private int selectClarityPosition;

    public void setLines(List<VideoLineBean> beans) {
        lines.clear();
        clarities.clear();
        if (beans != null) {
            for (VideoLineBean bean : beans) {
                int index = lines.indexOf(bean.getLine());
                if (index < 0) {
                    lines.add(bean.getLine());
                    clarities.add(new ArrayList<VideoLineBean>());
                    index = lines.size() - 1;
                }
                clarities.get(index).add(bean);
            }
        }
        selectLinePosition = 0;
        selectClarityPosition = 0;
    }

    public int getLineCount() {
        return lines.size();
    }

    public int getSelectLinePosition() {
        return selectLinePosition;
    }

    public void setSelectLinePosition(int position) {
        selectLinePosition = lines.isEmpty() ? 0 : position % lines.size();
        setSelectClarityPosition(selectClarityPosition);
    }

    public int getSelectClarityPosition() {
        return selectClarityPosition;
    }

    public void setSelectClarityPosition(int position) {
        int count = getClarities().size();
        selectClarityPosition = count == 0 ? 0 : Math.min(position, count - 1);
    }

    /** The addresses of the selected line, one a clarity. */
    public List<VideoLineBean> getClarities() {
        return clarities.isEmpty() ? new ArrayList<VideoLineBean>() : clarities.get(selectLinePosition);
    }

    /** The selected address, or null when the video names no line. */
    public VideoLineBean getCurrentClarity() {
        List<VideoLineBean> current = getClarities();
        return current.isEmpty() ? null : current.get(selectClarityPosition);
    }
}
