package app.post

import io.mirilin.product.ecogenie.services.post.PostService

/**
 * The posts source that PostRepository and PostSearchRepository share (bound in ApplicationComponent).
 */
interface PostDataSource : PostService
