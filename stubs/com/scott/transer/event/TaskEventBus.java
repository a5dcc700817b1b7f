// Stands in for Transer (com.scott.transer), not served: carries commands to the task service and task changes to
// the registered objects' @TaskSubscriber methods (called on the main thread with the changed tasks).
package com.scott.transer.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.scott.annotionprocessor.ITask;
import com.scott.annotionprocessor.TaskSubscriber;
import com.scott.annotionprocessor.TaskType;
import com.scott.transer.TaskCmd;
import com.scott.transer.TranserService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskEventBus {

    private static final TaskEventBus DEFAULT = new TaskEventBus();

    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Nothing to set up: the bus needs no context. */
    public static void init(Context context) {
    }

    public static TaskEventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void regesit(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregesit(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void execute(TaskCmd cmd) {
        TranserService.getService().execute(cmd);
    }

    /** Tells the subscribers of the task's type that it changed. */
    public void post(final ITask task, final TaskType taskType) {
        main.post(new Runnable() {
            @Override
            public void run() {
                List<Object> targets;
                synchronized (TaskEventBus.this) {
                    targets = new ArrayList<>(subscribers);
                }
                for (Object target : targets) {
                    for (Method method : target.getClass().getMethods()) {
                        TaskSubscriber sub = method.getAnnotation(TaskSubscriber.class);
                        if (sub == null || sub.taskType() != taskType) {
                            continue;
                        }
                        try {
                            method.invoke(target, Collections.singletonList(task));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
