/*
 * Completion callback that passes task.m() to source.e when task.p() holds; otherwise it reports
 * the task.l() exception through Box and passes it to source.d.
 */
package collect;

import S5.e_2;
import S5.j_2;
import S5.k_2;

final class TaskCompleteListener implements e_2 {
    private final k_2 source;

    TaskCompleteListener(k_2 source) {
        this.source = source;
    }

    @Override
    public final void onComplete(j_2 task) {
        k_2 source = this.source;
        if (task.p()) {
            source.e(task.m());
            return;
        }
        Exception exception = task.l();
        Box.report(exception);
        source.d(exception);
    }
}
