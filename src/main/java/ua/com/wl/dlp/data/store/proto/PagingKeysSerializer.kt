/*
 * Turns PagingKeysPrefs into protobuf bytes and back for a DataStore; a file with no data yields
 * the default instance.
 */
package ua.com.wl.dlp.data.store.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object PagingKeysSerializer : Serializer<PagingKeysPrefs> {

    override val defaultValue: PagingKeysPrefs
        get() = PagingKeysPrefs.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): PagingKeysPrefs = try {
        PagingKeysPrefs.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
        // Wrapping the parse error in CorruptionException lets DataStore tell damaged bytes from
        // other read failures.
        throw CorruptionException("Cannot read proto", exception)
    }

    override suspend fun writeTo(t: PagingKeysPrefs, output: OutputStream) = t.writeTo(output)
}
