package com.zenbefen.hoonet.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.mapper.Mapper;

/**
 * Result of one Hoo request, delivered on the main thread. A null mapper lets the request parse the
 * body as JSON into the type it asked for.
 */
public interface NetworkCallback<T> {

    void onSuccess(T result);

    /**
     * result may be null, so check it before use.
     */
    void onFailure(@Nullable T result);

    @NonNull
    Mapper<String, T> getMapper();
}
