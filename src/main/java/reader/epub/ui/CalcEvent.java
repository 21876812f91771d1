/*
 * Carries a calculation event code, an optional message and a mutable progress percent; unset()
 * builds the empty event with code -1.
 */
package reader.epub.ui;

public class CalcEvent {

    public final int event;

    public final String message;

    /**
     * The only mutable field, filled in after construction through setPercent.
     */
    public float percent;

    public static CalcEvent unset() {
        return new CalcEvent(-1, null);
    }

    public CalcEvent(int event, String message) {
        this.event = event;
        this.message = message;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Only event code 3 counts as finished; the -1 from unset() does not.
     */
    public boolean isFinished() {
        return event == 3;
    }

    @Override
    public String toString() {
        return "CalcEvent{" +
            "event=" + event +
            ", message='" + message + '\'' +
            ", percent=" + percent +
            '}';
    }

}
