package com.alipay.apmobilesecuritysdk.g;

final class TaskQueueWorker implements Runnable {
	final TaskQueue queue;

	TaskQueueWorker(TaskQueue queue) {
		this.queue = queue;
	}

	public final void run() {
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
			while (true) {
				Runnable runnable;
				synchronized (queue) {
					// Cleared under the lock add() uses, so a task added after this check gets a
					// new worker.
					if (queue.tasks.isEmpty()) {
						queue.worker = null;
						return;
					}
					runnable = queue.tasks.get(0);
					queue.tasks.remove(0);
				}
				if (runnable != null) {
					try {
						// A throwing task is only printed and does not stop the loop.
						runnable.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		} finally {
			synchronized (queue) {
				if (queue.worker == Thread.currentThread()) {
					queue.worker = null;
				}
			}
		}
	}
}
