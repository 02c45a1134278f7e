package com.alipay.apmobilesecuritysdk.g;

final class c implements Runnable {
	final b a;

	c(b queue) {
		a = queue;
	}

	public final void run() {
		try {
			android.os.Process.setThreadPriority(0);
			while (!a.c.isEmpty()) {
				Runnable runnable = (Runnable) a.c.get(0);
				a.c.remove(0);
				if (runnable != null) {
					runnable.run();
				}
			}
		} catch (Exception e) {
		} finally {
			a.b = null;
		}
	}
}
