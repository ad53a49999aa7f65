/*
 * Declares the store's suspend operations, each wrapping its payload in NDEcogenieResponse: two
 * list calls give NDServiceList, one gives NDServiceGroups, and three take a service UUID.
 */
package io.mirilin.product.ecogenie.services.store

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceDetail
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceGroups
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceList

interface StoreService {

    suspend fun getServiceList(): NDEcogenieResponse<NDServiceList>

    suspend fun getMyServiceList(): NDEcogenieResponse<NDServiceList>

    suspend fun getServiceDetail(serviceUuid: String): NDEcogenieResponse<NDServiceDetail>

    /**
     * Subscribe and unsubscribe return Unit, so a caller gets only the response wrapper and no
     * data back.
     */
    suspend fun subscribe(serviceUuid: String): NDEcogenieResponse<Unit>

    suspend fun unsubscribe(serviceUuid: String): NDEcogenieResponse<Unit>

    suspend fun getServices(): NDEcogenieResponse<NDServiceGroups>
}
