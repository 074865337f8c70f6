// Stand-in for viewbinding's obfuscated ViewBindings: C(root, id) = findChildViewById.
package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

public final class e_2 {
    /** Looks the id up below each direct child of root; null when root is no ViewGroup or nothing matches. */
    public static View C(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
