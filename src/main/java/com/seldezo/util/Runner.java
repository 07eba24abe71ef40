/*
 * Posts tasks now or after a delay; runOn posts to the given runner, runs inline without one, and
 * ignores null tasks.
 */
package com.seldezo.util;

public interface Runner
{
	void postDelayed(Runnable task, long delayInMillis);

	default void postDelayed(Runnable task, int delayInMillis)
	{
		postDelayed(task, (long)delayInMillis);
	}

	void post(Runnable task);

	static void runOn(Runnable task, Runner runner)
	{
		if (task == null)
			return;

		if (runner != null)
			runner.post(task);
		else
			task.run();
	}
}
