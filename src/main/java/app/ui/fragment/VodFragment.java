/*
 * Builds a category screen in code without a layout file. newInstance packs the site key, type id
 * and filter list into arguments; onCreateView unpacks them and stacks one horizontal row per
 * filter above a five-column item grid, then calls refresh. filterValues is the state shared
 * between the filter rows and the query. refresh is the only reader of filterValues, so a change
 * to the map shows in the grid only after refresh runs again. A grid click opens the item's detail
 * screen.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.ui.activity.DetailActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.TaskAdapter;
import app.api.ApiConfig;
import app.filter.FilterClickHandler;
import app.model.Filter;
import app.tools.ResUtil;
import app.ui.holder.OnItemClick;
import app.ui.presenter.FilterPresenter;
import bean.TaskModels;

// One category of a VOD site: a row per filter above a grid of the category's items (first page).
public class VodFragment extends Fragment implements OnItemClick {
    /** Holder style of the VOD grids (a TaskAdapter style). */
    public static int flags = TaskAdapter.GRID;

    /**
     * Selected value per filter key, kept in insertion order. refresh appends the parameters in
     * the order keys were first put; putting a key again keeps its first position. The map lives
     * on the fragment rather than the view, so selections survive a view re-creation.
     */
    public final Map<String, String> filterValues = new LinkedHashMap<>();
    /**
     * Null until onCreateView runs. The refresh callback writes the loaded items into it.
     */
    public TaskAdapter adapter;
    private String key;
    private String typeId;

    /**
     * Arguments go through a Bundle so a re-created fragment gets the same values back. filters
     * must not be null, because onCreateView iterates over it.
     */
    public static VodFragment newInstance(String key, String typeId, ArrayList<Filter> filters) {
        Bundle args = new Bundle();
        args.putString("key", key);
        args.putString("typeId", typeId);
        args.putSerializable("filters", filters);
        VodFragment fragment = new VodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the fragment came from newInstance. Without arguments these calls throw a
        // NullPointerException, and without a filters entry the loop below fails.
        key = getArguments().getString("key");
        typeId = getArguments().getString("typeId");
        List<Filter> filters = (List<Filter>) getArguments().getSerializable("filters");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        for (Filter filter : filters) {
            // Each filter row gets its own selector and adapter. The click handler is given this
            // row's adapter, not a shared one.
            ClassPresenterSelector selector = new ClassPresenterSelector();
            ArrayObjectAdapter values = new ArrayObjectAdapter(selector);
            selector.addClassPresenter(Filter.Value.class, new FilterPresenter(filter.getKey(), new FilterClickHandler(this, values)));
            // Inserts at index 0 of the empty adapter, so the values keep the filter's order.
            values.addAll(0, filter.getValues());
            HorizontalGridView row = new HorizontalGridView(getContext());
            row.setAdapter(new ItemBridgeAdapter(values));
            // Each filter row has a fixed height of 52 dp, while the grid below takes the
            // remaining space.
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dp2px(52)));
        }
        adapter = new TaskAdapter(this, flags);
        RecyclerView grid = new RecyclerView(getContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loads the first page as soon as the view exists. On a first creation filterValues is
        // empty; on a re-created view the earlier selections still apply.
        refresh();
        return root;
    }

    /** Reloads the first page with the selected filter values. */
    public void refresh() {
        // For plain values, typeId "1" with filterValues {area=US} gives
        // "ac=videolist&pg=1&t=1&area=US". The page is fixed at 1.
        StringBuilder query = new StringBuilder("ac=videolist&pg=1&t=").append(ApiConfig.encode(typeId));
        for (Map.Entry<String, String> entry : filterValues.entrySet()) {
            query.append('&').append(ApiConfig.encode(entry.getKey())).append('=').append(ApiConfig.encode(entry.getValue()));
        }
        ApiConfig.fetch(ApiConfig.Holder.INSTANCE.getSite(key), query.toString(), result -> {
            // The answer is dropped if it arrives after the fragment is detached. getList never
            // returns null, so an empty answer yields an empty list.
            if (isAdded()) adapter.setItems(result.getList());
        });
    }

    @Override
    public void onItemClick(TaskModels item) {
        // Uses the site key stored on the item itself, not this fragment's key.
        DetailActivity.start(getActivity(), item.getKey(), item.getId(), item.getName(), false);
    }
}
