package com.alipay.apmobilesecuritysdk.g;

final class c implements Runnable {
	final b a;

	c(b queue) {
		a = queue;
	}

	public final void run() {
		try {
			android.os.Process.setThreadPriority(0);
			while (true) {
				Runnable runnable;
				synchronized (a) {
					if (a.c.isEmpty()) {
						a.b = null;
						return;
					}
					runnable = (Runnable) a.c.get(0);
					a.c.remove(0);
				}
				if (runnable != null) {
					try {
						runnable.run();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		} finally {
			synchronized (a) {
				if (a.b == Thread.currentThread()) {
					a.b = null;
				}
			}
		}
	}
}
