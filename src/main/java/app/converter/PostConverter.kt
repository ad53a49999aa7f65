/*
 * Room converter that stores a Post as JSON text. On write it picks the adapter for the concrete
 * subclass that matches post.format. On read it parses every post through one adapter for the base
 * Post class.
 */
package app.converter

import androidx.room.TypeConverter

import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.post.model.v2.FeeReport
import io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost
import io.mirilin.product.ecogenie.services.post.model.v2.MultipleArticlePost
import io.mirilin.product.ecogenie.services.post.model.v2.Post
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport

class PostConverter {
    /**
     * This adapter is created once per converter and reused for every read, while writes look up a
     * subtype adapter on each call.
     */
    private val postAdapter = EcogenieMoshiProvider.moshi.adapter(Post::class.java)

    @TypeConverter
    fun serialize(post: Post): String {
        // The cast has to agree with the format. A TYPE_C post that is not a MultipleArticlePost
        // throws ClassCastException, and both TYPE_D and TYPE_D_V2 are written as FeeReport.
        return when (post.format) {
            PostFormat.TYPE_AB -> EcogenieMoshiProvider.moshi.adapter(GeneralPost::class.java)
                .toJson(post as GeneralPost?)

            PostFormat.TYPE_C -> EcogenieMoshiProvider.moshi.adapter(MultipleArticlePost::class.java)
                .toJson(post as MultipleArticlePost?)

            PostFormat.TYPE_D,
            PostFormat.TYPE_D_V2,
                -> EcogenieMoshiProvider.moshi.adapter(FeeReport::class.java)
                .toJson(post as FeeReport?)

            PostFormat.TYPE_E -> EcogenieMoshiProvider.moshi.adapter(UsageReport::class.java)
                .toJson(post as UsageReport?)
        }
    }

    @TypeConverter
    fun deserialize(content: String): Post {
        // A JSON null literal makes fromJson return null, which becomes an
        // IllegalArgumentException carrying the raw text. Malformed JSON throws from the adapter
        // itself.
        return postAdapter.fromJson(content)
            ?: throw IllegalArgumentException("Can't ORM the post, raw content: $content")
    }
}
