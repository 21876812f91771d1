/*
 * Handles touches over popup windows while the note web view sits in a RecyclerView.
 * attachToPopups uses reflection on WindowManagerGlobal to find popups of the same context and
 * installs a touch interceptor that leads to handleTouchEvent. A dismiss listener clears the
 * attached flag again. handleTouchEvent passes only touches near the top or bottom of the
 * RecyclerView's visible area, throttles by lastScrollTime, then asks the editor bridge for a
 * range and observes the answer with DragObserver. setRecyclerView, setWebView and setDragCallback
 * must all be called before events have any effect.
 */
package app.filepicker.ui;

import app.common.util.DensityUtils;
import app.editor.html.HtmlEditorBridge;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.NoteDetailWebView;

import java.lang.reflect.Field;
import java.util.List;

public class NoteDragHelper {
    public HtmlEditorBridge dragCallback;
    public RecyclerView recyclerView;
    /**
     * Global visible bounds of the RecyclerView, captured once in setRecyclerView; a zero height
     * disables handling.
     */
    public Rect visibleRect = new Rect();
    /**
     * Height of the edge band, 100 dp converted to pixels. Example: if it comes to 300 px and the
     * rect spans 0 to 2000, only y <= 300 or y >= 1700 get past the band check.
     */
    public int touchSlop;
    public Interpolator interpolator = new LinearInterpolator();
    /**
     * Uptime in milliseconds; handleTouchEvent skips events within 100 ms of it.
     */
    public long lastScrollTime;
    public NoteDetailWebView webView;
    /**
     * Set when an interceptor is installed, and cleared by PopupDismissListener3 when the popup is
     * dismissed.
     */
    public boolean attached;
    public Context context;
    public View.OnTouchListener touchInterceptor = new DragTouchInterceptor(this);

    /**
     * Static accessors let helper classes reach the private handler and fields.
     */
    public static void handleTouchEvent(NoteDragHelper helper, MotionEvent event) {
        helper.handleTouchEvent(event);
    }

    public static Rect getVisibleRect(NoteDragHelper helper) {
        return helper.visibleRect;
    }

    public static int getTouchSlop(NoteDragHelper helper) {
        return helper.touchSlop;
    }

    public static Interpolator getInterpolator(NoteDragHelper helper) {
        return helper.interpolator;
    }

    public static RecyclerView getRecyclerView(NoteDragHelper helper) {
        return helper.recyclerView;
    }

    public static long getLastScrollTime(NoteDragHelper helper) {
        return helper.lastScrollTime;
    }

    public static long setLastScrollTime(NoteDragHelper helper, long lastScrollTime) {
        helper.lastScrollTime = lastScrollTime;
        return lastScrollTime;
    }

    public static boolean setAttached(NoteDragHelper helper, boolean attached) {
        helper.attached = attached;
        return attached;
    }

    public boolean isAttached() {
        return attached;
    }

    // Finds the popup windows of this context through reflection and installs the touch interceptor on them
    public void attachToPopups() {
        try {
            // Any reflection failure is caught and printed; popups handled before the failure keep
            // their interceptor.
            Class viewMgrCls = Class.forName("android.view.WindowManagerGlobal");

            Object manager = viewMgrCls.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);

            Field instanceField = viewMgrCls.getDeclaredField("mViews");

            instanceField.setAccessible(true);

            // mViews holds the root view of each window added through WindowManagerGlobal; only
            // popup decor views pass the check below.
            List views = (List) instanceField.get(manager);

            Class decorViewCls = Class.forName("android.widget.PopupWindow$PopupDecorView");

            for (View view : (List<View>) views) {
                if (!decorViewCls.isAssignableFrom(view.getClass())) {
                    continue;
                }
                // this$0 is the reference an inner class holds to its enclosing instance, here the
                // owning PopupWindow.
                Field windowField = decorViewCls.getDeclaredField("this$0");

                windowField.setAccessible(true);
                PopupWindow window = (PopupWindow) windowField.get(view);
                windowField.setAccessible(false);
                Log.d("NoteDragHelper", "view:" + view.toString());

                // Popups of another context are skipped; the comparison is by identity with the
                // RecyclerView's context.
                if (context != window.getContentView().getContext()) {
                    continue;
                }

                window.setTouchInterceptor(touchInterceptor);
                attached = true;
                // Replaces any dismiss listener the popup already had.
                window.setOnDismissListener(new PopupDismissListener3(this));
            }
            instanceField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleTouchEvent(MotionEvent event) {
        // Nothing happens until the bridge and the RecyclerView are set and the visible rect has
        // height.
        if (dragCallback == null || recyclerView == null || visibleRect.bottom == visibleRect.top) {
            return;
        }

        if (webView == null) {
            return;
        }

        // A finger lift stops any running RecyclerView scroll, before the later checks can return.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            recyclerView.stopScroll();
        }

        // Throttle: after the last recorded scroll, touches are ignored for 100 ms.
        if (SystemClock.uptimeMillis() - lastScrollTime < 100L) {
            return;
        }

        // Raw screen coordinates are used because visibleRect is in global coordinates.
        float y = event.getRawY();

        // Touches in the middle band return; only the edge bands go on.
        if (y > visibleRect.top + touchSlop && y < visibleRect.bottom - touchSlop) {
            return;
        }

        if (!isPointOverWebView((int) event.getRawX(), (int) y)) {
            return;
        }

        // The bridge answers asynchronously as LiveData, observed with the activity as lifecycle
        // owner, so context must be a FragmentActivity.
        LiveData<String> rst = dragCallback.hasRange();

        if (rst != null) {
            rst.observe((FragmentActivity) context, new DragObserver(this, y));
        }
    }

    /**
     * A direct hit on the web view's global visible rect counts. Otherwise the method climbs to
     * the web view's ancestor that is a direct RecyclerView child and reports whether that item
     * still extends past the edge the finger is near: below the RecyclerView's height for a bottom
     * touch, or above 0 for a top touch.
     */
    private boolean isPointOverWebView(int x, int y) {
        if (webView == null) {
            return false;
        }

        Rect rect = new Rect();

        webView.getGlobalVisibleRect(rect);

        if (rect.contains(x, y)) {
            return true;
        } else {
            int direction = 0;

            // Top band gives direction 0; anything else gives 1, which means the bottom band,
            // since middle touches returned earlier.
            if (y < visibleRect.top + touchSlop) {
                direction = 0;
            } else {
                direction = 1;
            }
            View current = webView;

            // The web view must sit inside the RecyclerView, because this loop stops only at a
            // RecyclerView parent.
            while (!(current.getParent() instanceof RecyclerView)) {
                current = (View) current.getParent();
            }

            if (direction == 1) {
                int top = current.getBottom();

                if (top > ((View) current.getParent()).getHeight()) {
                    return true;
                }
                return false;
            } else {
                int top = current.getTop();

                if (top < 0) {
                    return true;
                }
                return false;
            }
        }
    }

    public void setDragCallback(HtmlEditorBridge dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setWebView(NoteDetailWebView webView) {
        this.webView = webView;
        // Also registers this helper on the web view, so each holds a reference to the other.
        webView.setNoteDragTouchHelper(this);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The rect is captured only here; if the call comes before layout, the rect may be empty
        // and handleTouchEvent then returns early.
        this.recyclerView.getGlobalVisibleRect(visibleRect);
        touchSlop = DensityUtils.dp2px(this.recyclerView.getContext(), 100.0F);
        context = recyclerView.getContext();
    }
}
