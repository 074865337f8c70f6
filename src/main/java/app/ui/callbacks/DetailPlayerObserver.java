/*
 * Turns a playback result for the detail page into an action. It first decides whether parsing is
 * in use and shows or hides the parse control. Then it either posts an error event, hands the real
 * URL straight to the player manager, or starts a ParseJob on its executor with a Parse picked
 * from the result's parse key. Both play paths store the same timeout on the player manager: 25000
 * when the site has one, otherwise -1.
 */
package app.ui.callbacks;

import android.view.View;

import bean.Parse;
import bean.Result;
import org.greenrobot.eventbus.EventBus;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.custom.CustomUpDownView;
import com.github.catvod.crawler.SpiderDebug;
import app.api.ApiConfig;
import app.api.ResolverApi;
import event.ErrorEvent;
import player.MediaItems;
import player.ParseJob;
import player.ParseTask;
import player.PlayerManager;
import popups.ParseDialog;
import popups.SubtitleDialog;
import popups.TrackDialog;
import source.MediaSources;

import java.util.Collections;
import java.util.List;

/**
 * Observer for the playback result of the detail page.
 * Decides whether the result needs parsing, then either posts an error event,
 * plays the URL directly, or starts a parse job.
 *
 * @see DetailActivity
 */
public final class DetailPlayerObserver implements CustomUpDownView.UpCallback, androidx.lifecycle.Observer<Object>, ParseDialog.Listener, TrackDialog.Listener, SubtitleDialog.Listener {
    public final DetailActivity activity;
    public final int type;

    public DetailPlayerObserver(DetailActivity activity, int type) { this.type = type; this.activity = activity; }

    @Override public final void onChanged(Object o) {
        Result info = (Result) o;
        List flags = ApiConfig.Holder.instance.flags;
        // Parsing is used only when at least one parse is configured and either the parse key is
        // empty and the flag is in the configured flags, or the parse flag is 1. A null flags list
        // counts as empty. With two parses, key "" and flag "x" in flags, useParse is true.
        activity.useParse = ApiConfig.Holder.instance.getParses().size() > 0
                && ((info.getParseKey().isEmpty() && (flags == null ? Collections.emptyList() : flags).contains(info.getFlag()))
                || info.getParseFlag().intValue() == 1);
        activity.binding.control.parse.setVisibility(activity.useParse ? View.VISIBLE : View.GONE);
        int timeout = activity.getSite().hasTimeout() ? 25000 : -1;
        PlayerManager players = activity.players;
        boolean isParse = activity.useParse;
        if (info.showMsg) {
            EventBus.getDefault().post(new ErrorEvent(info.msg));
        } else if (info.getPlayUrl().isEmpty()) {
            EventBus.getDefault().post(new ErrorEvent(1, 0));
        } else if (info.getParseFlagOr(1).intValue() != 1 && info.getParseFlag().intValue() != 1) {
            players.timeout = timeout;
            SpiderDebug.log(players.playerType + "," + info.getRealUrl());
            // A URL that a resolver takes (mp://, mk://, magnet...) plays once resolved.
            if (ResolverApi.get(info.getRealUrl()) != null) {
                players.play(info.getHeaders(), info.getRealUrl());
                return;
            }
            // The two modes are checked separately; in media player mode the item is set before
            // prepare is called.
            if (players.isMediaViewMode()) {
                players.mediaView.setMediaSource(MediaSources.create(info.getHeaders(), info.getRealUrl()));
            }
            if (players.isMediaPlayerMode()) {
                players.mediaPlayer.setItem(MediaItems.create(info.getHeaders(), info.getRealUrl(), info.getMimeType(), info.getSubtitles(), players.playerType));
            }
            if (players.isMediaPlayerMode()) {
                players.mediaPlayer.prepare();
            }
            players.setUrl(info.getRealUrl());
        } else {
            // Any running parse is stopped before the new job is built.
            players.stopParsing();
            ParseJob task = new ParseJob(players);
            // Each later match overrides the choice: first the configured parse when parsing is
            // on, then a json parse from the text after "json:", then a named parse after
            // "parse:", and finally one built from the raw key and header.
            if (isParse) {
                task.parse = ApiConfig.Holder.instance.parse == null ? new Parse() : ApiConfig.Holder.instance.parse;
            }
            if (info.getParseKey().startsWith("json:")) {
                task.parse = Parse.json(1, info.getParseKey().substring(5));
            }
            if (info.getParseKey().startsWith("parse:")) {
                ApiConfig repo = ApiConfig.Holder.instance;
                String name = info.getParseKey().substring(6);
                // Lookup relies on Parse equality with Parse.byName; for "parse:abc" the name is
                // "abc", and an unknown name gives -1, leaving parse null for the fallback below.
                int idx = repo.getParses().indexOf(Parse.byName(name));
                task.parse = idx == -1 ? null : (Parse) repo.getParses().get(idx);
            }
            if (task.parse == null) {
                task.parse = Parse.create(0, info.getParseKey(), info.getParseHeader());
            }
            task.executor.execute(new ParseTask(task, info, 0));
            players.parseJob = task;
            players.timeout = timeout;
        }
    }

}
