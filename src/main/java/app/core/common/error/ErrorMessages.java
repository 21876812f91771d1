/*
 * Picks the message from the exception type, checking the most specific types first.
 */
package app.core.common.error;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * The text shown to the user for a failed request.
 */
public class ErrorMessages {

    public static String getMessage(Throwable error) {
        // These are subclasses of IOException, so they must be tested before the general
        // IOException case.
        if (error instanceof UnknownHostException || error instanceof ConnectException) {
            return "网络好像断开咯，快去检查一下吧！";
        }
        if (error instanceof IOException) {
            return "连接服务器失败，请稍后重试!";
        }
        // A null error or an empty message gets the generic text.
        String message = error == null ? null : error.getMessage();
        return message == null || message.isEmpty() ? "网络出错了，请稍后重试吧" : message;
    }
}
