package io.mirilin.product.ecogenie.api.impl.retrofit

import account.AccountApi
import app.settings.api.AppSettingsApi
import app.device.association.DeviceAssociationApi
import auth.AuthApi
import beepdb.BeepDbApi
import fenrinix.BleService
import app.api.ApiServiceFactory
import api.EcoGenieApi
import devicecontrol.DeviceControlApi
import app.devicehistory.DeviceHistoryApi
import io.mirilin.product.ecogenie.NDEcogenieConfig
import app.modbus.ModbusApi
import notification.NotificationApi
import network.api.PostsApi
import galbero.GalbeRoApi
import app.services.api.ServiceApi
import video.VideoApi

/**
 * Builds one ApiServiceFactory from config and creates each API interface on first use. The
 * default lazy is synchronized, so concurrent first calls share one instance, which is kept for
 * this object's lifetime.
 */
class ApiService(config: NDEcogenieConfig) {
    /**
     * Every service below is created through this client, so all of them use this config.
     */
    internal val client: ApiServiceFactory = ApiServiceFactory(config, null)
    // Initialize the service for association-related APIs.
    val associationService: DeviceAssociationApi by lazy {
        client.createService(DeviceAssociationApi::class.java)
    }
    // Initialize the service for device-related APIs.
    private val deviceService: Lazy<EcoGenieApi> = lazy {
        client.createService(EcoGenieApi::class.java)
    }
    fun getDeviceService() = deviceService.value

    // Lazy initialization of the device control service using DeviceControlApi.
    // Provides access to device control operations through DeviceControlApi.
    val deviceControlService: DeviceControlApi by lazy {
        client.createService(DeviceControlApi::class.java)
    }

    // Lazy initialization of the BeepDB service using BeepDbApi.
    // Provides access to BeepDB service through BeepDbApi.
    val beepDBService: BeepDbApi by lazy {
        client.createService(BeepDbApi::class.java)
    }

    // Initialize the service for historical data retrieval.
    val historicalDataService: Lazy<DeviceHistoryApi> = lazy {
        client.createService(DeviceHistoryApi::class.java)
    }

    // Initialize the service for store-related APIs.
    private val storeService: Lazy<ServiceApi> = lazy {
        client.createService(ServiceApi::class.java)
    }
    // Initialize the service for posts API.
    val postService: Lazy<PostsApi> = lazy {
        client.createService(PostsApi::class.java)
    }
    // Initialize the service for notification API.
    private val notificationService: Lazy<NotificationApi> = lazy {
        client.createService(NotificationApi::class.java)
    }

    /**
     * Like the others, this is built by the shared client and uses the same config.
     */
    private val appSettingService: Lazy<AppSettingsApi> = lazy {
        client.createService(AppSettingsApi::class.java)
    }

    // Initialize the service for account-related APIs.
    val accountService: AccountApi by lazy {
        client.createService(AccountApi::class.java)
    }

    // Initialize the service for video-related APIs.
    val videoService: VideoApi by lazy {
        client.createService(VideoApi::class.java)
    }

    // Initialize the service for Modbus-related APIs.
    val modbusDBService: Lazy<ModbusApi> = lazy {
        client.createService(ModbusApi::class.java)
    }

    // Initialize the service for BLE-related APIs.
    val bleDBService: Lazy<BleService> = lazy {
        client.createService(BleService::class.java)
    }

    // Initialize the service for authentication-related APIs.
    val authService: AuthApi by lazy {
        client.createService(AuthApi::class.java)
    }

    private val galbeRoService: Lazy<GalbeRoApi> = lazy {
        client.createService(GalbeRoApi::class.java)
    }

    /**
     * Each getter creates its service on the first call and returns that same instance afterwards.
     */
    fun getStoreService() = storeService.value

    fun getAppSettingService() = appSettingService.value
    fun getNotificationService() = notificationService.value

    fun getGalbeRoService() = galbeRoService.value
}
