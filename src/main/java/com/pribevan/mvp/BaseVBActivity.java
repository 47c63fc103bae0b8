package com.pribevan.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen built from its view binding VB: the binding named by the subclass is inflated into
 * mViewBinding and shown, the title set from getTitleViewTitle(), then initView(binding) runs.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends BaseActivity<Object> {
    protected VB mViewBinding;

    public abstract void initView(VB vb);

    /** The screen's title; null keeps the activity's label. */
    public CharSequence getTitleViewTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before setContentView. mViewBinding is usable from initView on, not before
        // onCreate.
        mViewBinding = inflateBinding();
        setContentView(mViewBinding.getRoot());
        CharSequence title = getTitleViewTitle();
        if (title != null) setTitle(title);
        initView(mViewBinding);
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        // Walks up from the concrete class, so an intermediate generic base may name the binding.
        // The walk stops at this class.
        for (Class<?> c = getClass(); c != BaseVBActivity.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // The first ViewBinding class argument wins: a class extending
                // BaseVBActivity<ABinding> inflates ABinding.
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Calls the binding's static inflate(LayoutInflater), hence the null
                        // receiver.
                        return (VB) ((Class<?>) arg).getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("cannot inflate " + arg, e);
                    }
                }
            }
        }
        // Reached when no ViewBinding class argument is found, for example when VB is still a type
        // variable.
        throw new IllegalStateException(getClass() + " names no ViewBinding");
    }
}
