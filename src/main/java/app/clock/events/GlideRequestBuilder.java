package app.clock.events;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import n2.j_2;

/**
 * Each override calls the RequestBuilder method and casts the result, so a chain such as a load
 * followed by a size call stays typed as GlideRequestBuilder. A RequestBuilder method without an
 * override here returns the base type and ends the typed chain.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private: instances come from GlideRequestManager.i, which passes the manager itself.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> q0(c3.f_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.q0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(c3.a_2<?> options) {
        return (GlideRequestBuilder) super.b(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e(Class<?> cls) {
        return (GlideRequestBuilder) super.e(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f() {
        return (GlideRequestBuilder) super.f();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h(j_2 strategy) {
        return (GlideRequestBuilder) super.h(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(u2.l_2 strategy) {
        return (GlideRequestBuilder) super.j(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k(l2.b_2 format) {
        return (GlideRequestBuilder) super.k(format);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(Bitmap bitmap) {
        return (GlideRequestBuilder) super.E0(bitmap);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> F0(Uri uri) {
        return (GlideRequestBuilder) super.F0(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> G0(Integer num) {
        return (GlideRequestBuilder) super.G0(num);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> H0(Object obj) {
        return (GlideRequestBuilder) super.H0(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> U() {
        return (GlideRequestBuilder) super.U();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V() {
        return (GlideRequestBuilder) super.V();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder) super.W();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder) super.X();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(int width, int height) {
        return (GlideRequestBuilder) super.a0(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b0(Priority priority) {
        return (GlideRequestBuilder) super.b0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> g0(l2.g_2<Y> option, Y value) {
        return (GlideRequestBuilder) super.g0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(l2.f_2 key) {
        return (GlideRequestBuilder) super.h0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(float value) {
        return (GlideRequestBuilder) super.i0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(boolean flag) {
        return (GlideRequestBuilder) super.j0(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0(Resources.Theme theme) {
        return (GlideRequestBuilder) super.k0(theme);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m0(l2.l_2<Bitmap> transformation) {
        return (GlideRequestBuilder) super.m0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0(boolean flag) {
        return (GlideRequestBuilder) super.p0(flag);
    }
}
