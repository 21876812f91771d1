/*
 * Adapter over a caller-owned list of Clazz rows that inflates item_teacher_clazz with the stored
 * context. Each bind sets the name and student count and attaches two new listeners tied to this
 * adapter and that class: one for the row and one for the QR view. The listener passed to
 * setClazzItemListener is kept in pickDelegate and handed out by getPickDelegate.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

/**
 * The course home's classes: each row shows the class's name and student count; the row opens the
 * class, its QR button shows the class's QR code.
 */
public class ClazzAdapter extends RecyclerView.Adapter<ClazzAdapter.ClazzHolder> {

    /** What a row's taps ask of the course home. */
    public interface ClazzItemListener {
        void onClazzClick(Clazz clazz);

        void onClazzEdit(Clazz clazz);
    }

    public final Context context;
    /**
     * Held by reference, so the count and each bind read the caller's current list.
     */
    public final List<Clazz> clazzes;
    /**
     * Null until setClazzItemListener is called.
     */
    public ClazzItemListener pickDelegate;
    public String searchKeyword;
    public CourseAuthority authority;

    public ClazzAdapter(Context context, List<Clazz> clazzes) {
        this.context = context;
        this.clazzes = clazzes;
    }

    public static ClazzItemListener getPickDelegate(ClazzAdapter adapter) {
        return adapter.pickDelegate;
    }

    public void setClazzItemListener(ClazzItemListener listener) {
        this.pickDelegate = listener;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setAuthority(CourseAuthority authority) {
        this.authority = authority;
    }

    @Override
    public int getItemCount() {
        return clazzes.size();
    }

    @NonNull
    @Override
    public ClazzHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        return new ClazzHolder(LayoutInflater.from(context).inflate(R.layout.item_teacher_clazz, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClazzHolder holder, int position) {
        Clazz clazz = clazzes.get(position);
        holder.name.setText(clazz.name);
        // studentcount is formatted into the teacher_class_students text.
        holder.count.setText(context.getString(R.string.teacher_class_students, clazz.studentcount));
        // Fresh listeners on each bind keep a recycled row tied to its current class.
        holder.itemView.setOnClickListener(new ClazzClickListener(this, clazz));
        holder.qrCode.setOnClickListener(new ClazzEditClickListener(this, clazz));
    }

    /**
     * Looks up the three views once per holder, so binds do no lookups.
     */
    public static class ClazzHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final View qrCode;

        ClazzHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_clazz_name);
            count = view.findViewById(R.id.tv_clazz_count);
            qrCode = view.findViewById(R.id.iv_clazz_qr);
        }
    }
}
