/*
 * Turns a TaskRequest into a j_2 returned to the caller.
 */
package collect;

import S5.j_2;

interface TaskStarter {
    j_2 start(TaskRequest request);
}
