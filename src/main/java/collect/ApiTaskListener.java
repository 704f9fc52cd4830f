/*
 * Completion callback that forwards a task's outcome to source: when task.p() holds, the
 * ApiResponse data goes through ResultConverter.fromResponse to source.e.
 */
package collect;

import com.google.android.gms.common.api.ApiException;

import S5.e_2;
import S5.j_2;
import S5.k_2;

final class ApiTaskListener implements e_2 {
    private final k_2 source;

    ApiTaskListener(k_2 source) {
        this.source = source;
    }

    @Override
    public final void onComplete(j_2 task) {
        k_2 source = this.source;
        if (task.p()) {
            source.e(ResultConverter.fromResponse(((ApiResponse) task.m()).getData()));
            return;
        }
        Exception exception = task.l();
        // An ApiException is turned into a result through fromStatus and passed to e; only other
        // exceptions are reported through Box and passed to d.
        if (!(exception instanceof ApiException)) {
            Box.report(exception);
            source.d(exception);
        } else {
            source.e(ResultConverter.fromStatus(((ApiException) exception).a()));
        }
    }
}
