/*
 * Captures a DAO and a post so that a later invoke, given a coroutine continuation, forwards both
 * to superUpsert and returns its result.
 */
package app.cache.dao;

import io.mirilin.ecogenie.storage.cache.dao.HomePostDao;
import io.mirilin.ecogenie.storage.cache.data.PostInfo;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 *  Lambda for upsert post transaction.
 */
public final class UpsertPostTransaction implements Function1 {
    public final PostInfo post;
    public final HomePostDao_Impl dao;

    public UpsertPostTransaction(HomePostDao_Impl dao, PostInfo post) {
        this.dao = dao;
        this.post = post;
    }

    @Override
    public Object invoke(Object continuation) {
        return dao.superUpsert(
            this.post,
            (Continuation) continuation
        );
    }
}
