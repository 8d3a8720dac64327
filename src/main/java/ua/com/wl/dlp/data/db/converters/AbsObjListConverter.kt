package ua.com.wl.dlp.data.db.converters

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal abstract class AbsObjListConverter <T: Any> {

    companion object {

        /**
         * The Gson Type to write a list with: Any, so Gson writes each element by its runtime
         * class. A TypeToken capturing the bare type variable T is rejected by Gson at runtime.
         */
        internal fun typeToken(): Type {

            return object : TypeToken<Any>() {}.type
        }
    }
}
