/*
 * Receives the screen-PPT status for NoteFloatManager. A reply turns pptEnabled on and reruns
 * checkFloatWindow only when its body has result 1 and non-null data with hasScreenPpt 1. Any
 * other reply, or a failed call, leaves the flag as it was, and no window appears.
 */
package app.course.ui;

import com.elnoren.misavio.model.CourseHasScreenPptResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PptCheckCallback implements Callback<CourseHasScreenPptResponse> {
    public final NoteFloatManager manager;

    public PptCheckCallback(NoteFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<CourseHasScreenPptResponse> call, Response<CourseHasScreenPptResponse> response) {
        CourseHasScreenPptResponse body = response.body();
        if (body != null) {
            int result = body.getResult();
            if (result == 1) {
                if (body.getData() != null) {
                    int hasScreenPpt = body.getData().getHasScreenPpt();
                    if (hasScreenPpt == 1) {
                        manager.pptEnabled = true;
                        manager.checkFloatWindow();
                    }
                }

            }
        }
    }

    @Override
    public void onFailure(Call<CourseHasScreenPptResponse> call, Throwable t) {
    }
}
