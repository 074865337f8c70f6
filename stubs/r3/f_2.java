// Stand-in for the obfuscated multidex Application base class (r3.f_2) that App extends.
package r3;

import android.app.Application;
import android.content.Context;

public class f_2 extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
