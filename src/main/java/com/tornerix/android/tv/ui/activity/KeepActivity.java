/*
 * Lists the saved favourites in a five-column grid, read from the keep table with no config
 * filter. A VIDEO refresh event reloads the list unless the adapter is in delete mode. Back leaves
 * delete mode before it leaves the screen.
 */
package com.tornerix.android.tv.ui.activity;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tornerix.android.tv.db.AppDatabase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.RefreshEvent;
import app.ui.adapter.KeepAdapter;
import base.BaseActivity;
import databinding.ActivityKeepBinding;
import viewbinding.ViewBinding;

// Favourites of every config; a long press enters delete mode, a click opens (loading the keep's config first).
public class KeepActivity extends BaseActivity {
    public ActivityKeepBinding binding;
    public KeepAdapter adapter;

    @Override
    public ViewBinding createBinding() {
        binding = ActivityKeepBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        adapter = new KeepAdapter(this);
        binding.recycler.setLayoutManager(new GridLayoutManager(this, 5));
        binding.recycler.setAdapter(adapter);
        adapter.setItems(AppDatabase.get().getKeepDao().getAll());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onRefreshEvent(RefreshEvent event) {
        // While delete mode is on, the list being edited is not replaced. The first VIDEO event
        // after delete mode ends reloads it.
        if (event.type == RefreshEvent.VIDEO && !adapter.deleteMode) adapter.setItems(AppDatabase.get().getKeepDao().getAll());
    }

    @Override
    public void onBackPressed() {
        if (adapter.deleteMode) adapter.setDeleteMode(false);
        else super.onBackPressed();
    }
}
