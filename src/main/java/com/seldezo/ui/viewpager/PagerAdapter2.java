/*
 * Base for adapters that supply pages to a pager. Subclasses give the page count, create and
 * remove page objects, and say which view belongs to which object. The pager calls startUpdate,
 * then instantiateItem or destroyItem, then setPrimaryItem and finishUpdate around each change.
 * Each ViewGroup entry point forwards to a deprecated View overload, so a subclass can override
 * either form. Data changes reach the pager only through the observers held in one
 * DataSetObservable.
 */
package com.seldezo.ui.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PagerAdapter2 {

    /**
     * These are the return values for getItemPosition. The default implementation returns
     * POSITION_UNCHANGED for every object.
     */
    public static final int POSITION_NONE = -2;
    public static final int POSITION_UNCHANGED = -1;

    /**
     * Holds the registered observers; notifyDataSetChanged calls notifyChanged on every observer
     * registered here.
     */
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();
    public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object object);

    public void finishUpdate(@NonNull ViewGroup container) {
        finishUpdate((View) container);
    }

    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }

    /**
     * Forwards to the View overload, which throws UnsupportedOperationException unless it is
     * overridden. A subclass must therefore override one of the two forms, and destroyItem follows
     * the same rule.
     */
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        setPrimaryItem((View) container, position, object);
    }

    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        destroyItem((View) container, position, object);
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void startUpdate(@NonNull ViewGroup container) {
        startUpdate((View) container);
    }

    /**
     * Defaults to 1. ViewPagerVerticalEx treats any width below 0.99 as a narrow page and rebuilds
     * the pager after a resize when it finds one.
     */
    public float getPageWidth(int position) {
        return 1.f;
    }

    @Nullable
    public Parcelable saveState() {
        return null;
    }

    public void unregisterDataSetObserver(@NonNull DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @SuppressWarnings("UnusedReturnValue")
    @Deprecated
    public Object instantiateItem(@NonNull View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    @Deprecated
    public void destroyItem(@NonNull View container, int position, @NonNull Object object){
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    @Deprecated
    public void finishUpdate(@NonNull View container){
    }

    @Deprecated
    public void startUpdate(@NonNull View container){
    }

    @Deprecated
    public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object){}

    public int getItemPosition(@NonNull Object object){
        return POSITION_UNCHANGED;
    }

    public void registerDataSetObserver(@NonNull DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
