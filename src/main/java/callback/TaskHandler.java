package callback;

/**
 * Handles work wrapped in a {@link Task}.
 */
public interface TaskHandler {

  /**
   * The Task interface outlines what the actual work should be
   */
  interface Task {
    /**
     * Execute the work
     *
     * @return the result of the work
     */
    Object execute();
  }

  /**
   * Handles the given task.
   *
   * @param task the work to handle
   * @return the result
   */
  Object handle(Task task);
}
