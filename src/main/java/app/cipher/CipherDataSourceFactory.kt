package app.cipher

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.File
import javax.crypto.Cipher

/**
 * Data sources that read an encrypted clip file (CamVideoLoader writes it) through the clip's
 * cipher, so the player gets the plain video.
 */
class CipherDataSourceFactory(private val cipher: Cipher) : DataSource.Factory {
    override fun createDataSource(): DataSource = CipherDataSource(cipher)
}

class CipherDataSource(private val cipher: Cipher) : DataSource {
    private var source: ByteArrayDataSource? = null
    private var uri: Uri? = null

    override fun addTransferListener(transferListener: TransferListener) {}

    /**
     * doFinal leaves the cipher as init set it, so every open decrypts the file from its start.
     */
    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        val plain = synchronized(cipher) { cipher.doFinal(File(dataSpec.uri.path!!).readBytes()) }
        return ByteArrayDataSource(plain).also { source = it }.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        source?.read(buffer, offset, length) ?: C.RESULT_END_OF_INPUT

    override fun getUri(): Uri? = uri

    override fun close() {
        source?.close()
        source = null
        uri = null
    }
}
