/*
 * Shows the current config's watch-history records in a five-column grid and keeps the two delete
 * controls in step with the adapter. The first load and each HISTORY refresh event read the
 * records from the database again and pass them to the adapter. The adapter's change notices then
 * update which buttons are visible. Back leaves delete mode before it leaves the screen.
 */
package com.tornerix.android.tv.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.db.AppDatabase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiConfig;
import app.event.RefreshEvent;
import app.ui.adapter.HistoryAdapter;
import app.ui.player.RouterClickListener;
import base.BaseActivity;
import databinding.ActivityHistoryBinding;
import viewbinding.ViewBinding;

// Watch history of the current config; the delete button (RouterClickListener 7) enters delete mode or clears all.
public class HistoryActivity extends BaseActivity {
    public ActivityHistoryBinding binding;
    public HistoryAdapter adapter;

    @Override
    public ViewBinding createBinding() {
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        adapter = new HistoryAdapter(this);
        // Only the full-change and range-change notices are overridden. Insert and remove notices
        // therefore leave the buttons as they are.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateButtons();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateButtons();
            }
        });
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 5));
        binding.recycler.setAdapter(adapter);
        binding.delete.setOnClickListener(new RouterClickListener(this, 7));
        load();
    }

    private void load() {
        // Only records of ApiConfig.getCurrentId() are read, so history saved under another config
        // never appears here.
        adapter.setItems(AppDatabase.get().getHistoryDao().getAll(ApiConfig.getCurrentId()));
    }

    private void updateButtons() {
        binding.deleteIcon.setVisibility(adapter.deleteMode ? View.VISIBLE : View.GONE);
        // With zero items the delete button hides, so an empty list offers nothing to delete or
        // clear.
        binding.delete.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onRefreshEvent(RefreshEvent event) {
        if (event.type == RefreshEvent.HISTORY) load();
    }

    @Override
    public void onBackPressed() {
        if (adapter.deleteMode) adapter.setDeleteMode(false);
        else super.onBackPressed();
    }
}
