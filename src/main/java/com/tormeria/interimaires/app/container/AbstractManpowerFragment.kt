/*
 * Wraps each screen's own layout in a shared container that holds a header and a no-connection
 * banner. onCreateView inflates the container, then inflates layoutRes into its ViewStub, whose
 * inflate listener passes the new view to initViewBinding. onViewCreated then runs initViewModel,
 * observeViewModel, container setup and initView in that order, and registers a window-wide layout
 * listener that re-checks connectivity. Overridable properties drive the header's colour, icon
 * tint, title and buttons, and a touch on any non-text view hides the keyboard. onResume and
 * onNavigateBack both run the optional trackingMethod.
 */
package com.tormeria.interimaires.app.container

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.github.barteksc.pdfviewer.PDFView
import com.tormeria.interimaires.App
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.changeBackgroundColor
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.makeInvisible
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.configuration.ConfigurationManager
import com.tormeria.interimaires.app.container.view.CredentialEditText
import com.tormeria.interimaires.app.di.ApplicationComponent
import com.tormeria.interimaires.app.justificatives.fragment.POAAddedDocumentFragment
import com.tormeria.interimaires.app.news.ui.fragment.NewsFragment
import com.tormeria.interimaires.app.utils.WindowUtils
import com.tormeria.interimaires.app.utils.connectivity.ConnectivityUtils
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.databinding.FragmentContainerBinding
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction1

abstract class AbstractManpowerFragment<VB : ViewBinding> :
    Fragment() {

    /**
     * Assigned by initBinding during onCreateView, so the header code and the banner code throw if
     * they run before then; onConnectionChanged guards against that.
     */
    protected lateinit var bindingFragmentContainer: FragmentContainerBinding
    /**
     * Kept so the exact same listener instance can be removed from the decor view in onDestroyView
     * and onDetach.
     */
    private lateinit var globalFocusChangeListener: ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Set by subclasses in initViewBinding and cleared in onDestroyView, so it is non-null only
     * while the view exists.
     */
    var binding: VB? = null
    /**
     * Passed to setHeaderText, where -1 leaves the existing title unchanged.
     */
    @get:DrawableRes
    @get:StringRes
    abstract val titleRes: Int
    /**
     * When null, setHeader tints the icons with offers_color on a white header and white
     * otherwise.
     */
    open var iconColorRes: Int? = null
    @get:LayoutRes
    abstract var layoutRes: Int
    open var isHeaderStartButtonEnabled = true
    open var isHeaderEndButtonEnabled = false
    abstract var isSubFragment: Boolean
    /**
     * The setter re-runs initHeader, which reads bindingFragmentContainer, so assigning it before
     * onCreateView throws; each assignment also re-sets the button click listeners and the header
     * height.
     */
    open var headerColor : Int = R.color.white
    set(value) {
        field = value
        initHeader()
    }
    open var isSingleInstance = true
    open lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * doTracking invokes this with the app tracker only when the cast to a one-argument Tracker
     * function succeeds; otherwise nothing is tracked.
     */
    open val trackingMethod: KFunction<Unit>? = null
    lateinit var configurationManager: ConfigurationManager

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without a main activity the component is null, nothing is injected, and the lateinit
        // fields stay unset.
        val component = getMainActivity()?.component
        component?.inject(this as AbstractManpowerFragment<ViewBinding>)
        // The default injectFragment repeats the base injection; subclasses override it to inject
        // their own type.
        injectFragment(component)
    }

    @Suppress("UNCHECKED_CAST")
    open fun injectFragment(component: ApplicationComponent?){
        component?.inject(this as AbstractManpowerFragment<ViewBinding>)
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        initBinding(inflater)
        // Registered before inflate() so that initViewBinding runs synchronously with the inflated
        // subclass layout.
        bindingFragmentContainer.stub.setOnInflateListener { _, inflated -> initViewBinding(inflated) }
        bindingFragmentContainer.stub.apply {
            layoutResource = layoutRes
            inflate()
        }
        // The container root, not the subclass layout, becomes the fragment's view.
        return bindingFragmentContainer.root
    }


    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // The view model must exist before it is observed, and the container header is set up
        // before initView so subclasses can still override the title or buttons.
        initViewModel()
        observeViewModel()
        initContainerView()
        initView()
        initGlobalLayoutListener()

    }

    private fun initGlobalLayoutListener() {
        // Runs on every layout pass of the whole window, so the banner follows connectivity
        // whenever anything is laid out again.
        globalFocusChangeListener = ViewTreeObserver.OnGlobalLayoutListener {
            checkNetwork()
        }
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalFocusChangeListener
        )
    }

    private fun clearGlobalLayoutListener() {
        // onDetach can run for a fragment whose view was never created, so the listener may not
        // exist yet.
        if (::globalFocusChangeListener.isInitialized) {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                globalFocusChangeListener
            )
        }
    }

    override fun onDestroyView() {
        clearGlobalLayoutListener()
        super.onDestroyView()
        // Cleared after super so no views are held past the view lifecycle.
        binding = null
    }

    @CallSuper
    override fun onDetach() {
        clearGlobalLayoutListener()
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        doTracking()
    }

    protected fun initBinding(inflater: LayoutInflater) {
        bindingFragmentContainer = FragmentContainerBinding.inflate(inflater)
    }

    /**
     * Init ViewModel
     */
    @CallSuper
    open fun initViewModel() {}

    /**
     * Observe variables and actions from the viewModel
     */
    abstract fun observeViewModel()

    /**
     * Init UI
     */
    abstract fun initView()

    /**
     * Called when a requested permission is granted
     */
    open fun onPermissionGranted(permissionCode: Int){

    }

    private fun initContainerView() {

        // The view is the container root, so the recursion attaches touch listeners across the
        // whole tree, including the stub's layout.
        view?.let { initTextInputsBehavior(it) }
        // A clickable root consumes touches, so they do not fall through to views behind this
        // fragment.
        view?.isClickable = true
        initHeader()
        // The buttons are only ever made visible here; top-level fragments keep the visibility set
        // in the layout.
        if(isSubFragment && isHeaderStartButtonEnabled) bindingFragmentContainer.mainHeader.headerBackButton.makeVisible()
        if(isSubFragment && isHeaderEndButtonEnabled) bindingFragmentContainer.mainHeader.headerEndButton.makeVisible()
    }

    private fun initHeader(){
        // Colours are applied to every fragment, even those whose header is hidden next.
        setHeader()
        // These fragments are shown without a header
        when (this) {
            is NewsFragment, is POAAddedDocumentFragment -> {
                adaptNoConnexionBannerAndHideHeader()
            }
            else -> {

                // Click listeners, status bar padding and the title are applied only when the host
                // is MainActivity.
                if (activity is MainActivity) {
                    if (isHeaderStartButtonEnabled)
                        bindingFragmentContainer.mainHeader.headerBackButton.setOnClickListener {
                            onHeaderStartButtonPressed()
                        }
                    if (isHeaderEndButtonEnabled)
                        bindingFragmentContainer.mainHeader.headerEndButton.setOnClickListener {
                            onHeaderEndButtonPressed()
                        }
                    initStatusBarPadding()
                    setHeaderText(titleRes)
                }
            }
        }
    }

    private fun initStatusBarPadding() {
        // The header grows by the top padding and is padded by it, e.g. 24 px padding plus a 56 px
        // header_secondary_size gives 80 px with a 24 px top pad; the height is assigned, not
        // added, so repeated calls do not accumulate.
        val statusBarHeight = getMainActivity()?.let { WindowUtils.getContentTopPadding(it) }
        bindingFragmentContainer.mainHeader.apply {
            statusBarHeight?.let {
                root.layoutParams.height = it + resources.getDimensionPixelSize(R.dimen.header_secondary_size)
                root.setPadding(0, it, 0, 0)
            }
        }

    }

    @Suppress("UNCHECKED_CAST")
    private fun doTracking() = (trackingMethod as? KFunction1<Tracker, Unit>)?.invoke(App.getNspTracker())

    /**
     * Bind ViewBinding with method BindingClass.bind
     */
    abstract fun initViewBinding(view: View)

    /**
     * Collapse and hide the header, and adapt the no connection banner to its absence
     */
    private fun adaptNoConnexionBannerAndHideHeader() {
        // Height 0 plus invisibility collapses the header so that it takes no space.
        val headerParams = bindingFragmentContainer.mainHeader.root.layoutParams as? RelativeLayout.LayoutParams
        headerParams?.height = 0
        bindingFragmentContainer.mainHeader.root.layoutParams = headerParams
        bindingFragmentContainer.mainHeader.root.makeInvisible()

        val bannerView = bindingFragmentContainer.noConnectionBanner
        bannerView.offset = bannerView.resources.getDimension(R.dimen.no_connection_banner_height)
        val noConnexionBannerParams = bannerView.layoutParams as? RelativeLayout.LayoutParams
        // Dropping the ALIGN_BOTTOM rule detaches the banner from the now-collapsed header.
        noConnexionBannerParams?.removeRule(RelativeLayout.ALIGN_BOTTOM)
        bannerView.layoutParams = noConnexionBannerParams
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun initTextInputsBehavior(view: View) {
        // Text inputs and the PDF view are skipped so that touching them keeps the keyboard open;
        // returning false still lets each view handle the touch itself.
        if (view !is CredentialEditText && view !is EditText && view !is PDFView)
            view.setOnTouchListener { _, _ ->
                onNoTextElementClicked()
                false
            }

        // Set touch listener to all children of a ViewGroup
        if (view is ViewGroup) {
            initBehaviorForViewGroup(view)
        }
    }

    open fun setHeaderText(@StringRes titleRes: Int) {
        // -1 is the sentinel for keeping the current title.
        if (titleRes != -1) bindingFragmentContainer.mainHeader.mainHeaderTitle.setText(titleRes)
    }

    open fun setHeaderText(title: String){
        bindingFragmentContainer.mainHeader.mainHeaderTitle.setText(title)
    }

    /*
    * Change the background color of the nested scroll view inside the main view
    * */
    fun changeNestedScrollViewBackground(view: View?, @ColorRes colorRes: Int) {
        // The view must be a ViewGroup (a null or other view throws on the cast), and only its
        // first child is checked.
        val viewGroup = (view as ViewGroup).getChildAt(0)
        (viewGroup as? NestedScrollView)?.changeBackgroundColor(colorRes)
    }

    /*
    * Check if background color is white,
    * set the status bar and the header icons color
    * */
    fun setHeader(){
        bindingFragmentContainer.mainHeader.root.setBackgroundColor(getColor(headerColor))
        // Compares resource ids, so a different resource with the same white value counts as
        // non-white.
        val isWhiteColor = headerColor ==R.color.white
        if(activity is MainActivity){
            WindowUtils.changeStatusBarColor(view, isWhiteColor)
        }
        listOf(bindingFragmentContainer.mainHeader.headerBackButton, bindingFragmentContainer.mainHeader.headerEndButton).forEach {
            if(isWhiteColor){
                it.setIconTintResource(iconColorRes?:R.color.offers_color)

            }else{
                it.setIconTintResource(iconColorRes?:R.color.white)
            }
        }
        bindingFragmentContainer.mainHeader.mainHeaderTitle.run {

            if (headerColor == R.color.white) setTextColor(getColor(R.color.header_title))
            else setTextColor(getColor(R.color.white))
            typeface = ResourcesCompat.getFont(requireContext(), R.font.helvetica_neue_medium)
        }
    }
    /*
    * Give touch listener to all views inside the view group
    * */
    protected fun initBehaviorForViewGroup(viewGroup: ViewGroup) {
        // Visits each index once, e.g. with 3 children: 0, 1, 2, then next = 3 ends the loop;
        // nested groups are reached by recursion through initTextInputsBehavior.
        val childCount = viewGroup.childCount

        if (childCount >  0) {
            var index = 0
            while (true) {
                val next = index + 1

                val child = viewGroup.getChildAt(index)
                initTextInputsBehavior(child)

                if (next < childCount) {
                    index = next
                } else {
                    break
                }
            }
        }
    }

    /**
     * Method called when a non-text element is clicked on the view
     */
    private fun onNoTextElementClicked() {
        // Hides the keyboard first, then lets subclasses react via onKeyboardDismissed.
        getMainActivity()?.hideKeyboard()
        onKeyboardDismissed()
    }

    open fun onKeyboardDismissed() {}

    open fun onConnectionChanged(isConnected: Boolean) {
        // This open method may be called before onCreateView has built the container.
        if (::bindingFragmentContainer.isInitialized)
            bindingFragmentContainer.noConnectionBanner.apply {
                if (isConnected) {
                    hide()
                } else {
                    show()
                }
            }
    }

    /**
     * The end and start buttons both default to hiding the keyboard and going back.
     */
    open fun onHeaderEndButtonPressed() {
        getMainActivity()?.hideKeyboard()
        getMainActivity()?.onBackPressed()

    }

    open fun onHeaderStartButtonPressed() {
        getMainActivity()?.hideKeyboard()
        getMainActivity()?.onBackPressed()
    }

    /**
     * Re-runs this screen's tracking when navigation returns to it.
     */
    open fun onNavigateBack() = doTracking()

    open fun onBackPressed(){

    }

    private fun checkNetwork() {
        // A detached fragment has no context, so the check is skipped.
        context?.let { onConnectionChanged(ConnectivityUtils.isConnected(it)) }
    }

}
