/*
 * Maps numeric status codes to named constants. Every code listed is distinct, so each lookup
 * matches at most one constant. serializedName is the code in decimal, so GatewayOnline serializes
 * as "2021000".
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.enums

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class StatusCode(val code: Int): SerializedNameProvider {
	NetSettingResult(1040000),

	P2PModeStatus(1041000),

	StaModeStatus(1041001),

	LTEStatus(1041002),

	Usb2EthernetStatus(1041010),

	BLEDeviceOnline(1021000),

	BLEDeviceOffline(1021001),

	EchonetLiteDeviceOnline(1031000),

	EchonetLiteDeviceOffline(1031001),

	GatewayOnline(2021000),

	GatewayOffline(2021001),

	CameraStatusOnline(1051000),

	CameraStatusOffline(1051001),

	CameraStatusNewVideo(1051002),

	RS485MeterStatusOnline(1061000),

	RS485MeterStatusOffline(1061001),

	RS485MeterStatusActive(1061002),

	RS485MeterStatusInactive(1061003),

	ModbusStatusOnline(1091000),

	ModbusStatusOffline(1091001),
	EconetLiteDeviceStatus(2011001),
	BleDeviceStatus(2031000),

	FirmwareUpdating(1010000),
	FailToGetFirmwareInfo(1010001),
	FirmwareDownloadFailed(1010003),
	FirmwarePatchDownloadFailed(1010005),
	FirmwareValidateFailed(1010007), // verification failed
	FirmwareInstallFailed(1010009),  // apply fail
	/**
	 * Lookups compare code values and ignore declaration order, so listing 1010008 after 1010009
	 * does not change which constant fromCode returns.
	 */
	FirmwareUpdated(1010008)
	;

	override val serializedName: String get() = code.toString()

	companion object {
		// Throws NoSuchElementException for a code with no constant, for example 1010002;
		// fromCodeOrNull returns null instead.
		fun fromCode(code: Int): StatusCode {
			return values().first { code == it.code }
		}

		fun fromCodeOrNull(code: Int): StatusCode? {
			return entries.firstOrNull { code == it.code }
		}
	}
}
