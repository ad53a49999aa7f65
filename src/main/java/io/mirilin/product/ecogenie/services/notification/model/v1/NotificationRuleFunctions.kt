/*
 * Picks the first temperature or humidity rule with an LT or GT threshold set, returning null when
 * the list is null or nothing matches; JvmName keeps the Java class name NotificationRuleKt.
 */
@file:JvmName("NotificationRuleKt")

package io.mirilin.product.ecogenie.services.notification.model.v1

fun NotificationRule.temperatureLTRule(): Rule.ThermoRule? = temperature?.firstOrNull { it.LT != null }

fun NotificationRule.temperatureGTRule(): Rule.ThermoRule? = temperature?.firstOrNull { it.GT != null }

fun NotificationRule.humidityLTRule(): Rule.ThermoRule? = humidity?.firstOrNull { it.LT != null }

fun NotificationRule.humidityGTRule(): Rule.ThermoRule? = humidity?.firstOrNull { it.GT != null }
