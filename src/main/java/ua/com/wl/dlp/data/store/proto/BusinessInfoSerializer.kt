/*
 * Encodes and decodes BusinessInfoPrefs as protobuf bytes for DataStore, supplying the empty
 * default instance when no file exists. Parse failures become CorruptionException, so DataStore
 * treats the file as corrupt rather than failing on a parse error.
 */
package ua.com.wl.dlp.data.store.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object BusinessInfoSerializer : Serializer<BusinessInfoPrefs> {

    override val defaultValue: BusinessInfoPrefs
        get() = BusinessInfoPrefs.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): BusinessInfoPrefs = try {
        BusinessInfoPrefs.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
        throw CorruptionException("Cannot read proto", exception)
    }

    override suspend fun writeTo(t: BusinessInfoPrefs, output: OutputStream) = t.writeTo(output)
}
