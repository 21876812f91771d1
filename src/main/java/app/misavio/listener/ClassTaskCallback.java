/*
 * A cast callback that reacts only to onResult. It passes the position and the flag set at
 * construction to ClassTaskActivity.handleResult; completion and errors are ignored.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import screencast.CastCallback;

public class ClassTaskCallback implements CastCallback {

    /**
     * 外部类实例
     */
    public final ClassTaskActivity activity;

    /**
     * Passed unchanged to handleResult with every result.
     */
    public final boolean flag;

    /**
     * 构造器
     *
     * @param activity 外部类实例
     */
    public ClassTaskCallback(ClassTaskActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResult(int roopServicePosition) {
        ClassTaskActivity.handleResult(activity, roopServicePosition, flag);
    }

    @Override
    public void onError(String code) {

    }
}
