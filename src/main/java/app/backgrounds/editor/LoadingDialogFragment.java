/*
 * A dialog that cannot be cancelled, showing status indicators (statusSpinnerOne to
 * statusSpinnerSix) and two buttons, driven by public methods that may be called before its view
 * exists. Each method hands its view changes to runWhenReady, which runs them at once when the
 * view is ready or queues them for onViewCreated to replay in order. startIndicatorF and
 * showIndicatorEDelayed also post showPrimaryButton after a delay, and stopIndicatorD cancels that
 * post. The primary button runs the optional OnActionListener and then dismisses, while the
 * secondary button only dismisses.
 */
package app.backgrounds.editor;

import app.ui.binding.StatusListBinding;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class LoadingDialogFragment extends DialogFragment {

    public interface OnActionListener {
        void onAction();
    }

    StatusListBinding binding;
    private OnActionListener actionListener;
    private boolean viewReady = false;
    /**
     * View changes requested before onViewCreated, kept in call order.
     */
    private final List pendingActions = new ArrayList();
    private final Handler handler = new Handler();
    /**
     * A single Runnable instance, so handler.removeCallbacks in stopIndicatorD can cancel a post
     * made by either delayed method.
     */
    private final Runnable resetRunnable = this::showPrimaryButton;

    private final long delayMillis = 2000;

    private void setupPrimaryClick() {
        binding.buttonOne.setOnClickListener(
                v -> {
                    // The listener is optional; the button dismisses the dialog through dismiss() either
                    // way.
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                    dismiss();
                });
    }

    private void setupSecondaryClick() {
        binding.buttonTwo.setOnClickListener(v -> dismiss());
    }

    /**
     * Runs the action now once the view is ready, or else queues it for onViewCreated.
     */
    private void runWhenReady(Runnable action) {
        if (viewReady && binding != null) {
            action.run();
        } else {
            pendingActions.add(action);
        }
    }

    public void stopIndicatorE() {
        runWhenReady(() -> binding.statusSpinnerTwo.showSpinner());
    }

    public void showIndicatorE() {
        runWhenReady(() -> binding.statusSpinnerTwo.setVisibility(View.VISIBLE));
        runWhenReady(() -> binding.statusSpinnerTwo.showAltView());
    }

    public void hideIndicatorsEI() {
        runWhenReady(() -> binding.statusSpinnerTwo.setVisibility(View.GONE));
        runWhenReady(() -> binding.statusSpinnerSix.setVisibility(View.GONE));
    }

    public void hideIndicatorsHI() {
        runWhenReady(() -> binding.statusSpinnerFive.setVisibility(View.GONE));
        runWhenReady(() -> binding.statusSpinnerSix.setVisibility(View.GONE));
    }

    public void stopIndicatorD() {
        // Cancels a pending showPrimaryButton from startIndicatorF or showIndicatorEDelayed before
        // updating the indicator.
        handler.removeCallbacks(resetRunnable);
        runWhenReady(() -> binding.statusSpinnerOne.showAltView());
    }

    public void stopIndicatorF() {
        runWhenReady(() -> binding.statusSpinnerThree.showAltView());
    }

    public void startIndicatorF() {
        runWhenReady(() -> binding.statusSpinnerThree.showIconView());

        // After one second the primary button replaces the secondary one, unless stopIndicatorD
        // cancels it first.
        handler.postDelayed(resetRunnable, 1000);
    }

    public void showIndicatorG() {
        runWhenReady(() -> binding.statusSpinnerFour.setVisibility(View.VISIBLE));
        runWhenReady(() -> binding.statusSpinnerFour.showAltView());
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Together with setCancelable(false) in onCreate, the dialog closes only through its
            // buttons.
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    public void showPrimaryButton() {
        // The secondary button is hidden and the primary one shown, applied in that order, also
        // when queued.
        runWhenReady(() -> binding.buttonTwo.setVisibility(View.GONE));
        runWhenReady(() -> binding.buttonOne.setVisibility(View.VISIBLE));
    }

    public void showSecondaryButton() {
        runWhenReady(() -> binding.buttonOne.setVisibility(View.GONE));
        runWhenReady(() -> binding.buttonTwo.setVisibility(View.VISIBLE));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before the replay, so an action that calls runWhenReady while the queue is being
        // replayed runs at once instead of being added to the list mid-iteration.
        viewReady = true;

        for (Object action : pendingActions) {
            ((Runnable) action).run();
        }
        pendingActions.clear();

        setupSecondaryClick();
        setupPrimaryClick();
    }

    public void showIndicatorEDelayed() {
        runWhenReady(() -> binding.statusSpinnerTwo.setVisibility(View.VISIBLE));
        runWhenReady(() -> binding.statusSpinnerTwo.showIconView());

        // Same as startIndicatorF's post, with a two-second delay.
        handler.postDelayed(resetRunnable, 2000);
    }

    public void showIndicatorGSolid() {
        runWhenReady(() -> binding.statusSpinnerFour.setVisibility(View.VISIBLE));
        runWhenReady(() -> binding.statusSpinnerFour.showIconView());
    }

    public void showIndicatorH() {
        runWhenReady(() -> binding.statusSpinnerFive.setVisibility(View.VISIBLE));
        runWhenReady(() -> binding.statusSpinnerFive.showIconView());
    }

    public void showIndicatorHSolid() {
        runWhenReady(() -> binding.statusSpinnerFive.setVisibility(View.VISIBLE));
        runWhenReady(() -> binding.statusSpinnerFive.showAltView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key does not dismiss the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StatusListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
