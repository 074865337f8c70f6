/*
 * Sets the given marquee view to GONE when run, so it is hidden and takes no layout space.
 */
package app.auth;

import android.view.View;

import com.tornerix.android.tv.ui.cms.MarqueeView;

public final class HideViewRunnable implements Runnable {
   public final MarqueeView view;

   public HideViewRunnable(MarqueeView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.setVisibility(View.GONE);
   }
}
