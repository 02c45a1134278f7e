package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

public final class b {
	private static b a = new b();

	public static b a() {
		return a;
	}

	Thread b = null;
	LinkedList<Runnable> c = new LinkedList();

	public final synchronized void a(Runnable task) {
		c.add(task);
		if (b == null) {
			b = new Thread(new c(this));

			b.start();
		}
	}
}
