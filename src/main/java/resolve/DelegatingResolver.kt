package resolve

import if_.g_2
import app.barcode.d_2
import ve.c_2

class DelegatingResolver : Resolver {
    /**
     * Must be assigned before resolve, or access throws UninitializedPropertyAccessException.
     */
    lateinit var resolver: d_2

    override fun resolve(element: g_2): c_2 = resolver.d(element)
}
