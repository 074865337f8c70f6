/*
 * Two request paths share the keyword field. Each text change calls suggest, which cancels the
 * previous suggestion call and enqueues a new one with a SearchSuggestCallback holding this
 * activity. The search button and a suggestion click call search, which clears the list and starts
 * a fetch for every site in ApiConfig.Holder.INSTANCE.sites. Each site's results are appended to
 * one TaskAdapter, and a clicked item opens DetailActivity with its key, id and name.
 */
package com.tornerix.android.tv.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.TaskAdapter;
import app.api.ApiConfig;
import app.model.Site;
import app.net.HttpClients;
import app.ui.callbacks.SearchEditorActionListener;
import app.ui.callbacks.SearchSuggestCallback;
import app.ui.holder.Cards;
import app.ui.holder.OnItemClick;
import base.BaseActivity;
import bean.TaskModels;
import databinding.ActivitySearchBinding;
import okhttp3.Call;
import viewbinding.ViewBinding;

// Searches the sites of the current config by keyword; typing asks the home site for name suggestions.
public class SearchActivity extends BaseActivity implements OnItemClick {
    public ActivitySearchBinding binding;
    public TaskAdapter adapter;
    /**
     * The one suggestion request kept so that the next keystroke can cancel it before starting
     * another.
     */
    private Call suggestCall;

    @Override
    public ViewBinding createBinding() {
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        adapter = new TaskAdapter(this, TaskAdapter.LIST);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        binding.keyword.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        binding.search.setOnClickListener(view -> search());
        binding.keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                suggest(s.toString().trim());
            }
        });
    }

    private void suggest(String keyword) {
        // The cancel comes before the empty check, so clearing the field also drops a request
        // still pending for the old text.
        if (suggestCall != null) suggestCall.cancel();
        String url = ApiConfig.query(ApiConfig.Holder.INSTANCE.getHomeSite(), "wd=" + ApiConfig.encode(keyword));
        // No request is made for an empty keyword, or when ApiConfig.query yields an empty URL for
        // the home site.
        if (keyword.isEmpty() || url.isEmpty()) return;
        suggestCall = HttpClients.newCall(url);
        suggestCall.enqueue(new SearchSuggestCallback(this));
    }

    /** Shows the suggested names; a click on one searches for it. */
    public void setSuggest(List<String> names) {
        // Old suggestions are removed first so the row holds only the latest list; an empty list
        // leaves the row empty.
        binding.suggest.removeAllViews();
        for (String name : names) {
            TextView view = Cards.text(this, 0, 0);
            view.setText(name);
            view.setOnClickListener(v -> {
                // Setting the text fires afterTextChanged, so a new suggestion request for this
                // name starts alongside the search.
                binding.keyword.setText(name);
                search();
            });
            binding.suggest.addView(view);
        }
    }

    public void search() {
        String keyword = binding.keyword.getText().toString().trim();
        // The list is cleared before the empty check, so searching with an empty keyword still
        // wipes earlier results.
        adapter.setItems(new ArrayList<>());
        if (keyword.isEmpty()) return;
        for (Site site : ApiConfig.Holder.INSTANCE.sites) {
            // Every site's result list is added to the same adapter, so hits from all sites end up
            // mixed in one list.
            ApiConfig.fetch(site, "ac=videolist&wd=" + ApiConfig.encode(keyword), result -> adapter.addItems(result.getList()));
        }
    }

    @Override
    public void onItemClick(TaskModels item) {
        DetailActivity.start(this, item.getKey(), item.getId(), item.getName(), false);
    }
}
