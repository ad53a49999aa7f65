package gateways

/** Told when saving the gateway list fails, with the owner the save ran for. */
fun interface SaveGatewaysTransaction {
    fun onError(owner: Any?, error: Throwable)
}

/** The owner a gateway-list save runs for, handed back with its error. */
class ErrorOwner(@JvmField val owner: Any?)
