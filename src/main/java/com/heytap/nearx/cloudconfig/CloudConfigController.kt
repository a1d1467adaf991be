/*
 * Keeps one product's cloud configs in a local database and answers service-interface calls from
 * it. syncConfigs sends each held code and version to the update client, and update fetches each
 * newer config's JSON array, stores rows and trace together, then runs that code's observers.
 * create returns a dynamic proxy that builds an ApiMethod once per method, fills an EntityQuery
 * from the arguments, and has answer convert and filter the stored rows. Observable methods
 * register a re-answer callback under their config code, so a later sync pushes fresh values.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context
import android.util.Log
import com.heytap.baselib.database.ITapDatabase.InsertType
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.log.Logger
import com.heytap.nearx.cloudconfig.bean.ApiMethod
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.UpdateConfigItem
import com.heytap.nearx.cloudconfig.device.ConditionProvider
import com.heytap.nearx.cloudconfig.net.ConfigUpdateClient
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.proxy.EntityQuery
import com.heytap.nearx.cloudconfig.service.EntityConverterFactory
import com.heytap.nearx.cloudconfig.service.ServiceLocator
import com.heytap.nearx.cloudconfig.service.TraceLogger
import com.heytap.nearx.cloudconfig.util.TypeUtils
import com.heytap.nearx.request.RequestClient
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One product's cloud configs: [syncConfigs] asks the server at [updateUrl] which configs changed,
 * fetches their rows and stores them; [create] binds a service interface whose methods answer from
 * the stored rows. Needs a [HeyCenter] created first (its request handler sends the requests).
 */
class CloudConfigController @JvmOverloads constructor(
    private val context: Context,
    private val productId: String,
    updateUrl: String,
    val logger: Logger = Logger()
) {
    /**
     * Lazy, so HeyCenter must hold an IRequestHandler before the first sync or fetch; otherwise
     * the !! throws NullPointerException.
     */
    private val requestClient by lazy { RequestClient(HeyCenter.getService(IRequestHandler::class.java)!!) }
    private val updateClient by lazy {
        ConfigUpdateClient(requestClient, logger, updateUrl, productId, ConditionProvider(context))
    }
    private val db by lazy {
        TapDatabase(context, "cloud_config_$productId.db", 1, arrayOf(ConfigTrace::class.java, CoreEntity::class.java))
    }
    /**
     * Read from the database once, on first use; getConfigTrace adds entries here without storing
     * them, and update writes a trace only when a newer version arrives.
     */
    private val traces by lazy {
        ConcurrentHashMap(db.query(QueryParam(), ConfigTrace::class.java).associateBy { it.configCode })
    }
    private val serviceLocator = ServiceLocator()
    private val converterFactory = EntityConverterFactory()
    private val apiMethods = ConcurrentHashMap<Method, ApiMethod>()
    private val observers = ConcurrentHashMap<String, CopyOnWriteArrayList<() -> Unit>>()

    fun getClassConfig(service: Class<*>): Pair<String, Int> = serviceLocator.resolve(service)

    /**
     * A new trace has version -1 and type 0, so the next sync reports this code and accepts any
     * version the server sends for it.
     */
    fun getConfigTrace(key: String): ConfigTrace = traces.getOrPut(key) { ConfigTrace(key) }

    fun <T> create(service: Class<T>): T = service.cast(
        Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *args.orEmpty())
            val apiMethod = apiMethods.getOrPut(method) { ApiMethod.Builder(this, method).build() }
            val query = EntityQuery()
            // Handlers line up with the arguments by index, and a null handler leaves its argument
            // unused; for example, a @Header("id") argument of 5 adds the condition id=5.
            apiMethod.parameterHandlers.forEachIndexed { i, handler -> handler?.apply(query, args[i]) }
            val returnType = method.genericReturnType
            if (TypeUtils.getRawType(returnType) != Observable::class.java) {
                return@newProxyInstance answer(apiMethod.key, returnType, method, query)
            }
            val valueType = (returnType as ParameterizedType).actualTypeArguments[0]
            // The callback is registered before the first emit, so an update landing between the
            // two still reaches the subscriber; each subscription adds its own callback.
            Observable.create<Any?> { emit ->
                observers.getOrPut(apiMethod.key) { CopyOnWriteArrayList() }
                    .add { emit(answer(apiMethod.key, valueType, method, query)) }
                emit(answer(apiMethod.key, valueType, method, query))
            }
        })

    /**
     * Asks the server for every config this device knows (at the version it holds) and stores the
     * newer ones it names, telling their observers. Blocks; false when the check failed.
     */
    @Synchronized
    fun syncConfigs(): Boolean {
        val items = traces.values.map { CheckUpdateConfigItem(it.configCode, it.version) }
        val response = updateClient.checkUpdate(items, 0)
        // A null error code counts as success; any other non-zero code stops the sync before any
        // item is applied.
        if ((response.error_code ?: 0) != 0) {
            logger.warn(TAG, "check update failed: ${response.error_code}")
            return false
        }
        response.item_list.forEach { update(it) }
        return true
    }

    private fun update(item: UpdateConfigItem) {
        // Items without code or version are skipped, as is any version not above the held one (7
        // held, 7 sent), so a replayed response changes nothing.
        val trace = getConfigTrace(item.config_code ?: return)
        val version = item.version ?: return
        if (version <= trace.version) return
        val rows = try {
            val response = requestClient.execute(RequestInfo.Builder().url(item.url.orEmpty()).build())
            val body = response.body?.takeIf { response.isSuccess() }
                ?: return logger.warn(TAG, "config ${trace.configCode} not fetched: ${response.code}")
            // Each element must be a JSON object; a three-element array gives three rows tagged
            // with this code and version.
            JSONArray(String(body)).let { array ->
                (0 until array.length()).map { CoreEntity(trace.configCode, version, array.getJSONObject(it).toString()) }
            }
        } catch (e: IOException) {
            return logger.warn(TAG, "config ${trace.configCode} not fetched", e)
        } catch (e: JSONException) {
            return logger.warn(TAG, "config ${trace.configCode} not readable", e)
        }
        db.doTransaction { store ->
            store.insert(rows, InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
            trace.version = version
            // The server's type is taken only while the held type is still 0; a type set earlier
            // is kept.
            if (trace.configType == 0) trace.configType = item.type ?: 0
            store.insert(listOf(trace), InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
            // Removes every stored row whose version is below its own config's trace version, for
            // all configs, not only this one.
            store.delete("version < (SELECT version FROM config_trace WHERE config_trace.config_code = config_data.config_code)",
                CoreEntity::class.java)
            true
        }
        TraceLogger.factory.create(context, trace).log(TAG, Log.INFO, "updated, ${rows.size} rows")
        // Callbacks run on the syncing thread while the sync lock is held; each one re-queries the
        // database and emits.
        observers[trace.configCode]?.forEach { it() }
    }

    /** The stored rows of config [key] as [type] (an entity class or a List of one) that match [query]. */
    private fun answer(key: String, type: Type, method: Method, query: EntityQuery): Any? {
        val isList = TypeUtils.getRawType(type) == List::class.java
        val entityType = if (isList) (type as ParameterizedType).actualTypeArguments[0] else type
        val converter = converterFactory.responseConverter<Any>(entityType, method.annotations, this)
            ?: TypeUtils.methodError(method, "no converter for %s", entityType)
        val rows = db.query(QueryParam(selection = "config_code = ?", selectionArgs = arrayOf(key), orderBy = "_id"),
            CoreEntity::class.java)
        val entities = rows.map { converter.convert(it) }.filter { query.matches(it) }
        // A list with no match gives defaultValue when one is set, else the empty list; a single
        // value gives the first row by _id, else defaultValue or null.
        return if (isList) entities.ifEmpty { query.defaultValue ?: entities } else entities.firstOrNull() ?: query.defaultValue
    }

    private companion object {
        const val TAG = "CloudConfig"
    }
}
