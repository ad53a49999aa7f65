package hint

/**
 * Stores, per user, that the gateway and accessory coach-mark hints have been shown.
 */
interface HintSettings {
    fun setGatewayHintEnabled(userId: String)

    fun setAccessoryHintEnabled(userId: String)
}
