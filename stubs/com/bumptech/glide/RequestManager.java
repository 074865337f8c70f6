// Stand-in for glide's RequestManager (returned by c_2.e): p(model) = load(model).
package com.bumptech.glide;

public final class RequestManager {
    public final c_2 glide;

    public RequestManager(c_2 glide) {
        this.glide = glide;
    }

    public n_2 p(Object model) {
        return new n_2(glide, model);
    }
}
