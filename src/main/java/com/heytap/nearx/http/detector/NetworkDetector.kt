package com.heytap.nearx.http.detector

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.cloudconfig.annotation.Default
import com.heytap.nearx.cloudconfig.annotation.Key
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.http.detector.config.DetectorEntity
import java.util.concurrent.ExecutorService

/**
 * A product's network detector. It keeps the detection settings that cloud config holds for the
 * product ([DetectorEntity], defaults until a sync brings them), updated on [threadPool].
 */
class NetworkDetector(
    context: Context,
    productId: String,
    cloudConfigCtrl: CloudConfigController,
    threadPool: ExecutorService
) {
    @Volatile
    var config = DetectorEntity()
        private set

    init {
        cloudConfigCtrl.create(DetectorService::class.java).config(DetectorEntity())
            .observeOn(Scheduler(threadPool))
            .subscribe { config = it }
    }

    internal interface DetectorService {
        @Key(DETECTOR_CONFIG_CODE, withDefault = true)
        fun config(@Default default: DetectorEntity): Observable<DetectorEntity>
    }

    companion object {
        const val DETECTOR_CONFIG_CODE = "network_detector"
    }
}
