package app.auth;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
   public final Activity activity;

   public ImmersiveModeListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      Activity activity = this.activity;
      if (Build.VERSION.SDK_INT >= 30) {
         ImmersiveHelper.apply(activity);
      } else {
         Window window = activity.getWindow();
         window.getDecorView().setSystemUiVisibility(5894);
         window.addFlags(1024);
      }

   }
}
