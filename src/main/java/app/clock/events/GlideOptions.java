package app.clock.events;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

import l2.l_2;

import n2.j_2;

/**
 * Every override calls the c3.g_2 method and casts the result, so chained calls keep the
 * GlideOptions type. The casts hold only while the superclass returns this instance or a
 * GlideOptions copy.
 */
public final class GlideOptions extends c3.g_2 {
    @Override
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @Override
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @Override
    public GlideOptions W() {
        return (GlideOptions) super.W();
    }

    @Override
    public GlideOptions X() {
        return (GlideOptions) super.X();
    }

    @Override
    public GlideOptions a0(int width, int height) {
        return (GlideOptions) super.a0(width, height);
    }

    @Override
    public GlideOptions b0(Priority priority) {
        return (GlideOptions) super.b0(priority);
    }

    @Override
    public <Y> GlideOptions g0(l2.g_2<Y> option, Y value) {
        return (GlideOptions) super.g0(option, value);
    }

    @Override
    public GlideOptions h0(l2.f_2 key) {
        return (GlideOptions) super.h0(key);
    }

    @Override
    public GlideOptions i0(float value) {
        return (GlideOptions) super.i0(value);
    }

    @Override
    public GlideOptions j0(boolean flag) {
        return (GlideOptions) super.j0(flag);
    }

    @Override
    public GlideOptions k0(Resources.Theme theme) {
        return (GlideOptions) super.k0(theme);
    }

    @Override
    public GlideOptions m0(l_2<Bitmap> transformation) {
        return (GlideOptions) super.m0(transformation);
    }

    @Override
    public GlideOptions p0(boolean flag) {
        return (GlideOptions) super.p0(flag);
    }

    @Override
    public GlideOptions b(c3.a_2<?> options) {
        return (GlideOptions) super.b(options);
    }

    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    public GlideOptions clone() {
        // The copy keeps the runtime class, since Object.clone copies the class as well as the
        // fields.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions e(Class<?> cls) {
        return (GlideOptions) super.e(cls);
    }

    @Override
    public GlideOptions h(j_2 strategy) {
        return (GlideOptions) super.h(strategy);
    }

    @Override
    public GlideOptions j(u2.l_2 strategy) {
        return (GlideOptions) super.j(strategy);
    }

    @Override
    public GlideOptions k(l2.b_2 format) {
        return (GlideOptions) super.k(format);
    }
}
