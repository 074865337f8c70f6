/*
 * Reapplies full-screen immersive mode whenever the system UI visibility changes, so system bars
 * that the user reveals are hidden again.
 */
package app.auth;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
   public final Activity activity;

   public ImmersiveModeListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // On API 30 and above, the work is handed to ImmersiveHelper.apply. Older versions use the
      // deprecated visibility flags in the branch below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         ImmersiveHelper.apply(activity);
      } else {
         Window window = activity.getWindow();
         // IMMERSIVE_STICKY lets a swipe show the bars only briefly, and the LAYOUT flags keep
         // content laid out as if the bars were absent, so the layout does not jump.
         window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
         window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }

   }
}
