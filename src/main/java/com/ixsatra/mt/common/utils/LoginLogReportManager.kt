/*
 * Sends a login report that carries the login type through the shared HTTP helper, logs success
 * and shows any failure message as a short toast. The private constructor means callers reach it
 * only through the shared lazy instance.
 */
package com.ixsatra.mt.common.utils

import com.blankj.utilcode.util.ToastUtils
import com.ixsatra.mt.arch.mvvm.log.LogUtils
import com.ixsatra.mt.common.model.api.LoginLogRequest
import com.ixsatra.mt.common.network.ApiProvider
import com.ixsatra.mt.common.network.HttpRequest
import com.ixsatra.mt.common.network.callback.ResponseCallback

/**
 * 登录日志上报
 */
class LoginLogReportManager private constructor(){
    private val TAG = LoginLogReportManager::class.java.simpleName
    fun reportLogin(login_type: Int) {
        HttpRequest.request(
            ApiProvider.getInstance().create(LoginLogRequest::class.java).loginReport(
                login_type
            ), Any::class.java, object :
                ResponseCallback<Any?>() {
                override fun onSuccess(data: Any?) {
                    LogUtils.info(TAG,"loginReport登录上报-${login_type}")
                }

                override fun onFailure(error_msg: String) {
                    // The empty array passes no format arguments to the vararg parameter.
                    ToastUtils.showShort(error_msg, *arrayOfNulls(0))
                }
            })
    }

    companion object {
        /**
         * Built on first access and guarded by a lock, so concurrent first callers still get one
         * instance.
         */
        val instanceLazy: LoginLogReportManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginLogReportManager()
        }

    }
}
