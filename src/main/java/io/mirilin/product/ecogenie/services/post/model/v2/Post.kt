package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass

/** Abstraction of a post **/
@JsonClass(generateAdapter = true)
open class Post(
    /** Id of the post **/
    val id: String,
    /** Post name **/
    val name : String,
    /** Icon location **/
    val icon : String,
    /** Date of publication **/
    val publishedAt : Long,
    /** Format of the post **/
    val format: PostFormat
) {

    companion object {

        /**
         * Same text as the "format" key that PostJsonAdapter reads and writes.
         */
        const val formatField: String = "format"

    }

}
