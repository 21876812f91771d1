/*
 * Shows the editor's tools as pages of up to 8 grid items in a ViewPager with a circle indicator.
 * onCreateView finds the pager and the indicator. onActivityCreated reads the tool ids from the
 * "list_tools" argument, loads the ToolItems from ToolRegistry and builds the pages with no extra
 * spacing. scheduleResize later rebuilds the pages after 100ms, with spacing derived from the
 * available size. Each page's grid gets its own adapter over a sublist and a ToolItemClickListener
 * that reports taps to the listener set through setListener.
 */
package app.editor.html;

import app.base.BaseFragment;
import app.mobile.tools.ToolItem;
import app.mobile.tools.ui.OnToolClickListener;
import app.mobile.tools.ui.ToolGridAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.elnoren.libhtmleditor.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.common.util.DensityUtils;
import app.common.util.ViewFinder;
import app.editor.support.ToolRegistry;

public class ToolsFragment extends BaseFragment {
    public ViewPager viewPager;
    public CirclePageIndicator indicator;
    public OnToolClickListener listener;
    public Handler handler = new Handler();
    public int[] toolIds;

    /**
     * loadItems sets items and buildPages reads it, so items must be non-null before any pages are
     * built.
     */
    public List<ToolItem> items;

    private void showFirstPage() {
        buildPages(0);
    }

    public static OnToolClickListener getListener(ToolsFragment tools) {
        return tools.listener;
    }

    private void buildPages(int paddingH) {
        List<View> pageViews = new ArrayList<>();

        int pageSize = 8;
        // This is ceiling division: 17 items give 16 / 8 + 1 = 3 pages, and 8 items give 1. An
        // empty list gives -1 / 8 + 1 = 1 page with an empty grid, because Java division truncates
        // toward zero.
        int pageCount = (items.size() - 1) / pageSize + 1;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        int padding = 0;
        int columnSpacing = 0;
        // A paddingH of 0 computes no spacing, so the grids keep their inflated spacing. Only a
        // positive value enters the calculation below.
        if (paddingH > 0) {
            // 按可用高度均分出行间距和上下边距
            int itemHeight = DensityUtils.dp2px(getContext(), 77.0f);
            columnSpacing = DensityUtils.dp2px(getContext(), 7.0f);
            // Two rows of 77dp items, each with 7dp above and below, are subtracted. At density 1,
            // 500 - (77 + 14) * 2 = 318, and padding = 318 / 3 / 2 = 53.
            paddingH -= (itemHeight + columnSpacing * 2) * 2;
            padding = paddingH / (4 - 1) / 2;
        }
        for (int i = 0; i < pageCount; i++) {
            View pageView = inflater.inflate(R.layout.fra_operation_sub, null);
            GridView gridView = (GridView) ViewFinder.find(pageView, R.id.gv_operation);
            // If the leftover space is too small, padding is zero or negative and the grid keeps
            // its inflated spacing and padding.
            if (padding > 0) {
                int rowSpacing = columnSpacing * 2;
                // At density 1 with padding 53, rows are 53 + 14 = 67px apart, the top padding is
                // 106 + 7 = 113 and the bottom padding is 159 + 7 = 166.
                gridView.setVerticalSpacing(padding + rowSpacing);
                gridView.setPadding(gridView.getPaddingLeft(), padding * 2 + columnSpacing, gridView.getPaddingRight(), padding * 3 + columnSpacing);
            }

            int fromIndex = i * pageSize;
            int toIndex = Math.min(items.size(), (i + 1) * pageSize);
            // Each adapter wraps a subList view backed by items, so items must not be structurally
            // changed while the pages are in use.
            ToolGridAdapter adapter = new ToolGridAdapter(getActivity(), 1, items.subList(fromIndex, toIndex));
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ToolItemClickListener(this, adapter));
            pageViews.add(pageView);
        }
        // Every rebuild installs a new pager adapter, so the indicator is attached to the pager
        // again each time.
        viewPager.setAdapter(new ToolPagerAdapter(pageViews));
        indicator.setViewPager(viewPager);
        if (pageCount == 1)
            indicator.setVisibility(View.INVISIBLE);
    }

    public List<ToolItem> loadItems() {
        return items = ToolRegistry.getInstance().getTools(toolIds);
    }

    public void scheduleResize(int width) {
        // The resize is posted with a 100ms delay on the fragment's handler. ResizeTask subtracts
        // 20dp from width before calling buildPages.
        handler.postDelayed(new ResizeTask(this, width), 100L);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, toolIds stays null and is passed to ToolRegistry as it is.
            toolIds = bundle.getIntArray("list_tools");
        }
        items = loadItems();
        showFirstPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_editor_operation, null);
        viewPager = (ViewPager) ViewFinder.find(view, R.id.viewPager);
        indicator = (CirclePageIndicator) ViewFinder.find(view, R.id.vIndicator);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setCurrentItem(int item) {
        // Before onCreateView has run the indicator is null, and the call is ignored.
        if (indicator != null)
            indicator.setCurrentItem(item);
    }

    public static void relayout(ToolsFragment tools, int paddingH) {
        tools.buildPages(paddingH);
    }

    public void setListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    /**
     * Pages are prebuilt views. instantiateItem adds the view at a position and returns that view
     * as its key, isViewFromObject matches by identity, and destroyItem removes the view again.
     */
    class ToolPagerAdapter extends PagerAdapter {
        public List<View> views;

        public ToolPagerAdapter(List<View> views) {
            this.views = views;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }
}
