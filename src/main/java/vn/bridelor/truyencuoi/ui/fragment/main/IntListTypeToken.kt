/*
 * Gson type token that carries the generic type List<Int>? for parsing JSON integer arrays.
 */
package vn.bridelor.truyencuoi.ui.fragment.main

import com.google.gson.reflect.TypeToken

class IntListTypeToken internal constructor() : TypeToken<List<Int>?>()
