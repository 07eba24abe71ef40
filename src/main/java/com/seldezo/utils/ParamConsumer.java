package com.seldezo.utils;

/**
 * Callback with a parameter that doesn't return anything.
 */
public interface ParamConsumer<TParam> {

    /**
     * Returns nothing, so any result must come through side effects.
     */
    void accept(TParam param);
}
