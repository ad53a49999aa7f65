/*
 * Packages a video update call as a one-argument function: the constructor captures the DAO,
 * service UUID, language and id list, and invoke forwards them with the passed continuation to
 * superUpdateVideos.
 */
package app.cache.dao;

import io.mirilin.ecogenie.storage.cache.dao.VideoDao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class VideoQueryInvoker implements Function1 {
    public final VideoDao_Impl dao;
    public final String language;
    public final List ids;
    public final String serviceUuid;

    public VideoQueryInvoker(VideoDao_Impl videoDaoImpl, String serviceUuid, String language, List list) {
        this.dao = videoDaoImpl;
        this.serviceUuid = serviceUuid;
        this.language = language;
        this.ids = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Continuation; anything else fails the cast.
        return this.dao.superUpdateVideos(this.serviceUuid, this.language, this.ids, (Continuation) obj);
    }
}
