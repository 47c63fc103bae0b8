package com.pribevan.utils

/** Shows this text as a short toast. */
@JvmName("toastText")
fun String.toast() = ToastUtils.show(null, this)

/** Shows msg as a short toast. */
fun toast(msg: String?) = ToastUtils.show(null, msg)
