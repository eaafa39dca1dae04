package com.calldorado.lookup.loader.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue

/** Binds the advertising-id service directly; the binder it hands over is taken from binderQueue once. */
class ServiceBinder(val executor: Executor, val serviceName: String, val serviceAction: String) : ServiceConnection {
    @Volatile
    var consumed = false

    val binderQueue = LinkedBlockingQueue<IBinder>(1)

    fun bind(context: Context): Boolean =
        context.bindService(Intent(serviceAction).setPackage(serviceName), Context.BIND_AUTO_CREATE, executor, this)

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        binderQueue.offer(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}
