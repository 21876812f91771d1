/*
 * Handles taps within one page of the tool grid. The tapped position indexes that page's own
 * adapter, so it maps to a tool on that page. The tool's type is then passed to the fragment's
 * listener, if one is set.
 */
package app.editor.html;

import app.mobile.tools.ToolItem;
import app.mobile.tools.ui.ToolGridAdapter;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ToolItemClickListener implements AdapterView.OnItemClickListener {
    public final ToolsFragment tools;
    public final ToolGridAdapter adapter;

    public ToolItemClickListener(ToolsFragment tools, ToolGridAdapter adapter) {
        this.tools = tools;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // i is local to the page. Each adapter holds a sublist of up to 8 tools, so on the second
        // page i = 0 is the ninth tool.
        ToolItem item = adapter.getItem(i);
        if (ToolsFragment.getListener(tools) != null)
            ToolsFragment.getListener(tools).onToolClick(item.getType());
        NBSActionInstrumentation.onItemClickExit();
    }
}
