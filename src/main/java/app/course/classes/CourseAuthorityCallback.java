/*
 * Feeds the course authority list into a MediatorLiveData so observers always get a non-null list:
 * the reply's body, or an empty list when the body is missing or the call failed.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the course's authorities on; a failed request gives an empty list.
 */
public class CourseAuthorityCallback implements Callback<List<CourseAuthority>> {
    public final CourseRepository loader;
    public final MediatorLiveData<List<CourseAuthority>> authorities;

    public CourseAuthorityCallback(CourseRepository loader, MediatorLiveData<List<CourseAuthority>> authorities) {
        this.loader = loader;
        this.authorities = authorities;
    }

    @Override
    public void onResponse(Call<List<CourseAuthority>> call, Response<List<CourseAuthority>> response) {
        // A non-2xx reply has a null body and so yields an empty list as well, which looks the
        // same as a course with no authorities.
        authorities.setValue(response.body() != null ? response.body() : new ArrayList<>());
    }

    @Override
    public void onFailure(Call<List<CourseAuthority>> call, Throwable t) {
        authorities.setValue(new ArrayList<>());
    }
}
