package network.service

/**
 * Base of the API interfaces that ExtendedApi and its NestedApi extend.
 */
interface BaseApi
