// Stand-in for glide's RequestManager (returned by Glide.with).
package com.bumptech.glide;

public final class RequestManager {
    public final Glide glide;

    public RequestManager(Glide glide) {
        this.glide = glide;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(glide, model);
    }
}
