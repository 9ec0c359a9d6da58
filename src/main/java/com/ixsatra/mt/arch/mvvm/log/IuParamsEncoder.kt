/*
 * Passes the context and value to Encrypt's makeKey with fixed extra arguments and returns its
 * result unchanged.
 */
package com.ixsatra.mt.arch.mvvm.log

import android.content.Context
import com.lib.iu.Encrypt

/**
 * 描述：参数加密
 */
object IuParamsEncoder {
    /**
     * 参数加密
     */
    fun encryptParams(mCtx: Context, values: String): String {
        return Encrypt.getInstance()
                .makeKey(mCtx, values, "", 0);
    }
}
