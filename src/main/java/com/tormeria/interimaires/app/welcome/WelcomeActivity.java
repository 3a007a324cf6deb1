/*
 * Welcome screen with three buttons that open login, sign-up, or MainActivity directly. It draws
 * the window without layout limits, shrinks the logo's top margin on short windows, and shows or
 * hides a no-connection banner as network state changes. Network callbacks are registered in
 * onResume, with the current state applied at once, and unregistered in onDestroy.
 */
package com.tormeria.interimaires.app.welcome;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormeria.interimaires.app.container.BaseActivity;
import com.tormeria.interimaires.app.container.MainActivity;
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;
import com.tormeria.interimaires.app.login.ui.LoginActivity;
import com.tormeria.interimaires.app.register.ui.RegisterActivity;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityManager;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils;
import com.tormeria.interimaires.app.utils.connectivity.IOnNetworkChangeListener;
import com.tormeria.interimaires.databinding.ActivityWelcomeBinding;

public class WelcomeActivity extends BaseActivity implements IOnNetworkChangeListener {

    /**
     * Window height in pixels below which the logo's top margin is reduced.
     */
    private static int MAX_WINDOW_SIZE = 1300;
    /**
     * Reduced top margin in dp, converted to pixels with the display density.
     */
    private static int MIN_LOGO_MARGIN_TOP = 35;

    private final ConnectivityManager connectivityManager = new ConnectivityManager();
    private ActivityWelcomeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        // Views are reached through the binding, so they can be set up before setContentView
        // attaches the root.
        initViews();
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        // The immediate call sets the banner from the current state instead of waiting for the
        // first change event.
        connectivityManager.registerForNetworkChange(this, this);
        onNetworkChanged(ConnectivityUtils.Companion.isConnected(this));

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        connectivityManager.unregisterNetworkCallback(this);
        super.onDestroy();
    }

    private void setBorderlessView() {
        // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend beyond the screen's decorations.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        );
    }

    /**
     * Lowers the logo's top margin when the window is shorter than MAX_WINDOW_SIZE.
     */
    private void adaptWelcomeLogoMargin(View view) {
        View decorView = getWindow().getDecorView();
        // A global layout listener runs after layout passes, when the decor height is known; it is
        // not removed, so the check repeats on each pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            int decorViewHeight = decorView.getHeight();
            // A height of 0 means not measured yet. For example, with density 2.0 and height 1200
            // the margin becomes 35 * 2.0 = 70 px; at 1300 or more the layout's own margin stays.
            if (decorViewHeight != 0 && decorViewHeight < MAX_WINDOW_SIZE) {
                float newTopMargin = MIN_LOGO_MARGIN_TOP * Resources.getSystem().getDisplayMetrics().density;
                // Left, right and bottom margins are set to 0, replacing any the layout defined.
                params.setMargins(0, (int) newTopMargin, 0, 0);
                view.setLayoutParams(params);
            }
        });
    }

    private void initViews() {
        setBorderlessView();
        binding.interimaireButton.setOnClickListener(redirectToLoginClick());
        binding.signupButton.setOnClickListener(goToSignUp());
        binding.checkOffers.setOnClickListener(redirectToAnonymousClick());
        adaptWelcomeLogoMargin(binding.manpowerWelcomeLogo);
        setBannerView();
    }

    private void setBannerView() {
        NoConnectionBannerView bannerView = binding.welcomeNoConnectionBanner;
        bannerView.showBannerExtension();
    }

    private View.OnClickListener goToSignUp() {
        return (v) -> {
            Intent signUpIntent = new Intent(WelcomeActivity.this, RegisterActivity.class);
            startActivity(signUpIntent);
        };
    }

    private View.OnClickListener redirectToLoginClick() {
        return (v) -> {
            Intent enterUserDetails = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(enterUserDetails);
        };
    }

    private View.OnClickListener redirectToAnonymousClick() {
        return (v) -> {
            Intent enterUserDetails = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(enterUserDetails);
        };
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        // Called from onResume and from connectivity callbacks; the banner is visible only while
        // disconnected.
        if (isConnected) {
            binding.welcomeNoConnectionBanner.hide();
        } else {
            binding.welcomeNoConnectionBanner.show();
        }
    }
}
