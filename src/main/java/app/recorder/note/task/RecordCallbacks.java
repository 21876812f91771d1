package app.recorder.note.task;

/**
 * 录音服务回调接口
 */
public interface RecordCallbacks {
    /**
     * 简单结果回调
     */
    interface ResultCallback<ResultType> {
        /**
         * 操作成功回调
         *
         * @param data 结果数据
         */
        void onSuccess(ResultType data);

        /**
         * 操作失败回调
         *
         * @param errorMessage 错误信息
         */
        void onError(String errorMessage);
    }

    /**
     * 可结束的回调
     */
    interface FinishableCallback<ResultType> {
        /**
         * 操作成功回调
         *
         * @param result 结果对象
         */
        void onSuccess(ResultType result);

        /**
         * 操作结束回调
         */
        void onFinish();

        /**
         * 操作失败回调
         *
         * @param errorMessage 错误信息
         */
        void onError(String errorMessage);
    }
}
