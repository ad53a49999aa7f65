package io.mirilin.product.ecogenie

/**
 * Thrown by NDEcogenie.getInstance() before NDEcogenie.getOrCreate(config) has made the instance.
 */
class NDEcogenieNotInitException : IllegalStateException("NDEcogenie is not initialized: call NDEcogenie.getOrCreate(config) first")
