package com.elnoren.mobile.misavio.coursescreen;

/**
 * A projector's answer to a page command: the page it shows, with its animation steps.
 */
public class ResultItem {

    /** A projected page: its number and how many animation steps it has. */
    public static class PageInfo {
        private final int page;
        private final int animCount;

        public PageInfo(int page, int animCount) {
            this.page = page;
            this.animCount = animCount;
        }

        public int getPage() {
            return page;
        }

        public int getAnimCount() {
            return animCount;
        }
    }

    private final PageInfo pageInfo;

    public ResultItem(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
