/*
 * Opened through start with a site key and a CategoryResult in the intent, it lists the categories
 * drawn by CategoryPresenter and opens the first one right away. A category click builds that
 * category's filter list from result.filters by type id and sets the static VodFragment.flags
 * layout. It then replaces the container with a new VodFragment for the key, type id and filters.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.SinglePresenterSelector;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.vlive.vst.R;

import java.util.ArrayList;

import app.adapter.TaskAdapter;
import app.model.Category;
import app.model.CategoryResult;
import app.model.Filter;
import app.ui.fragment.VodFragment;
import app.ui.presenter.CategoryPresenter;
import base.BaseActivity;
import databinding.ActivityVodBinding;
import viewbinding.ViewBinding;

// VOD categories of a site: a row of category tabs above the selected category's filters and items.
public class VodActivity extends BaseActivity {
    public ActivityVodBinding binding;
    public ArrayObjectAdapter adapter;
    public String key;
    public CategoryResult result;

    public static void start(Activity activity, String key, CategoryResult result) {
        Intent intent = new Intent(activity, VodActivity.class);
        intent.putExtra("key", key);
        // CategoryResult travels as a Serializable extra, so the new screen reads back its own
        // deserialized copy rather than the caller's object.
        intent.putExtra("result", result);
        activity.startActivity(intent);
    }

    @Override
    public ViewBinding createBinding() {
        binding = ActivityVodBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        key = getIntent().getStringExtra("key");
        result = (CategoryResult) getIntent().getSerializableExtra("result");
        // A missing extra falls back to an empty result, so the code below can read categories and
        // filters without a null check on result.
        if (result == null) result = new CategoryResult();
        adapter = new ArrayObjectAdapter(new SinglePresenterSelector(new CategoryPresenter(this)));
        adapter.addAll(0, result.categories);
        binding.category.setAdapter(new ItemBridgeAdapter(adapter));
        // With no categories, no fragment is added and the container stays empty.
        if (!result.categories.isEmpty()) onCategoryClick(result.categories.get(0));
    }

    public void onCategoryClick(Category category) {
        ArrayList<Filter> filters = new ArrayList<>();
        // A type id with no filters yields an empty list, not null, so the fragment is always
        // given a list.
        if (result.filters.get(category.getTypeId()) != null) filters.addAll(result.filters.get(category.getTypeId()));
        // flags is a static field, not a fragment argument, so it holds the style of the last
        // clicked category. The value "rect" selects RECT; any other style, including null,
        // selects GRID.
        VodFragment.flags = "rect".equals(category.style) ? TaskAdapter.RECT : TaskAdapter.GRID;
        // commitNowAllowingStateLoss runs the replacement at once, even after state has been
        // saved, so the first category is in place by the end of initView.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, VodFragment.newInstance(key, category.getTypeId(), filters))
                .commitNowAllowingStateLoss();
    }
}
