package app.clock.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Every builder this manager creates is a GlideRequestBuilder, and stored options are always
 * GlideOptions.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public GlideRequestBuilder<Drawable> p(Integer num) {
        return (GlideRequestBuilder) super.p(num);
    }

    // Wraps plain options so the stored options are always GlideOptions.
    @Override
    protected void u(c3.g_2 options) {
        if (!(options instanceof GlideOptions)) {
            options = new GlideOptions().b(options);
        }
        super.u(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> i(Class<ResourceType> cls) {
        // Builders from this manager take its o and p fields and the manager itself.
        return new GlideRequestBuilder<>(this.o, this, cls, this.p);
    }

    @Override
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder) super.j();
    }
}
