// Stands in for Transer (com.scott.transer), not served: the task service. It runs HTTP downloads with the served
// okhttp 3 on a pool of the configured size, resuming a stopped task from the bytes it has, and posts each change
// of state and progress (as a snapshot of the task) to the TaskEventBus.
package com.scott.transer;

import android.content.Context;

import com.scott.annotionprocessor.ITask;
import com.scott.transer.event.TaskEventBus;
import com.scott.transer.manager.ITaskManager;
import com.scott.transer.manager.TaskDbProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TranserService implements ITaskManager {

    private static TranserService service;

    private final TaskDbProcessor db = new TaskDbProcessor();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService pool;

    private TranserService(TranserConfig config) {
        pool = Executors.newFixedThreadPool(Math.max(1, config.downloadThreads));
    }

    public static synchronized void init(Context context, TranserConfig config) {
        if (service == null) {
            service = new TranserService(config);
        }
    }

    public static synchronized TranserService getService() {
        if (service == null) {
            service = new TranserService(new TranserConfig());
        }
        return service;
    }

    public ITaskManager getTaskManager() {
        return this;
    }

    @Override
    public ITask getTask(String taskId) {
        return db.getTask(taskId);
    }

    public void execute(TaskCmd cmd) {
        final Task task = (Task) cmd.task;
        switch (cmd.processType) {
            case TYPE_ADD_TASK:
                if (task.taskType == null) {
                    task.taskType = cmd.taskType;
                }
                task.state = 0;
                db.addTask(task);
                break;
            case TYPE_START_TASK:
                if (task.state == 1) {
                    return;
                }
                task.state = 1;
                changed(task);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        download(task);
                    }
                });
                break;
            case TYPE_STOP_TASK:
                if (task.state == 1) {
                    task.state = 2;
                    changed(task);
                }
                break;
        }
    }

    private void changed(Task task) {
        TaskEventBus.getDefault().post(task.snapshot(), task.taskType);
    }

    private void download(Task task) {
        File file = new File(task.destPath, task.name);
        long have = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(task.sourceUrl);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        try {
            Response response = client.newCall(request.build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // a server that ignores the range sends the whole file again
                boolean resumed = response.code() == 206;
                if (!resumed) {
                    have = 0;
                }
                task.length = body.contentLength() < 0 ? -1 : have + body.contentLength();
                task.completeLength = have;
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file, resumed);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    long reported = 0;
                    while (task.state == 1 && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        task.completeLength += read;
                        task.endOffset = task.completeLength;
                        if (task.length > 0 && (task.completeLength - reported) * 100 >= task.length) {
                            reported = task.completeLength;
                            changed(task);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            if (task.state == 1) {
                if (task.length < 0) {
                    task.length = task.completeLength;
                }
                task.endOffset = task.completeLength;
                task.state = 3;
                changed(task);
            }
        } catch (IOException | IllegalArgumentException e) {
            if (task.state == 1) {
                task.state = -1;
                changed(task);
            }
        }
    }
}
