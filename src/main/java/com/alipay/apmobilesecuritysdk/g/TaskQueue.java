/*
 * Keeps one shared FIFO list of Runnables; add appends under the queue's lock and, when no worker
 * is set, starts a thread running TaskQueueWorker with this queue.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class TaskQueue {
	private static TaskQueue instance = new TaskQueue();

	public static TaskQueue getInstance() {
		return instance;
	}

	Thread worker = null;
	LinkedList<Runnable> tasks = new LinkedList<Runnable>();

	public final synchronized void add(Runnable task) {
		tasks.add(task);
		if (worker == null) {
			worker = new Thread(new TaskQueueWorker(this));

			worker.start();
		}
	}
}
