/*
 * Base for ORMLite-backed model objects whose subclasses supply the dao and a hydration flag.
 * Create, refresh, update and delete go through that dao; failures are logged and reported as a
 * count of 0 instead of thrown. Successful updates and deletes push a signal into subjects that
 * callers watch as Observables or as a Flow. update() and refresh() run the dao call inside a
 * submitted priority-queue task. The foreign-reference getters re-query a referenced row when it
 * is unhydrated or is not the instance held in the shared object cache.
 */
package co.prisator.marcopolo.models

import androidx.annotation.CheckResult
import androidx.annotation.WorkerThread
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.PriorityQueueTask
import co.prisator.hbmx.tasks.TaskManager
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.ormlite.CommonDaoManager
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.PreparedQuery
import kotlinx.coroutines.flow.Flow
import org.slf4j.LoggerFactory
import rx.Observable
import rx.subjects.BehaviorSubject
import java.sql.SQLException

@StabilityInferred(parameters = 0)
abstract class CommonDaoModel<T, ID> {

	@Throws(SQLException::class)
	fun daoAssignEmptyForeignCollection(columnName: String?) {
		@Suppress("UNCHECKED_CAST")
		dao.assignEmptyForeignCollection(this as T, columnName)
	}

	val updateObservable: Observable<Void>
		get() = _updateObservable

	val updateFlow: Flow<T>
		get() {
			// Each read of this property builds a new LiveData fed by a new subscription. The
			// subject replays its latest signal, so the flow emits this object at once. Only the
			// newest signal is kept, and it is delivered on the main thread, where LiveData.value
			// must be set.
			val mld = MutableLiveData<T>()
			_updateObservable
				.onBackpressureLatest()
				.observeOn(ViewObservable.MAIN_THREAD_SCHEDULER)
				.subscribe {
					@Suppress("UNCHECKED_CAST")
					mld.value = this as T
				}

			return mld.asFlow()
		}

	val deleteObservable: Observable<Void>
		get() = _deleteObservable

	fun notifyUpdateObservers() {
		// Void has no instances, so null is the only value that can be emitted.
		_updateObservable.onNext(null)
	}

	/** Returns hashCode() as the stable ID of this object. */
	fun getStableID() = hashCode().toLong()

	fun update(): TaskObservable<T> {
		return QueryTaskFactory.buildUnsafe(object : PriorityQueueTask<T>(
			priority = PriorityQueueTask.Priority.DEFAULT
		) {
			override fun access(): T {
				// daoUpdate asserts that it is running on the priority queue, which this task is
				// expected to provide.
				daoUpdate()
				@Suppress("UNCHECKED_CAST")
				return this@CommonDaoModel as T
			}
		}).submit()
	}

	@WorkerThread
	fun update(updateSynchronous: UpdateSynchronous): TaskObservable<T> {
		// With TRUE, await blocks until the task finishes, so the caller must not be on the main
		// thread.
		PlatformUtils.AssertNotMainThread()

		val task = update()
		if (updateSynchronous == UpdateSynchronous.TRUE) {
			task.await()
		}
		return task
	}

	fun refresh(): TaskObservable<T> {
		return QueryTaskFactory.buildUnsafe(object : PriorityQueueTask<T>(
			priority = PriorityQueueTask.Priority.DEFAULT
		) {
			override fun access(): T {
				daoRefresh()
				@Suppress("UNCHECKED_CAST")
				return this@CommonDaoModel as T
			}
		}).submit()
	}

	fun hydrate() {
		// A refresh that failed (or found no row) leaves the object unhydrated and the row unwritten.
		if (daoRefresh() == 0) return
		// The flag is set before the write, so observers notified by daoUpdateUnchecked see
		// isHydrated as true. The unchecked variant skips the queue assertion.
		isHydrated = true
		daoUpdateUnchecked()
	}

	@Throws(SQLException::class)
	fun daoCreate(): Int {
		@Suppress("UNCHECKED_CAST")
		return dao.create(this as T)
	}

	fun daoRefresh(): Int {
		try {
			@Suppress("UNCHECKED_CAST")
			return dao.refresh(this as T)
		} catch (ex: SQLException) {
			Log.error("daoRefresh() failed", ex)
		}
		// A SQLException also yields 0, so the caller cannot tell a failure from a missing row.
		return 0
	}

	open fun daoUpdate(): Int {
		PlatformUtils.Assert(
			TaskManager.getInstance().isRunningOnPriorityQueue(),
			"running on transaction queue assert failed"
		)
		return daoUpdateUnchecked()
	}

	fun daoUpdateUnchecked(): Int {
		try {
			@Suppress("UNCHECKED_CAST")
			val count = dao.update(this as T)
			// Observers are signalled whenever update returns without throwing, even when it
			// changed 0 rows.
			_updateObservable.onNext(null)
			return count
		} catch (ex: SQLException) {
			Log.error("daoUpdate() failed", ex)
		}
		return 0
	}

	fun daoDelete(): Int {
		try {
			@Suppress("UNCHECKED_CAST")
			val count = dao.delete(this as T)
			_deleteObservable.onNext(null)
			return count
		} catch (ex: SQLException) {
			Log.error("daoDelete() failed", ex)
		}
		return 0
	}

	fun addToObjectCache() {
		val objectCache = CommonDaoManager.getInstance().objectCache

		try {
			@Suppress("UNCHECKED_CAST")
			val id = dao.extractId(this as T);
			@Suppress("UNCHECKED_CAST")
			val clazz = javaClass as Class<T>
			// The entry is keyed by runtime class and extracted id, which is the same pair
			// isObjectCacheMismatch looks up.
			objectCache.put(clazz, id, this)
		} catch (e: SQLException) {
			Log.error("addToObjectCache() failed", e)
		}
	}

	/** Refresh all foreign collections in the object graph.  */
	open fun refreshForeignCollections() {}

	abstract var isHydrated: Boolean

	abstract val dao: CommonDao<T, ID>

	private val _updateObservable = BehaviorSubject.create<Void>()
	private val _deleteObservable = BehaviorSubject.create<Void>()

	init {
		_updateObservable.onNext(null)
	}

	enum class Order {
		ASCENDING, DESCENDING
	}

	enum class UpdateSynchronous {
		TRUE, FALSE
	}

	fun <S : CommonDaoModel<S, SID>, SID> lazyForeignGetNonNull(
		columnName: String,
		field: S,
		): S {
		val fieldType = dao.tableInfo.getFieldTypeByColumnName(columnName)
		// queryForId below uses the field's own id, so the column must reference the foreign
		// table's id field.
		PlatformUtils.Assert(
			fieldType.foreignRefField == field.dao.tableInfo.idField
		) {
			"foreignRefField ${fieldType.foreignRefField} does not refer to ID field ${field.dao.tableInfo.idField}); use lazyForeignGetFromColumn instead!"
		}
		// A hydrated field that is also the cached instance is returned as is. Otherwise the row
		// is reloaded and assigned into this object's column. If no row is found, the original
		// field is returned.
		if (!field.isHydrated || isObjectCacheMismatch(field)) {
			// Locking on the column's field type serializes loads for that column.
			synchronized(fieldType) {
				run {
					val id = field.dao.extractId(field)
					@Suppress("UNCHECKED_CAST")
					val foreignObj = field.dao.queryForId(id) as S?
					if (foreignObj != null) {
						@Suppress("UNCHECKED_CAST")
						fieldType.assignField(
							dao.connectionSource,
							this as T,
							foreignObj,
							true,
							CommonDaoManager.getInstance().objectCache
						)
						return foreignObj
					}
				}
			}
		}
		return field
	}

	fun <S : CommonDaoModel<S, SID>, SID> lazyForeignGet(
		columnName: String,
		field: S?,
	): S? {
		return if (field != null) {
			lazyForeignGetNonNull(columnName, field)
		} else {
			null
		}
	}

	/**
	 * Holds one entry per column name; a newer lookup replaces the older entry.
	 */
	private val _foreignRefCache: MutableMap<String, CommonDaoModel<Any, Any>> = LinkedHashMap()

	/**
	 * Gets the object of type S whose foreignColumnName equals foreignColumnValue,
	 * looked up with foreignDao and cached per columnName.
	 */
	fun <S : CommonDaoModel<S, SID>, SID> lazyForeignGetFromColumn(
		columnName: String,
		foreignColumnName: String,
		foreignColumnValue: Any?,
		foreignDao: CommonDao<S, SID>
	): S? {
		if (foreignColumnValue != null) {
			val fieldType = dao.tableInfo.getFieldTypeByColumnName(columnName)
			synchronized(fieldType) {
				run {
					@Suppress("UNCHECKED_CAST")
					var foreignObj = _foreignRefCache[columnName] as S?
					if (foreignObj != null) {
						// The cached object is reused only if its foreign column still equals the
						// requested value and it is the instance in the object cache. For example,
						// if the value changes from 5 to 7, the row is queried again.
						if (foreignDao.tableInfo.getFieldTypeByColumnName(foreignColumnName).field[foreignObj] == foreignColumnValue && !isObjectCacheMismatch(
								foreignObj
							)
						) {
							return foreignObj
						}
					}
					val foreignList = foreignDao.queryForEq(foreignColumnName, foreignColumnValue)

					// Only the first match is used. An empty result returns null and leaves any
					// older cache entry in place.
					foreignObj = foreignList.firstOrNull()
					if (foreignObj != null) {
						@Suppress("UNCHECKED_CAST")
						_foreignRefCache[columnName] = foreignObj as CommonDaoModel<Any, Any>
					}
					return foreignObj
				}
			}
		}
		return null
	}

	private fun <S : CommonDaoModel<S, SID>, SID> isObjectCacheMismatch(
		field: S
	): Boolean {
		val id = field.dao.extractId(field)
		val cachedObj = CommonDaoManager.getInstance().objectCache[field.javaClass, id]
		// Returns false when the cache has no entry for this class and id; returns true only when
		// it holds a different instance.
		return cachedObj != null && field !== cachedObj
	}

	companion object {

		private val Log = LoggerFactory.getLogger(CommonDaoModel::class.java)

		@CheckResult
		@JvmStatic
		fun <T, ID> runQuery(
			query: PreparedQuery<T>,
			dao: Dao<T, ID>
		): TaskObservable<List<T>> {
			return QueryTaskFactory.build {
				try {
					dao.query(query)
				} catch (ex: SQLException) {
					Log.error("Failed to run query", ex)
					// Subscribers receive an empty list both on failure and when no rows match.
					emptyList()
				}
			}.submit()
		}
	}
}
