package ua.com.wl.dlp.data.db.converters

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal abstract class AbsObjListConverter <T: Any> {

    companion object {

        /**
         * Builds a Gson Type from an anonymous TypeToken subclass parameterized with T.
         */
        internal fun <T: Any> typeToken(): Type {

            return object : TypeToken<T>() {}.type
        }
    }
}
