package com.elnoren.mobile.group;

/**
 * A reply that names the user, with the circle (group) it was written in.
 */
public class ReplyMe {

    /** The circle a reply came in: its id and name. */
    public static class Circle {
        private long cId;
        private String cName;

        public long getcId() {
            return cId;
        }

        public void setcId(long cId) {
            this.cId = cId;
        }

        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

    private Circle circle;

    public Circle getCircle() {
        return circle;
    }

    public void setCircle(Circle circle) {
        this.circle = circle;
    }
}
