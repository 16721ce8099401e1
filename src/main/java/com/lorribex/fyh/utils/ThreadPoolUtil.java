/*
 * Shared static thread pool that callers feed with Runnables through executor. Its threads are
 * named with a running counter.
 */
package com.lorribex.fyh.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {
    public static final int corePoolSize =3;//线程池维护线程的最少数量
    public static final int maximumPoolSize=100;//线程池维护线程的最大数量
    /**
     * The executor reads this value in seconds, so extra idle threads linger for 10000 seconds
     * before ending.
     */
    public static final int keepAliveTime=10000;//线程池维护线程所允许的空闲时间

    public static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);//缓冲队列

    public static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();
        @Override
        public Thread  newThread(Runnable r) {
            return new Thread(r,"thread_util pool:"+integer.getAndIncrement());
        }
    };

    //创建线程池
    public static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(corePoolSize,maximumPoolSize,keepAliveTime, TimeUnit.SECONDS,workQueue,threadFactory);

    /**
     * Tasks fill the 3 core threads first, then the 10-slot queue, and only then start new threads
     * up to 100. For example, 15 tasks in flight give 3 core threads, 10 queued tasks and 2 extra
     * threads. Once 100 threads are busy and 10 tasks are queued, execute throws
     * RejectedExecutionException.
     */
    public static void executor(Runnable r){
            // 将线程放入池中进行执行
            threadPool.execute(r);
    }

}
