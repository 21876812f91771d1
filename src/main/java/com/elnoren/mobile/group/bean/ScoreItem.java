package com.elnoren.mobile.group.bean;

/**
 * The score of a topic or a reply: the user's own score and the range a score may take.
 */
public class ScoreItem {
    private double my_score;
    private ScoreRange scoreRange;

    public double getMy_score() {
        return my_score;
    }

    public void setMy_score(double my_score) {
        this.my_score = my_score;
    }

    public ScoreRange getScoreRange() {
        return scoreRange;
    }

    public static class ScoreRange {
        private double maxscore;
        private double minscore;

        public double getMaxscore() {
            return maxscore;
        }

        public double getMinscore() {
            return minscore;
        }
    }
}
