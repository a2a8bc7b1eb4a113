/*
 * Wraps an existing Resources object and forwards nearly every lookup to it, except that string
 * and drawable lookups first consult override maps supplied by Experiment. Each map is keyed by
 * resource entry name. A string override replaces the text directly. A drawable override names
 * another drawable, whose id is resolved in the application package before the delegate loads it.
 * When a map is empty, lookups go straight to the delegate with no name resolution. The inherited
 * Resources state is built from the delegate's assets, metrics and configuration, and is reached
 * directly only by the layout fallback and by updateConfiguration.
 */
package co.prisator.marcopolo.ui.screens.base;

import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.features.Experiment;
import co.prisator.marcopolo.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParserException;

public final class OverridableResources extends Resources {
    private static final Logger Log = LoggerFactory.getLogger(OverridableResources.class);

    /**
     * Answers every forwarded call, and also resolves the entry names and identifiers that the
     * override helpers need.
     */
    @Nullable
    private final Resources delegateResources_;

    public OverridableResources(@Nullable final Resources delegateResources) {
        // The superclass is initialized from the delegate's own assets, metrics and configuration,
        // so inherited lookups read the same resource tables as the delegate.
        super(delegateResources.getAssets(), delegateResources.getDisplayMetrics(), delegateResources.getConfiguration());

        delegateResources_ = delegateResources;
    }

    @NonNull
    @Override
    public String getString(final int resId) throws NotFoundException {
        // The override map is read on every call rather than cached in this object.
        final Map<String, String> stringOverrides = Experiment.getResourceStringOverrideMap();

        if (!stringOverrides.isEmpty()) {
            // The entry name drops package and type, so for an id named "pkg:string/welcome_title"
            // the key looked up is "welcome_title". An id the delegate doesn't know throws
            // NotFoundException here instead of at the final lookup.
            final String resourceName = delegateResources_.getResourceEntryName(resId);
            final String stringOverride = stringOverrides.get(resourceName);
            // An override that StringUtils reports as empty is ignored, and the delegate's string
            // is returned instead.
            if (!StringUtils.isEmpty(stringOverride)) {
                return stringOverride;
            }
        }

        // Reached when no override applies. Other text accessors such as getText and
        // getQuantityString go straight to the delegate and never see string overrides.
        return delegateResources_.getString(resId);
    }

    @Override
    public Drawable getDrawable(final int id) throws NotFoundException {
        // All four drawable variants apply the same id substitution before delegating, so theme
        // and density handling stay with the delegate.
        return delegateResources_.getDrawable(getOverriddenDrawableId(id));
    }

    @Override
    public Drawable getDrawable(final int id, @Nullable final Theme theme) throws NotFoundException {
        return delegateResources_.getDrawable(getOverriddenDrawableId(id), theme);
    }

    @Override
    public Drawable getDrawableForDensity(final int id, final int density) throws NotFoundException {
        return delegateResources_.getDrawableForDensity(getOverriddenDrawableId(id), density);
    }

    @Override
    public Drawable getDrawableForDensity(final int id, final int density, @Nullable final Theme theme) {
        return delegateResources_.getDrawableForDensity(getOverriddenDrawableId(id), density, theme);
    }

    /**
     * Maps a drawable id to the id of its override, or returns it unchanged. Example: with the map
     * {"logo" -> "logo_alt"}, an id whose entry name is "logo" is replaced by the id of drawable
     * "logo_alt". If no such drawable exists, the original id is returned.
     */
    private int getOverriddenDrawableId(final int id) {
        final Map<String, String> imageOverrides = Experiment.getResourceImageOverrideMap();

        if (!imageOverrides.isEmpty()) {
            final String resourceName = delegateResources_.getResourceEntryName(id);
            final String imageOverride = imageOverrides.get(resourceName);
            if (!StringUtils.isEmpty(imageOverride)) {
                // The override is resolved as type "drawable", using the application's package as
                // the default package. That package is obtained through the application singleton
                // rather than from the delegate.
                final int overrideDrawableId = delegateResources_.getIdentifier(
                    imageOverride,
                    "drawable",
                    MPApplication.getInstance().getApplicationContext().getPackageName());
                // getIdentifier returns 0 for a name it cannot find, so only a positive id is
                // accepted as an override.
                if (overrideDrawableId > 0) {
                    return overrideDrawableId;
                }
            }
        }

        return id;
    }

    @Override
    public XmlResourceParser getLayout(final int id) throws NotFoundException {
        // The delegate is tried first. On NotFoundException the inherited lookup is tried, and if
        // that also fails, its exception reaches the caller.
        try {
            return delegateResources_.getLayout(id);
        }
        catch (final NotFoundException exception) {
            Log.warn("Couldn't find layout with res id {}. Trying superclass...", id);

            return super.getLayout(id);
        }
    }

    @Override
    public void updateConfiguration(final Configuration config, final DisplayMetrics metrics) {
        // The delegate is updated before the inherited state so that both hold the same
        // configuration. The null check skips the delegate when the field holds no object.
        if (delegateResources_ != null) {
            delegateResources_.updateConfiguration(config, metrics);
        }
        super.updateConfiguration(config, metrics);
    }

    @NonNull
    @Override
    public CharSequence getText(final int resId) throws NotFoundException {
        // Forwarded unchanged, without consulting the string overrides.
        return delegateResources_.getText(resId);
    }

    @NonNull
    @Override
    public Typeface getFont(final int id) throws NotFoundException {
        return delegateResources_.getFont(id);
    }

    @NonNull
    @Override
    public CharSequence getQuantityText(final int id, final int quantity) throws NotFoundException {
        return delegateResources_.getQuantityText(id, quantity);
    }

    @NonNull
    @Override
    public String getQuantityString(final int id, final int quantity, final Object... formatArgs) throws NotFoundException {
        return delegateResources_.getQuantityString(id, quantity, formatArgs);
    }

    @NonNull
    @Override
    public String getQuantityString(final int id, final int quantity) throws NotFoundException {
        return delegateResources_.getQuantityString(id, quantity);
    }

    @Override
    public CharSequence getText(final int id, final CharSequence def) {
        return delegateResources_.getText(id, def);
    }

    @NonNull
    @Override
    public CharSequence[] getTextArray(final int id) throws NotFoundException {
        return delegateResources_.getTextArray(id);
    }

    @NonNull
    @Override
    public String[] getStringArray(final int id) throws NotFoundException {
        return delegateResources_.getStringArray(id);
    }

    @NonNull
    @Override
    public int[] getIntArray(final int id) throws NotFoundException {
        return delegateResources_.getIntArray(id);
    }

    @NonNull
    @Override
    public TypedArray obtainTypedArray(final int id) throws NotFoundException {
        return delegateResources_.obtainTypedArray(id);
    }

    @Override
    public float getDimension(final int id) throws NotFoundException {
        return delegateResources_.getDimension(id);
    }

    @Override
    public int getDimensionPixelOffset(final int id) throws NotFoundException {
        return delegateResources_.getDimensionPixelOffset(id);
    }

    @Override
    public int getDimensionPixelSize(final int id) throws NotFoundException {
        return delegateResources_.getDimensionPixelSize(id);
    }

    @Override
    public float getFraction(final int id, final int base, final int pbase) {
        return delegateResources_.getFraction(id, base, pbase);
    }

    @Override
    public Movie getMovie(final int id) throws NotFoundException {
        return delegateResources_.getMovie(id);
    }

    @Override
    public int getColor(final int id) throws NotFoundException {
        return delegateResources_.getColor(id);
    }

    @Override
    public int getColor(final int id, @Nullable final Theme theme) throws NotFoundException {
        return delegateResources_.getColor(id, theme);
    }

    @Nullable
    @Override
    public ColorStateList getColorStateList(final int id) throws NotFoundException {
        return delegateResources_.getColorStateList(id);
    }

    @Nullable
    @Override
    public ColorStateList getColorStateList(final int id, @Nullable final Theme theme) throws NotFoundException {
        return delegateResources_.getColorStateList(id, theme);
    }

    @Override
    public boolean getBoolean(final int id) throws NotFoundException {
        return delegateResources_.getBoolean(id);
    }

    @Override
    public int getInteger(final int id) throws NotFoundException {
        return delegateResources_.getInteger(id);
    }

    @Override
    public XmlResourceParser getAnimation(final int id) throws NotFoundException {
        return delegateResources_.getAnimation(id);
    }

    @Override
    public XmlResourceParser getXml(final int id) throws NotFoundException {
        return delegateResources_.getXml(id);
    }

    @Override
    public InputStream openRawResource(final int id) throws NotFoundException {
        return delegateResources_.openRawResource(id);
    }

    @Override
    public InputStream openRawResource(final int id, final TypedValue value) throws NotFoundException {
        return delegateResources_.openRawResource(id, value);
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(final int id) throws NotFoundException {
        return delegateResources_.openRawResourceFd(id);
    }

    @Override
    public void getValue(final int id, final TypedValue outValue, final boolean resolveRefs) throws NotFoundException {
        delegateResources_.getValue(id, outValue, resolveRefs);
    }

    @Override
    public void getValueForDensity(
        final int id,
        final int density,
        final TypedValue outValue,
        final boolean resolveRefs) throws NotFoundException {
        delegateResources_.getValueForDensity(id, density, outValue, resolveRefs);
    }

    @Override
    public void getValue(final String name, final TypedValue outValue, final boolean resolveRefs) throws NotFoundException {
        delegateResources_.getValue(name, outValue, resolveRefs);
    }

    @Override
    public TypedArray obtainAttributes(final AttributeSet set, final int[] attrs) {
        return delegateResources_.obtainAttributes(set, attrs);
    }

    @Override
    public DisplayMetrics getDisplayMetrics() {
        // Metrics and configuration are read from the delegate rather than from the inherited
        // state, so they reflect changes made to the delegate directly.
        return delegateResources_.getDisplayMetrics();
    }

    @Override
    public Configuration getConfiguration() {
        return delegateResources_.getConfiguration();
    }

    @Override
    public int getIdentifier(final String name, final String defType, final String defPackage) {
        // Unlike getOverriddenDrawableId, this uses the caller's package argument as given. It
        // returns 0 when no resource matches.
        return delegateResources_.getIdentifier(name, defType, defPackage);
    }

    @Override
    public String getResourceName(final int resid) throws NotFoundException {
        return delegateResources_.getResourceName(resid);
    }

    @Override
    public String getResourcePackageName(final int resid) throws NotFoundException {
        return delegateResources_.getResourcePackageName(resid);
    }

    @Override
    public String getResourceTypeName(final int resid) throws NotFoundException {
        return delegateResources_.getResourceTypeName(resid);
    }

    @Override
    public String getResourceEntryName(final int resid) throws NotFoundException {
        // The override helpers call the delegate's getResourceEntryName directly rather than this
        // method.
        return delegateResources_.getResourceEntryName(resid);
    }

    @Override
    public void parseBundleExtras(final XmlResourceParser parser, final Bundle outBundle) throws XmlPullParserException, IOException {
        // The remaining methods forward unchanged to the delegate, and none of them consult the
        // override maps.
        delegateResources_.parseBundleExtras(parser, outBundle);
    }

    @Override
    public void parseBundleExtra(final String tagName, final AttributeSet attrs, final Bundle outBundle) throws XmlPullParserException {
        delegateResources_.parseBundleExtra(tagName, attrs, outBundle);
    }
}
