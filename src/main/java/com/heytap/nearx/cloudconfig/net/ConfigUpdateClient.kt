/*
 * Runs one config update check over HTTP. checkUpdate combines the requested items with the device
 * and app conditions from the ConditionProvider, and executeCheckUpdate sends them. The request is
 * Wire-encoded, gzipped, URL-safe Base64 encoded and carried in a body query parameter. The reply
 * is gunzipped and decoded back into a CheckUpdateConfigResponse. IO and timeout failures are
 * logged at warn level and turned into a response that carries only an error code.
 */
package com.heytap.nearx.cloudconfig.net

import com.heytap.log.Logger
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.SystemCondition
import com.heytap.nearx.cloudconfig.device.ConditionProvider
import com.heytap.nearx.cloudconfig.util.Base64
import com.heytap.nearx.request.RequestClient
import com.heytap.nearx.request.RequestInfo
import com.heytap.nearx.request.Response
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.TimeoutException
import okio.Okio
import okio.GzipSink
import okio.GzipSource

class ConfigUpdateClient(
    private val client: RequestClient,
    private val logger: Logger,
    private val updateUrl: String,
    private val productId: String,
    private val matchConditions: ConditionProvider
) {


    /**
     * Logs every failure at warn level, under the request tag unless another tag is passed.
     */
    private fun logMessage(message: Any?, tag: String = "CheckUpdateRequest") {
        logger.warn(tag, message.toString())
    }

    private fun executeCheckUpdate(request: CheckUpdateConfigRequest): CheckUpdateConfigResponse {
        val body = Base64.getUrlEncoder()
            .encode(gzip(CheckUpdateConfigRequest.ADAPTER.encode(request)))
            .let { String(it) }

        // The body is appended with & when updateUrl already contains a ?, otherwise with ?. For
        // example, path?a=1 becomes path?a=1&body=..., and path becomes path?body=....
        val requestUrl = if (updateUrl.contains("?")) "$updateUrl&body=$body" else "$updateUrl?body=$body"

        // The product id header repeats the request's product_id and is sent empty when that field
        // is null.
        val requestInfo = RequestInfo.Builder()
            .url(requestUrl)
            .header("cloud_conf_product_id", request.product_id ?: "")
            .timeout(
                connectTimeout = 10_000,
                readTimeout = 10_000,
                writeTimeout = -1
            )
            .build()
        // Declared outside the try so that the fallback after the catch blocks can still read the
        // status code of a failed response.
        var response: Response? = null
        try {
            response = client.execute(requestInfo)
            // A success status with a null body goes to the error branch, which logs the status
            // code and headers.
            if (response.isSuccess() && response.body != null) {

                // The reply is expected to be gzip data. A body that is not gzip makes GzipSource
                // throw an IOException, which ends in the fallback response.
                val unzipped = Okio.buffer(GzipSource(Okio.source(ByteArrayInputStream(response.body!!))))
                    .let { source ->
                        val bytes = source.readByteArray()
                        source.close()
                        bytes
                    }
                val parseResponse = CheckUpdateConfigResponse.ADAPTER.decode(unzipped)



                logger.debug(
                    "CheckUpdateRequest",
                    "url: ${requestInfo.url} \n request: $request \n response ${parseResponse}"
                )

                return parseResponse
            } else {
                logMessage(
                    "url: ${requestInfo.url} , request: $request \n error response: code[${response.code}], header[${response.header}],\n body:[${response.body?.let { String(it) }}] "
                )
            }
        } catch (ex: IOException) {
            logMessage(
                "url: ${requestInfo.url} , request: $request \n error :$ex "
            )
        } catch (ex: TimeoutException) {
            logMessage(
                "url: ${requestInfo.url} , request: $request \n error :$ex  "
            )
        }
        // IO and timeout failures never reach the caller: error_code holds the status of a failed
        // response, or -1 when none arrived. Other exceptions propagate.
        return CheckUpdateConfigResponse(error_code = response?.code ?: -1)

    }

    /**
     * ext is passed to the provider to select the conditions. The extras it returns are sent
     * alongside the SystemCondition fields.
     */
    fun checkUpdate(items: List<CheckUpdateConfigItem>, ext: Int): CheckUpdateConfigResponse {
        val systemCondition = matchConditions.provide(ext)


        return executeCheckUpdate(
            CheckUpdateConfigRequest(items,
                productId,
                SystemCondition(
                    platform_brand = systemCondition.brand,
                    model = systemCondition.model,
                    platform_android_version = systemCondition.osVersionCode,
                    platform_os_version = systemCondition.osVersion,
                    build_number = systemCondition.romVersion,
                    region_code = systemCondition.region,
                    package_name = systemCondition.packageName,
                    version_code = systemCondition.appVersionCode
                ),
                systemCondition.extras
            )
        )
    }

    companion object {

        /**
         * The inner use block must close the GzipSink before toByteArray runs, because closing
         * writes the remaining compressed data and the gzip trailer. Reading the bytes earlier
         * would return a truncated stream.
         */
        private fun gzip(bytes: ByteArray): ByteArray {
            ByteArrayOutputStream(bytes.size).use { bos ->
                Okio.buffer(GzipSink(Okio.sink(bos))).use { sink ->
                    sink.write(bytes)
                }
                return bos.toByteArray()
            }

        }

    }
}
