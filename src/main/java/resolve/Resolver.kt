package resolve

import if_.g_2
import ve.c_2

interface Resolver {

    /**
     * The single method lets callers swap or wrap resolvers, as DelegatingResolver does.
     */
    fun resolve(element: g_2): c_2
}
