package app.course.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;

import java.util.List;

/**
 * The rows of the chapter list: label and name, sections indented under their chapter, and a
 * locked chapter marked as such. The offline video of a chapter (its download button, tasks and
 * record store) is not in yet.
 */
public class KnowledgeDownloader extends BaseAdapter {
    private final Context context;
    private final List<Knowledge> chapters;

    public KnowledgeDownloader(Context context, List<Knowledge> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first chapter with a task still to do, else the first one. */
    public int getCurrentPosition() {
        for (int i = 0; i < getCount(); i++) {
            if (chapters.get(i).jobUnfinishedCount > 0) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_course_knowledge, parent, false);
        Knowledge knowledge = chapters.get(position);
        TextView name = view.findViewById(R.id.tv_knowledge_name);
        name.setText(knowledge.label + " " + knowledge.name);
        name.setPadding(Math.max(0, knowledge.layer - 1) * 48, 0, 0, 0);
        TextView status = view.findViewById(R.id.tv_knowledge_status);
        status.setVisibility(knowledge.getShowStatus() == KnowledgeShowStatus.LOCK ? View.VISIBLE : View.GONE);
        return view;
    }
}
