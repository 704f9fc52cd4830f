/*
 * Shows a store screen that loads purchasable products through BillingManager and lets the user
 * buy them after a confirmation dialog. onCreateView inflates the binding, and onViewCreated then
 * builds the analytics logger, toast messenger and billing manager and queries every key of
 * BillingManager.PRODUCTS, with a StoreCallback as listener. When products arrive, renderProducts
 * puts known unlisted products into the promo section and lays out the rest as cards in
 * sectionOne. Buy clicks are logged and call launchPurchase, and the callback's other methods
 * react to the purchase outcome with logging, toasts, dialogs and, on acknowledgement, stored
 * state and a back-stack pop.
 */
package app.ui.menu;

import com.evsatec.soundtest.R;
import app.listener.ValueCallback;
import app.platform.AnalyticsLogger;
import app.platform.BillingManager;
import app.platform.ProductInfo;
import app.prefs.GamePrefs;
import app.prefs.TrialExpiry;
import app.ui.base.BaseFragment;
import app.ui.binding.PlaybackPanelBinding;
import app.util.ToastPresenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class PremiumFragment extends BaseFragment {
    /**
     * Shows user-facing strings; it is a ToastPresenter set in onViewCreated and is null before
     * then.
     */
    private ValueCallback messenger;
    /**
     * View binding for the whole screen, set in onCreateView and also read by StoreCallback when
     * products or failures arrive.
     */
    PlaybackPanelBinding binding;
    private BillingManager billingManager;
    private FirebaseAnalytics analytics;
    private AnalyticsLogger analyticsLogger;

    private void setupBackButton() {
        final PremiumFragment fragment = this;
        // The on-screen button goes through the activity's back dispatcher, so it behaves like a
        // system back press, including any registered back callbacks.
        binding.actionButton.setOnClickListener(v -> {
            fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        });
    }

    private void addProductCard(final ProductDetails uiProduct) {
        // Inflated with attachToRoot false so the card is added explicitly at the end, after its
        // texts, image and click handler are set.
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.activity_mainmenu, this.binding.sectionOne, false);
        TextView builtPrice = root.findViewById(R.id.founderPrice);
        ImageView imageView = root.findViewById(R.id.founderImage);
        TextView built = root.findViewById(R.id.founderDescription1);
        Button buy = root.findViewById(R.id.founderBuy);
        builtPrice.setText(uiProduct.getOneTimePurchaseOfferDetails().getFormattedPrice());
        built.setText(uiProduct.getDescription());
        // Ids that PRODUCTS does not contain get the default icon, e.g. a store id missing from
        // the map shows ic_item_default.
        int imageRes = BillingManager.PRODUCTS.containsKey(uiProduct.getProductId()) ? BillingManager.PRODUCTS.get(uiProduct.getProductId()).getImageRes() : R.drawable.ic_item_default;
        imageView.setImageResource(imageRes);

        final PremiumFragment frag = this;
        buy.setOnClickListener(v -> {
            ProductInfo raw = BillingManager.PRODUCTS.get(uiProduct.getProductId());
            // Looked up again at click time; without an entry there is no title or message for the
            // dialog, so the user gets the item_no_exist text followed by the product id, and no
            // purchase starts.
            if (raw == null) {
                frag.messenger.onStringAdded(frag.getString(R.string.item_no_exist) + uiProduct.getProductId());
                return;
            }
            frag.analyticsLogger.logProductClicked(uiProduct.getProductId(), uiProduct.getName());
            // Purchase starts only from the positive button; the negative button has no listener
            // and just dismisses the dialog.
            new AlertDialog.Builder(frag.getContext())
                    .setTitle(raw.getTitle())
                    .setMessage(frag.getContext().getString(raw.getMessageRes()))
                    .setIcon(R.color.primary_light)
                    .setPositiveButton(frag.getContext().getString(R.string.proceed_to_payment), (dialog, which) -> {
                        frag.analyticsLogger.logPurchaseInitiated(uiProduct.getProductId(), uiProduct.getName());
                        frag.billingManager.launchPurchase(uiProduct.getProductId(), frag.getActivity());
                    })
                    .setNegativeButton(frag.getContext().getString(R.string.cancel_payment_proceed), null)
                    .show();
        });
        this.binding.sectionOne.addView(root);
    }

    private void renderProducts(List<ProductDetails> uiProducts) {
        // Clearing first keeps a second product delivery from stacking duplicate cards.
        this.binding.sectionOne.removeAllViews();
        // Collects products for the regular list, which includes ids missing from PRODUCTS as well
        // as listed ones.
        List<ProductDetails> backlog = new ArrayList<ProductDetails>();
        for (ProductDetails uiProduct : uiProducts) {
            ProductInfo raw = BillingManager.PRODUCTS.get(uiProduct.getProductId());
            // Known products that are not listed go to the featured section
            if (raw != null && !raw.isListed()) {
                this.showPromoCard(uiProduct, raw);
                continue;
            }
            backlog.add(uiProduct);
        }
        // The footer is made visible only when at least one regular card follows; with only promo
        // products its visibility is left unchanged.
        if (!backlog.isEmpty()) {
            this.binding.footerText.setVisibility(View.VISIBLE);
            for (ProductDetails b : backlog) {
                this.addProductCard(b);
            }
        }
    }

    /**
     * The action is dropped silently unless isAdded() is true and getActivity() is non-null.
     */
    private void runOnUiThreadIfAttached(Runnable action) {
        if (this.isAdded() && this.getActivity() != null) {
            this.getActivity().runOnUiThread(action);
        }
    }

    /**
     * Fills the single promo slot, so when several unlisted products arrive each call overwrites
     * the price and click listener, and the last such product in the list is the one shown and
     * bought.
     */
    private void showPromoCard(final ProductDetails uiProduct, final ProductInfo raw) {
        this.binding.sectionThree.setVisibility(View.VISIBLE);
        this.binding.valueText.setText(uiProduct.getOneTimePurchaseOfferDetails().getFormattedPrice());
        final PremiumFragment frag = this;
        this.binding.iconButton.setOnClickListener(v -> {
            frag.analyticsLogger.logProductClicked(uiProduct.getProductId(), uiProduct.getName());
            new AlertDialog.Builder(frag.getContext())
                    .setTitle(raw.getTitle())
                    .setMessage(frag.getContext().getString(raw.getMessageRes()))
                    .setIcon(R.color.primary_light)
                    .setPositiveButton(frag.getContext().getString(R.string.proceed_to_payment), (dialog, which) -> {
                        frag.analyticsLogger.logPurchaseInitiated(uiProduct.getProductId(), uiProduct.getName());
                        frag.billingManager.launchPurchase(uiProduct.getProductId(), frag.getActivity());
                    })
                    .setNegativeButton(frag.getContext().getString(R.string.cancel_payment_proceed), null)
                    .show();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logger and messenger are created before billing starts because StoreCallback uses both
        // as soon as results arrive.
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());
        this.analyticsLogger = new AnalyticsLogger(this.analytics);
        this.messenger = new ToastPresenter(this.getActivity());
        this.billingManager = new BillingManager(this.getContext());
        // Results come back through StoreCallback rather than a return value.
        this.billingManager.start(BillingManager.PRODUCTS.keySet(), new StoreCallback(this));
        this.binding.sectionOne.removeAllViews();
        this.setupBackButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding exists only from this point on, and onViewCreated relies on it.
        this.binding = PlaybackPanelBinding.inflate(inflater, container, false);
        return this.binding.getRoot();
    }

    /**
     * Bridges BillingManager events to the fragment it was built with. Every handler except
     * onPurchaseCancelled wraps its work in try/catch and only prints exceptions, so a failing
     * step ends that handler quietly.
     */
    static class StoreCallback implements BillingManager.PurchaseCallback {
        final PremiumFragment fragment;

        StoreCallback(PremiumFragment f) {
            this.fragment = f;
        }

        @Override
        public void onQueryFailed() {
            try {
                this.fragment.analyticsLogger.logProductsFetchFailed();
                // sectionTwo is the failure view; it is shown only while the fragment is attached.
                this.fragment.runOnUiThreadIfAttached(() -> this.fragment.binding.sectionTwo.setVisibility(View.VISIBLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProductsLoaded(List<ProductDetails> uiProducts) {
            try {
                // getActivity() is used directly here, so a detached fragment throws into the
                // outer catch. Inside this block the code already runs on the UI thread, so the
                // nested runOnUiThreadIfAttached calls run at once when attached.
                this.fragment.getActivity().runOnUiThread(() -> {
                    // An empty result is treated like a failed query: sectionTwo is shown and no
                    // display count is logged.
                    if (uiProducts.isEmpty()) {
                        this.fragment.runOnUiThreadIfAttached(() -> this.fragment.binding.sectionTwo.setVisibility(View.VISIBLE));
                        return;
                    }
                    this.fragment.runOnUiThreadIfAttached(() -> this.fragment.binding.sectionTwo.setVisibility(View.GONE));
                    // If rendering throws, sectionTwo stays hidden, any views already added are
                    // kept, and logging below still runs.
                    try {
                        this.fragment.renderProducts(uiProducts);
                    } catch (Exception e) {
                        this.fragment.runOnUiThreadIfAttached(() -> this.fragment.binding.sectionTwo.setVisibility(View.GONE));
                    }
                    // The count covers every product received, promo ones included; e.g. one
                    // unlisted plus two listed products logs 3.
                    this.fragment.analyticsLogger.logProductsDisplayed(uiProducts.size());
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConsumed() {
            try {
                this.fragment.analyticsLogger.logPurchaseSuccess();
                // The OK button's listener is empty, so it only dismisses the dialog.
                this.fragment.getActivity().runOnUiThread(() -> new AlertDialog.Builder(this.fragment.getContext())
                        .setTitle(this.fragment.getContext().getString(R.string.premium_success))
                        .setMessage(this.fragment.getContext().getString(R.string.game_center_single_achievement_reward_msg))
                        .setIcon(R.color.primary_light)
                        .setNegativeButton(this.fragment.getContext().getString(R.string.okay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAcknowledged() {
            try {
                this.fragment.analyticsLogger.logPurchaseSuccess();
                // The expiry and the popup flag are written first, then the back stack is popped
                // synchronously, and only after that is the success dialog queued on the UI
                // thread.
                TrialExpiry.saveExpiry(this.fragment.getContext());
                GamePrefs.markDone(this.fragment.getContext(), "popup_supporter_bundle_info");
                this.fragment.getParentFragmentManager().popBackStackImmediate();
                this.fragment.getActivity().runOnUiThread(() -> new AlertDialog.Builder(this.fragment.getContext())
                        .setTitle(this.fragment.getContext().getString(R.string.premium_success))
                        .setMessage(this.fragment.getContext().getString(R.string.games_tab_roadmap_feature_description_3))
                        .setIcon(R.color.primary_light)
                        .setNegativeButton(this.fragment.getContext().getString(R.string.okay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseFailed() {
            try {
                this.fragment.analyticsLogger.logPurchaseFailed();
                // Failure is reported as a toast, while both success paths use a dialog.
                this.fragment.messenger.onStringAdded(this.fragment.getString(R.string.proceed_to_payment_fail));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPurchaseCancelled() {
            // Cancellation is only logged; the user sees no message.
            this.fragment.analyticsLogger.logPurchaseCancelled();
        }
    }
}
