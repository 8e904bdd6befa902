/*
 * Request manager that hands out GlideRequestBuilder instances and stores its options as
 * GlideOptions, so requests started from it stay in the typed Glide classes throughout.
 */
package app.clock.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        // The cast holds because the superclass builds this through as, which is overridden below
        // to create a GlideRequestBuilder.
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Integer num) {
        // Goes through asDrawable, so the integer is loaded as a resource id into a Drawable
        // builder.
        return (GlideRequestBuilder) super.load(num);
    }

    // Wraps plain options so the stored options are always GlideOptions.
    @Override
    protected void setRequestOptions(RequestOptions options) {
        if (!(options instanceof GlideOptions)) {
            options = new GlideOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Builders from this manager take its glide and context fields and the manager itself.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // Also built through as, then given bitmap decoding options, so the result is a
        // GlideRequestBuilder.
        return (GlideRequestBuilder) super.asBitmap();
    }
}
