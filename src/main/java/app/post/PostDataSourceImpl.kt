package app.post

import io.mirilin.product.ecogenie.services.post.PostService

/**
 * Reads posts through the SDK's PostService.
 */
class PostDataSourceImpl(postService: PostService) : PostDataSource, PostService by postService
