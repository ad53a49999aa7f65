// Stand-in cloud (see CloudServer.kt): the home feed behind network.api.PostsApi: the posts a provider
// publishes (shared table "posts"; one to start, which a test may replace), newest first, a page at a time
// (nextStartTime/lastPostId), and a search by keyword over their names and texts.
package stubserver

object PostRoutes : Routes {
    const val PAGE = 10

    fun seedDefaults(state: CloudState) = synchronized(state) {
        val t = state.table("posts")
        if (t.isEmpty()) t["post-1"] = mutableMapOf("id" to "post-1", "name" to "Welcome", "icon" to "${CloudServer.apiUrl()}v1/files/post-icon.png",
            "publishedAt" to 1_700_000_000_000L, "format" to 1,
            "contents" to listOf(mapOf("title" to "Welcome home", "description" to "Add a gateway to see your home's energy.")))
    }

    private fun Call.posts(): List<Row> {
        seedDefaults(state)
        return state.table("posts").values.sortedByDescending { (it["publishedAt"] as Number).toLong() }
    }

    private fun feed(rows: List<Row>, more: Boolean): Map<String, Any?> = mapOf(
        "nextStartTime" to if (more) rows.lastOrNull()?.get("publishedAt") else null,
        "lastPostId" to if (more) rows.lastOrNull()?.get("id") else null,
        "posts" to rows.map { it.public() })

    override fun register(router: Router) = with(router) {
        get("v2/posts/latests") {
            var rows = posts()
            query["nextStartTime"]?.toLongOrNull()?.let { start ->
                val last = query["lastPostId"]
                val i = rows.indexOfFirst { it["id"] == last }
                rows = if (i >= 0) rows.drop(i + 1) else rows.filter { (it["publishedAt"] as Number).toLong() <= start }
            }
            Reply.ok(feed(rows.take(PAGE), rows.size > PAGE))
        }
        get("v2/posts/search") {
            val keyword = query("keyword").lowercase()
            Reply.ok(feed(posts().filter { Json.write(it.public()).lowercase().contains(keyword) }, false))
        }
    }
}
