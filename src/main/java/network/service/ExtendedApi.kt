/*
 * Declares ExtendedApi and its NestedApi, both extending BaseApi with no members of their own.
 */
package network.service

interface ExtendedApi : BaseApi {
    interface NestedApi : BaseApi
}
