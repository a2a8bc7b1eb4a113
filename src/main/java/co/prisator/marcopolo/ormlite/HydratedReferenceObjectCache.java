package co.prisator.marcopolo.ormlite;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.models.CommonDaoModel;

import com.j256.ormlite.dao.ReferenceObjectCache;

/**
 * Every cached object must be a CommonDaoModel, or put throws ClassCastException. Objects are
 * hydrated before caching, so cache hits come back hydrated unless their refresh failed.
 */
public final class HydratedReferenceObjectCache extends ReferenceObjectCache {
    public HydratedReferenceObjectCache(boolean useWeakRefs) {
        super(useWeakRefs);
    }

    @Override
    public <T, ID> void put(Class<T> clazz, ID id, T data) {
        final CommonDaoModel model = (CommonDaoModel) data;
        if (!model.isHydrated()) {
            model.hydrate();
        }
        super.put(clazz, id, data);
    }

    @NonNull
    public static HydratedReferenceObjectCache makeWeakCache() {
        return new HydratedReferenceObjectCache(true);
    }

    /**
     * Soft references are kept until memory runs low, while weak ones go once unreferenced.
     */
    @NonNull
    public static HydratedReferenceObjectCache makeSoftCache() {
        return new HydratedReferenceObjectCache(false);
    }
}
