package com.game.gamehub.dialog

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

// Aria resolves this proxy by its class name, so the name must stay as is
class `GameDownLoadDialog$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>(){

    private lateinit var obj:GameDownLoadDialog

    /**
     * @param obj the object passed to Aria.download(...) when registering
     */
    override fun setListener(obj:Any) {
         this.obj = obj as GameDownLoadDialog
    }

    /**
     * Called when the task state is moved to complete
     */
    override fun onTaskComplete(task: DownloadTask) {
        obj.downFinish(task)
    }

    /**
     * Called when the task state is moved to running
     */
    override fun onTaskRunning(task: DownloadTask) {
        obj.running(task)
    }
}
