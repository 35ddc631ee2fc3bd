package com.zalvivel.wxorder.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池（单例）
 */
public class ThreadPoolManager {
	private static ThreadPoolManager instance;
	private ExecutorService service;

	private ThreadPoolManager() {
		service = Executors.newFixedThreadPool(3);
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void executeTask(Runnable runnable) {
		service.execute(runnable);
	}
}
