package com.tormeria.interimaires.app.profile.ui.fragment

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getIntFromArgs
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.setDrawableRes
import com.tormeria.interimaires.app.setVisibility
import com.tormeria.interimaires.app.profile.ui.adapter.ProfessionalInfoAdapter
import com.tormeria.interimaires.databinding.FragmentProfessionalInfoManagerBinding

/**
 * AbstractProfessionalInfoContentFragment class; it's an abstract class.
 * @property binding to access to the layout
 * @property adapter to access to the RecyclerView
 */
abstract class AbstractProfessionalInfoContentFragment : Fragment() {
    protected lateinit var binding: FragmentProfessionalInfoManagerBinding

    private var maxSize = Int.MAX_VALUE
    private var addButtonTextRes: Int = -1
    private var addButtonTextForEditionRes: Int = -1
    private var hideButtonIfMaxSize: Boolean = false

    private var isAddButtonVisible: Boolean = true
        set(isAddButtonVisible) {
            // The setter updates the view at once, so it needs binding to be inflated before any
            // assignment.
            field = isAddButtonVisible
            binding.btAddProfessionalInfo.setVisibility(isAddButtonVisible)
        }

    protected lateinit var adapter: ProfessionalInfoAdapter
    var onViewCreatedListener: IOnViewCreated? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfessionalInfoManagerBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * On view created step:
     * - Init view model
     * - Observe error live data
     * - Init View
     * - Fetch data
     *
     * @param view Resulting fragment view
     * @param savedInstanceState Saved instance if needed
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set up before errors are observed and the view is built.
        // fetchData(true) then prefers cached data. The listener runs last, once the view is fully
        // initialised.
        initViewModel()

        observeErrorLiveData()

        initView()

        fetchData(true)

        onViewCreatedListener?.onViewCreated()
    }

    /**
     * Open method for init view model
     */
    open fun initViewModel() {}

    /**
     * Abstract method for observing error live data
     */
    abstract fun observeErrorLiveData()

    /**
     * A method to init the View
     */
    private fun initView() {
        getIntFromArgs(ICON_RES_KEY)?.let { binding.ivProfessionalInfoContentPicture.setDrawableRes(it) }
        getIntFromArgs(TITLE_RES_KEY)?.let { binding.tvProfessionalInfoTitle.setText(it) }

        getIntFromArgs(ADD_BUTTON_TEXT_RES_KEY)?.let { addButtonTextRes = it }
        // This has no safe call, so a missing key falls back to addButtonTextRes. It must run
        // after that value is read.
        getIntFromArgs(ADD_BUTTON_TEXT_RES_FOR_EDITION_KEY).let { addButtonTextForEditionRes = it ?: addButtonTextRes }

        getIntFromArgs(MAX_SIZE_KEY)?.let { maxSize = it }

        hideButtonIfMaxSize = arguments?.getBoolean(HIDE_ADD_BUTTON_IF_MAX_SIZE) ?: false

        // The drawable stays visible both when the key is absent and when there are no arguments.
        binding.btAddProfessionalInfo.setDrawableVisibility(arguments?.getBoolean(BUTTON_DRAWABLE_VISIBILITY, true) ?: true)

        binding.btAddProfessionalInfo.setOnClickListener { onAddButtonClick() }

        initAdapter()
        initExpandButton()

        // This reads adapter.professionalInfoList, so it must run after initAdapter has assigned
        // the lateinit adapter.
        updateAddButtonVisibility()
    }

    protected fun updateAddButtonVisibility() {
        // The button stays visible below maxSize, and always when hideButtonIfMaxSize is false.
        // With maxSize 3 and 3 items, it is hidden only when hideButtonIfMaxSize is true.
        isAddButtonVisible = adapter.professionalInfoList.size < maxSize || !hideButtonIfMaxSize
        // Once the list reaches maxSize, the label switches to the edition text. With the
        // defaults, both labels are the same resource.
        binding.btAddProfessionalInfo.setText(if (adapter.professionalInfoList.size < maxSize) addButtonTextRes else addButtonTextForEditionRes)
    }

    /**
     * A method to init the RecyclerView Adapter
     */
    private fun initAdapter() {
        val context = context ?: return
        binding.rvProfessionalInfo.layoutManager = LinearLayoutManager(context)
        val isInfoDeletable = arguments?.getBoolean(IS_INFO_DELETABLE_KEY) ?: false
        adapter = ProfessionalInfoAdapter(context, this, isInfoDeletable)
        binding.rvProfessionalInfo.adapter = adapter
    }

    /**
     * A method to manage the toggle expand button on click.
     */
    private fun initExpandButton() {
        binding.btExpand.setOnClickListener {
            // The open or closed state is read from the sign of the arrow's rotation: -90 means
            // closed and 90 means open.
            val isClosed = binding.btExpand.rotation < 0

            val transition = AutoTransition()
            transition.duration = 150

            val rootLayout = getMainActivity()?.findViewById<ViewGroup>(R.id.drawer_layout)
            // The transition starts before the visibility and constraint changes so they animate
            // over 150 ms. It is rooted at drawer_layout so surrounding views move with it.
            TransitionManager.beginDelayedTransition(rootLayout, transition)

            binding.btExpand.animate().rotation(if (isClosed) ROTATION_OPEN else ROTATION_CLOSED).start()

            binding.rvProfessionalInfo.setVisibility(isClosed)

            // On expand, the add button reappears only if the max-size rule allows it.
            if (isAddButtonVisible) {
                binding.btAddProfessionalInfo.setVisibility(isClosed)
            }

            // isClosed describes the state before the click, so its negation passes the new state.
            manageTitlePosition(!isClosed)
        }
    }

    /**
     * A method to manage the position of the title
     *
     * @param isClosed to know if the RecyclerView is closed or not
     */
    private fun manageTitlePosition(isClosed: Boolean) {
        // Nothing happens unless the fragment root is a ConstraintLayout.
        val constraintLayout = view as? ConstraintLayout ?: return
        ConstraintSet().apply {
            // Cloning keeps every other constraint, so only the title's links change.
            clone(constraintLayout)

            // When closed, the title sits beside the card, before the expand button, and is
            // centred on the card. When open, it spans the full width below the card with its
            // bottom link cleared.
            if (isClosed) {
                connect(
                    R.id.tv_professional_info_title,
                    ConstraintSet.START,
                    R.id.cv_professional_info,
                    ConstraintSet.END,
                    resources.getDimension(R.dimen.margin_m_bis).toInt(),
                )
                connect(R.id.tv_professional_info_title, ConstraintSet.END, R.id.bt_expand, ConstraintSet.START)
                connect(R.id.tv_professional_info_title, ConstraintSet.TOP, R.id.cv_professional_info, ConstraintSet.TOP, 0)
                connect(R.id.tv_professional_info_title, ConstraintSet.BOTTOM, R.id.cv_professional_info, ConstraintSet.BOTTOM, 0)
            } else {
                connect(R.id.tv_professional_info_title, ConstraintSet.START, constraintLayout.id, ConstraintSet.START, 0)
                connect(R.id.tv_professional_info_title, ConstraintSet.END, constraintLayout.id, ConstraintSet.END)
                connect(
                    R.id.tv_professional_info_title,
                    ConstraintSet.TOP,
                    R.id.cv_professional_info,
                    ConstraintSet.BOTTOM,
                    resources.getDimension(R.dimen.margin_m_bis).toInt(),
                )
                clear(R.id.tv_professional_info_title, ConstraintSet.BOTTOM)
            }

            applyTo(constraintLayout)
        }
    }

    /**
     * A method to fetch data
     * @param cacheFirst Boolean to cache data first
     */
    abstract fun fetchData(cacheFirst: Boolean = false)

    /**
     * An abstract method to add Item
     */
    abstract fun onAddButtonClick()

    /**
     * An abstract method to delete Item
     *
     * @param position Position of the item deleted
     */
    abstract fun deleteItem(position: Int)

    interface IOnViewCreated {
        fun onViewCreated()
    }

    companion object {
        private const val ADD_BUTTON_TEXT_RES_KEY = "ADD_BUTTON_TEXT_RES_KEY"
        private const val ADD_BUTTON_TEXT_RES_FOR_EDITION_KEY = "ADD_BUTTON_TEXT_RES_FOR_EDITION_KEY"
        private const val IS_INFO_DELETABLE_KEY = "IS_INFO_DELETABLE_KEY"
        private const val ICON_RES_KEY = "ICON_RES_KEY"
        private const val TITLE_RES_KEY = "TITLE_RES_KEY"
        private const val MAX_SIZE_KEY = "MAX_SIZE_KEY"
        private const val BUTTON_DRAWABLE_VISIBILITY = "BUTTON_DRAWABLE_VISIBILITY"
        private const val HIDE_ADD_BUTTON_IF_MAX_SIZE = "HIDE_ADD_BUTTON_IF_MAX_SIZE"

        private const val ROTATION_OPEN = 90.0f
        private const val ROTATION_CLOSED = -1 * ROTATION_OPEN

        /**
         * Creates an instance of the given fragment class with its arguments.
         *
         * @param clazz class of the fragment
         * @param iconRes icon resource Id
         * @param titleRes title resource Id
         * @param maxSize maximum size
         * @param addButtonTextRes add button text resource Id
         * @param addButtonTextForEditionRes add button text resource Id for edition
         * @param hideAddButtonIfMaxSize to hide add button if max size
         * @param isButtonDrawableVisible to manage if drawable button is visible or not
         * @param isInfoDeletable to manage if information is deletable or not
         */
        fun newInstance(
            clazz: Class<out AbstractProfessionalInfoContentFragment>,
            @DrawableRes iconRes: Int,
            @StringRes titleRes: Int,
            maxSize: Int = Int.MAX_VALUE,
            @StringRes addButtonTextRes: Int,
            @StringRes addButtonTextForEditionRes: Int = addButtonTextRes,
            hideAddButtonIfMaxSize: Boolean = false,
            isButtonDrawableVisible: Boolean = true,
            isInfoDeletable: Boolean = false,
        ): AbstractProfessionalInfoContentFragment {
            // The values go into the arguments bundle, so they are restored when the fragment is
            // recreated.
            val args = Bundle().apply {
                putInt(ICON_RES_KEY, iconRes)
                putInt(TITLE_RES_KEY, titleRes)
                putInt(MAX_SIZE_KEY, maxSize)
                putInt(ADD_BUTTON_TEXT_RES_KEY, addButtonTextRes)
                putInt(ADD_BUTTON_TEXT_RES_FOR_EDITION_KEY, addButtonTextForEditionRes)
                putBoolean(IS_INFO_DELETABLE_KEY, isInfoDeletable)
                putBoolean(BUTTON_DRAWABLE_VISIBILITY, isButtonDrawableVisible)
                putBoolean(HIDE_ADD_BUTTON_IF_MAX_SIZE, hideAddButtonIfMaxSize)
            }

            // This takes the first declared constructor and calls it with no arguments. If that
            // constructor needs parameters, the reflective call throws.
            return (clazz.constructors[0].newInstance() as AbstractProfessionalInfoContentFragment)
                .apply { arguments = args }
        }
    }
}
