package io.mirilin.ecogenie.data.repository

import app.database.DatabaseHolder

/**
 * A camera's clips: the cached ones, then those fetched from the server (and saved).
 */
fun DatabaseHolder.getVideosNBR(gatewayUuid: String, cameraUuid: String) =
    VideosNetworkBoundResource(this, gatewayUuid, cameraUuid).asLiveData()
