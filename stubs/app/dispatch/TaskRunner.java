// Stand-in for an unserved library internal: the task runner whose tasks (Task) RunnableHandler runs.
package app.dispatch;

public final class TaskRunner {
    public static final TaskRunner instance = new TaskRunner();
    public interface Task { void run(); }
}
