/*
 * Lazily created singleton around a fixed pool of three threads; execute hands each task to the
 * pool, and tasks beyond three wait in the pool's queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static TaskExecutor instance = null;
    protected ExecutorService executor = null;

    private TaskExecutor(){
        executor = Executors.newFixedThreadPool(3);
    }

    public static synchronized TaskExecutor getInstance(){
        if(instance == null){
            instance = new TaskExecutor();
        }
        return instance;
    }
    public void execute(Runnable task){
        executor.execute(task);

    }
}
