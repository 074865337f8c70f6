/*
 * Click listener for the second group of setting rows, picking one behavior by action code. The
 * actions are a list dialog, cycling the render, size, quality and decode indexes, boot and
 * live-scroll toggles, and a manual update check. Each change is stored in preferences first, then
 * the row's label is set from the activity's matching label array. Size and quality changes also
 * post refresh events on the default EventBus, so subscribers elsewhere can react.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.SettingActivity;
import com.vlive.vst.R;

import app.auth.AppConfig;
import app.event.RefreshEvent;
import app.popup.SettingListDialog;
import app.setting.FileUtil;
import prefs.Prefs;
import app.tools.Notify;
import app.tools.ResUtil;
import app.update.Updater;
import app.widget.DialogTask;
import app.widget.SpaceDecoration;

public final class SettingSecondaryClickListener implements View.OnClickListener {

    public final int action;
    public final SettingActivity activity;

    public SettingSecondaryClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view){
        switch (this.action) {
            case 0: {
                SettingListDialog dialog =
                        new SettingListDialog(activity);
                dialog.binding.recycler.setAdapter(dialog.adapter);
                dialog.binding.recycler.setHasFixedSize(true);
                // With no item animator, list changes redraw without animation.
                dialog.binding.recycler.setItemAnimator(null);
                dialog.binding.recycler.addItemDecoration(new SpaceDecoration(1, 16));
                dialog.binding.recycler.setLayoutManager(new GridLayoutManager(dialog.dialog.getContext(), 1));
                // Task code 4 runs from the recycler's queue after this method returns.
                dialog.binding.recycler.post(new DialogTask(dialog, 4));
                // Shown only when the adapter already holds items. The width is 40% of the screen,
                // e.g. 768 px on a 1920 px screen, and the background is not dimmed.
                if (dialog.adapter.getItemCount() != 0) {
                    WindowManager.LayoutParams attributes = dialog.dialog.getWindow().getAttributes();
                    attributes.width = (int) (ResUtil.getScreenWidth() * 0.4F);
                    dialog.dialog.getWindow().setAttributes(attributes);
                    dialog.dialog.getWindow().setDimAmount(0.0F);
                    dialog.dialog.show();
                }
                break;
            }

            case 1: {
                // Next render index, wrapping to 0 at the label count; e.g. with 2 labels, 1
                // becomes 0.
                int render = FileUtil.getRender() + 1;
                if (render == activity.renderLabels.length) render = 0;
                Prefs.put("render", render);
                activity.binding.renderText.setText(activity.renderLabels[render]);
                break;
            }

            case 2: {
                int size = FileUtil.getSize() + 1;
                if (size == activity.sizeLabels.length) size = 0;
                Prefs.put("size", size);
                activity.binding.sizeText.setText(activity.sizeLabels[size]);
                // Posts RefreshEvent code 7 only after the new size is stored, so subscribers read
                // the new value.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(7));
                break;
            }

            case 3: {
                // Read with default false; the label is set to the new state and then the flipped
                // value is stored.
                Boolean boot = Prefs.getBoolean("isboot", false);
                if (boot) activity.binding.bootText.setText(R.string.setting_off);
                else activity.binding.bootText.setText(R.string.setting_on);
                Prefs.put("isboot", !boot);
                break;
            }

            case 4: {
                Boolean liveScroll = Prefs.getBoolean("islivescroll", false);
                if (liveScroll) activity.binding.liveScrollText.setText(R.string.setting_off);
                else activity.binding.liveScrollText.setText(R.string.setting_on);
                Prefs.put("islivescroll", !liveScroll);
                break;
            }

            case 5: {
                // xValue is reset before the updater runs.
                AppConfig.xValue = 0;
                Updater updater = Updater.Holder.instance;
                Notify.show(R.string.update_check);
                // The update flag is set and a notice shown before the shared updater starts in
                // the background.
                Prefs.put("update", true);
                App.runInBackground(updater);
                break;
            }

            case 6: {
                int quality = FileUtil.getQuality() + 1;
                if (quality == activity.qualityLabels.length) quality = 0;
                Prefs.put("quality", quality);
                activity.binding.qualityText.setText(activity.qualityLabels[quality]);
                // RefreshEvent code 3 is posted after the quality is stored, in the same order as
                // the size case.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent(3));
                break;
            }

            default:
                // Every action above 6 cycles the decoder the same way.
                int decode = FileUtil.getDecode() + 1;
                if (decode == activity.decodeLabels.length) decode = 0;
                Prefs.put("decode", decode);
                activity.binding.decodeText.setText(activity.decodeLabels[decode]);
                break;
        }


    }
}
