package io.mirilin.ecogenie.data.repository

/**
 * The latest device events: the cached ones, then those fetched from the server.
 */
fun NotificationRepository.getLatestEventNetworkBoundResource() = LatestEventNetworkBoundResource(this)
