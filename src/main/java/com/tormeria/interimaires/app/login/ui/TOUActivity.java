/*
 * Shows the terms of use in the inherited web view and unlocks the validation button only after
 * the reader has scrolled to about the bottom of the content. Scroll events and web client events
 * both feed handleScrollChange, which sets a one-way "read" flag and enables the button.
 * Validating either just returns RESULT_OK, in display-only mode, or first sends the acceptance
 * through TermsOfUseViewModel and then runs the login process with the response. A connectivity
 * listener, registered in onResume, shows or hides a no-connection banner.
 */
package com.tormeria.interimaires.app.login.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.interimaires.R;
import com.tormeria.interimaires.app.ExtensionsKt;
import com.tormeria.interimaires.app.container.MyWebViewClient;
import com.tormeria.interimaires.app.container.WebViewActivity;
import com.tormeria.interimaires.app.container.view.NoConnectionBannerView;
import com.tormeria.interimaires.app.login.presenter.LoginPresenter;
import com.tormeria.interimaires.app.login.viewmodel.TermsOfUseViewModel;
import com.tormeria.interimaires.app.model.Associate;
import com.tormeria.interimaires.app.repository.ManpowerRepository;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityManager;
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils;
import com.tormeria.interimaires.app.utils.connectivity.IOnNetworkChangeListener;

public class TOUActivity extends WebViewActivity implements IOnNetworkChangeListener {

    /**
     * Intent extra keys are prefixed with the canonical class name so they cannot clash with keys
     * that the parent WebViewActivity puts in the same intent.
     */
    private static final String TOKEN = TOUActivity.class.getCanonicalName() + ".TOKEN";
    private static final String CHANGE_PASS = TOUActivity.class.getCanonicalName() + ".CHANGE_PASS";
    private static final String ONLY_DISPLAY_TOU = TOUActivity.class.getCanonicalName() + ".ONLY_DISPLAY_TOU";
    private static final String CAN_USER_NAV_BACK = TOUActivity.class.getCanonicalName() + ".CAN_USER_NAV_BACK";
    private static final String IS_CANDIDATE = TOUActivity.class.getCanonicalName() + ".IS_CANDIDATE";

    private String mToken;
    private boolean mChangePass;
    private boolean onlyDisplay;
    private boolean mIsTermOfUseRead;
    /**
     * Defaults to true so an intent built without CAN_USER_NAV_BACK still allows back and header
     * navigation; onCreate reads the extra with the same default.
     */
    private boolean mCanUserNavigateBack = true;
    /**
     * Bottom of the page content in pixels, used as the scroll-down target and as the read
     * threshold; it stays 0 until content has been measured.
     */
    private int mWebViewContentBottomYPosition;
    private NoConnectionBannerView mBanner;
    private View mProgressDialog;
    private boolean mIsCandidate;
    private TermsOfUseViewModel mTermsOfUseViewModel = new TermsOfUseViewModel();
    private final ConnectivityManager connectivityManager = new ConnectivityManager();

    /**
     * Builds the acceptance intent and also carries whether the user is a candidate, which is
     * later copied onto the acceptance response.
     */
    public static Intent makeIntent(Context context, int logoRes, String titleResUrl, int screenId, boolean isCandidate, String token, boolean changePass) {
        Intent intent = makeIntent(context, logoRes, titleResUrl, screenId, token, changePass);
        intent.putExtra(IS_CANDIDATE, isCandidate);
        return intent;
    }

    public static Intent makeIntent(Context context, int logoRes, String titleResUrl, int screenId, String token, boolean changePass) {
        Intent intent = WebViewActivity.makeIntent(context, TOUActivity.class, logoRes, titleResUrl, screenId);
        intent.putExtra(TOKEN, token);
        intent.putExtra(CHANGE_PASS, changePass);
        intent.putExtra(ONLY_DISPLAY_TOU, false);
        return intent;
    }

    /**
     * Display-only variant: no token or password flag is stored, because validating only returns
     * RESULT_OK without calling the server.
     */
    public static Intent makeIntent(Context context, int logoRes, String titleResUrl, int screenId) {
        Intent intent = WebViewActivity.makeIntent(context, TOUActivity.class, logoRes, titleResUrl, screenId);
        intent.putExtra(ONLY_DISPLAY_TOU, true);
        return intent;
    }

    public static Intent makeIntent(Context context, int logoRes, String titleResUrl, int screenId, String token, boolean changePass, boolean canUserNavigateBack) {
        Intent intent = WebViewActivity.makeIntent(context, TOUActivity.class, logoRes, titleResUrl, screenId);
        intent.putExtra(TOKEN, token);
        intent.putExtra(ONLY_DISPLAY_TOU, false);
        intent.putExtra(CHANGE_PASS, changePass);
        intent.putExtra(CAN_USER_NAV_BACK, canUserNavigateBack);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou);
        ViewGroup webViewContainer = findViewById(R.id.layout_web_view_content);
        webViewContainer.addView(mWebView);
        // A missing extra falls back to display-only mode, so the activity never starts the online
        // acceptance unless ONLY_DISPLAY_TOU was explicitly set to false.
        this.onlyDisplay = getIntent().getBooleanExtra(ONLY_DISPLAY_TOU, true);
        mToken = getIntent().getStringExtra(TOKEN);
        mChangePass = getIntent().getBooleanExtra(CHANGE_PASS, false);
        mCanUserNavigateBack = getIntent().getBooleanExtra(CAN_USER_NAV_BACK, true);
        mIsCandidate = getIntent().getBooleanExtra(IS_CANDIDATE, false);
        // The error observer is registered before initView assigns mProgressDialog, which is why
        // that observer null-checks the progress view.
        observeViewModel();
        initView();
        initValidationBehaviour();
    }

    @Override
    protected void onResume() {
        connectivityManager.registerForNetworkChange(this, this);
        // Applies the current state at once, so the banner is right before the first network
        // callback arrives.
        onNetworkChanged(ConnectivityUtils.Companion.isConnected(this));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        connectivityManager.unregisterNetworkCallback(this);
        super.onDestroy();
    }


    private void observeViewModel() {
        mTermsOfUseViewModel
                .getErrorLiveData()
                .observe(this, errorCode -> {
                    // The failure dialog is shown only when the progress view exists, so an error
                    // delivered before initView has run is ignored.
                    if (mProgressDialog != null) {
                        mProgressDialog.setVisibility(View.GONE);
                        handleTOUUpdateFailure();
                    }
                });
    }

    private void initView() {
        ImageView scroll_down = findViewById(R.id.scroll_down);
        mBanner = findViewById(R.id.banner);
        mProgressDialog = findViewById(R.id.progress_dialog);
        scroll_down.setOnClickListener(v -> mWebView.scrollTo(0, mWebViewContentBottomYPosition));
        initHeader();
        initValidationButton();
        // This runs after initHeader has made the header visible, so hiding it here takes
        // precedence and removes the only on-screen way to cancel.
        if (!mCanUserNavigateBack) {
            View headerLeftIcon = findViewById(R.id.header_action_bar_layout_id);
            headerLeftIcon.setVisibility(View.GONE);
        }
    }

    private void initValidationButton() {
        View validation = findViewById(R.id.tou_validation_view);
        validation.setOnClickListener(view -> {
            // Until the bottom has been reached, a click only explains the requirement and nothing
            // is accepted.
            if (!mIsTermOfUseRead) {
                handleIncorrectTOUValidationRequirements();
                return;
            }
            if (!onlyDisplay) {
                acceptTermsOnline();
            } else {
                acceptTermsOfUse();
            }
        });
    }

    private void initHeader() {
        View headerView = findViewById(R.id.header_action_bar_layout_id);
        headerView.setVisibility(View.VISIBLE);
        headerView.setOnClickListener(v -> {
            // The header acts as a cancel button and reports RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            finish();
        });
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.conditions);
    }


    @Override
    public void onBackPressed() {
        // When navigation back is disabled, the back key is ignored entirely, so the user must
        // validate to leave.
        if (mCanUserNavigateBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected MyWebViewClient.IWebClientEvent getWebClientEventListener() {
        return (webView, url) -> {
            // This is recomputed from the scale when the client reports an event for a URL. It is
            // then checked against the current scroll so that a page already scrolled far enough
            // unlocks without another scroll event.
            mWebViewContentBottomYPosition = (int) Math.floor(mWebView.getContentHeight() * mWebView.getScale());
            handleScrollChange(mWebView.getScrollY());
        };
    }

    private void initValidationBehaviour() {
        // View.setOnScrollChangeListener exists only from API 23, so older devices rely on the web
        // view's own scroll callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener((webView, scrollX, scrollY, oldScrollX, oldScrollY) -> handleScrollChange(scrollY));
        } else {
            mWebView.setOnScrollChangedCallback((x, y, oldX, oldY) -> handleScrollChange(y));
        }
    }

    private void handleScrollChange(int yScrollLimit) {
        updateContentBottomYPosition();
        // Content that fits within the web view counts as read once it has a height.
        if (mWebViewContentBottomYPosition > 0 && mWebViewContentBottomYPosition <= mWebView.getHeight()) {
            onWebViewBottomReached();
        } else if (mWebViewContentBottomYPosition > mWebView.getHeight()) {
            // scrollY plus the view height is the bottom of the viewport, compared against 90% of
            // the full height: bottom 3000 px in a 1000 px view unlocks at scrollY 1700.
            if (yScrollLimit + mWebView.getHeight() >= mWebViewContentBottomYPosition * 0.9) {
                onWebViewBottomReached();
            }
        }
    }

    private void updateContentBottomYPosition() {
        // getContentHeight is in CSS pixels; multiplying by the display density converts it to
        // screen pixels, e.g. 1200 × 2.0 = 2400.
        mWebViewContentBottomYPosition = (int) Math.floor((mWebView.getContentHeight() * mWebView.getResources().getDisplayMetrics().density));
    }

    private void onWebViewBottomReached() {
        // The flag is never reset, so once unlocked the button stays enabled even if the user
        // scrolls back up.
        if (!mIsTermOfUseRead) {
            mIsTermOfUseRead = true;
            enableValidationIcon();
        }
    }

    private void enableValidationIcon() {
        findViewById(R.id.tou_validation_view).setEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tou, menu);
        return true;
    }

    private void acceptTermsOfUse() {
        setResult(RESULT_OK);
        finish();
    }

    private void acceptTermsOnline() {
        // The progress view stays visible until the live data emits a response or the error
        // observer hides it.
        mProgressDialog.setVisibility(View.VISIBLE);
        mTermsOfUseViewModel
                .updateTermsAcceptance()
                .observe(this, acceptTermsResponseData -> {
                    mProgressDialog.setVisibility(View.GONE);
                    acceptTermsResponseData.setCandidate(mIsCandidate);
                    // A token already held by the repository takes precedence over the one passed
                    // in the intent.
                    String authToken = ManpowerRepository.Companion.getInstance().getAuthToken(TOUActivity.this);
                    LoginPresenter.doLoginProcess(this,
                            acceptTermsResponseData, authToken == null ? mToken : authToken, mChangePass);
                    // The activity closes with RESULT_OK only after the login process has been
                    // started with the accepted response.
                    acceptTermsOfUse();
                });
    }

    private void handleTOUUpdateFailure() {
        ExtensionsKt.showWithTextColor(new AlertDialog.Builder(this)
                .setMessage(R.string.login_cgu_acceptation_error)
                .setPositiveButton(R.string.ok, null)
                .create());
    }

    private void handleIncorrectTOUValidationRequirements() {
        ExtensionsKt.showWithTextColor(new AlertDialog.Builder(this)
                .setMessage(R.string.login_cgu_validation_condition_error)
                .setPositiveButton(R.string.ok, null)
                .create());
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (mBanner != null) {
            if (isConnected) {
                mBanner.hide();
            } else {
                mBanner.show();
            }
        }
    }
}
