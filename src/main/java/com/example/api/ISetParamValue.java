package com.example.api;

/**
 * Implemented by each X__JumpCenter: copies the intent extras into the started activity.
 */
public interface ISetParamValue<T> {
    void setValueByIntent(T target);
}
