package io.mirilin.product.ecogenie.services.post.model.v2

/**
 * Raw values run 1 to 5. Unlike PostFormat, there is no lookup that returns null.
 */
enum class PostType(val raw: Int) {
    /** Multiple images. **/
    MultiImage(1),

    /** Single image. **/
    SingleImage(2),

    /** Multiple articles. **/
    MultiArticle(3),

    /** Fee report. **/
    FeeReport(4),

    /** Usage report. **/
    UsageReport(5);

    companion object {

        /** Get the post type from its raw value.
         * Note: Caution - this might result in an exception if the raw format is unknown. **/
        fun fromRaw(raw: Int): PostType {
            return values().first { it.raw == raw }
        }

    }

}
