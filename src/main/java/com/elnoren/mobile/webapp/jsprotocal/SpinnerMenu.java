package com.elnoren.mobile.webapp.jsprotocal;

/**
 * A drop-down menu's entries: each child is a label (menu) and the value it stands for.
 */
public class SpinnerMenu {

    public static class SpinnerChild {
        private final String menu;
        private final String value;

        public SpinnerChild(String menu, String value) {
            this.menu = menu;
            this.value = value;
        }

        public String getMenu() {
            return menu;
        }

        public String getValue() {
            return value;
        }
    }
}
