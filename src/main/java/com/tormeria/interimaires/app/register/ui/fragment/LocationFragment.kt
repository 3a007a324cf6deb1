/*
 * Collects the user's postcode for registration, either typed in or filled from a GPS lookup that
 * the hosting RegisterActivity performs. initView reports progress, prefills any stored zipCode,
 * then wires a watcher that shows the validate button only at exactly ZIPCODE_LENGTH characters.
 * Validating hands the text to the activity and then moves on to the transportation step. The GPS
 * toggle flips isGPSButtonSelected and either asks the activity for a location or requests the
 * fine-location permission. The public onLocationPermissionGranted, onLocation and
 * onGpsActivationRefused methods let the host feed results back.
 */
package com.tormeria.interimaires.app.register.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.SquareToggleButton
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.register.ui.RegisterActivity

class LocationFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Request code passed with the permission request made on the activity, so the permission
         * result arrives at the activity tagged with this value.
         */
        const val MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 101

        //Valid zipcode length
        const val ZIPCODE_LENGTH = 5
    }

    /**
     * Logical toggle state, kept apart from the button's look; only onClick and
     * onGpsActivationRefused change it, and onLocation restyles the button without touching it.
     */
    private var isGPSButtonSelected: Boolean = false
    /**
     * Resolved on first use, which happens in initView after attachment, and then cached for the
     * fragment's lifetime; the cast throws if the host is not a RegisterActivity.
     */
    private val registerActivity: RegisterActivity by lazy {
        activity as RegisterActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        registerActivity.setProgressValue(64)

        view!!.findViewById<AppCompatTextView>(R.id.location_name).text = requireArguments().getString("NAME")

        // Runs before the watcher below is attached, so its setText does not fire the watcher;
        // that is why it shows the validate button itself and leaves the icon tint at its layout
        // default.
        initLocationField()

        view!!.findViewById<SquareToggleButton>(R.id.use_gps_button).setOnClickListener(this)

        view!!.findViewById<EditText>(R.id.te_postcode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Uses exact equality: 4 characters hide the button and grey the icon, 5 show it
                // and tint it black, and any other length hides it again.
                if (text.length == ZIPCODE_LENGTH) {
                    view!!.findViewById<View>(R.id.validate_location_button).makeVisible()
                    view!!.findViewById<ImageView>(R.id.zipcode_drawable).setColorFilter(
                            ContextCompat.getColor(context!!, R.color.black),
                            PorterDuff.Mode.SRC_ATOP)
                } else {
                    view!!.findViewById<View>(R.id.validate_location_button).makeGone()
                    view!!.findViewById<ImageView>(R.id.zipcode_drawable).setColorFilter(
                            ContextCompat.getColor(context!!, R.color.hint_grey),
                            PorterDuff.Mode.SRC_ATOP)
                }
            }
        })

        view!!.findViewById<ImageView>(R.id.validate_location_button).setOnClickListener {

            // The text is sent as typed, with no check beyond the length rule in the watcher.
            val userLocation: String = view!!.findViewById<EditText>(R.id.te_postcode).text.toString()

            // The value is stored first and navigation happens after, so the next step sees the
            // entered postcode.
            registerActivity.onLocationEntered(userLocation)
            registerActivity.goToTransportation()
        }
    }

    private fun initLocationField() {
        val zipCode: String = registerActivity.presenter.registerModel.zipCode
        // An empty zipCode means nothing is stored yet, so the field stays blank and the validate
        // button keeps its layout visibility.
        if (zipCode.isNotEmpty()) {
            view!!.findViewById<EditText>(R.id.te_postcode).setText(zipCode)
            view!!.findViewById<View>(R.id.validate_location_button).makeVisible()
        }
    }

    override fun onClick(v: View?) {
        val button: SquareToggleButton = v as SquareToggleButton
        // Flipped before branching, so each tap alternates between selecting (starting a lookup)
        // and unselecting (restyling to off).
        isGPSButtonSelected = !isGPSButtonSelected
        if (isGPSButtonSelected) {
            // Selecting does not restyle the button here; the on style is applied only in
            // onLocation once a postcode arrives.
            getLocation()
        } else if (!isGPSButtonSelected) {
            unselect(button)
        }
    }

    private fun unselect(button: SquareToggleButton) {
        button.setBackgroundResource(R.drawable.square_button_off)
        button.setContentColor(R.color.black)
    }

    private fun getLocation() {
        // With the permission held, the lookup is delegated to the activity; otherwise the request
        // goes through the activity, so the result returns there and not to this fragment.
        if (ContextCompat.checkSelfPermission(registerActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            registerActivity.getLocation()
        } else {
            ActivityCompat.requestPermissions(registerActivity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        }
    }

    fun onLocationPermissionGranted() {
        // Called again after the grant, so the permission check now passes and reaches
        // registerActivity.getLocation().
        getLocation()
    }

    fun onLocation(postCode: String) {
        // The watcher is attached by now, so this fires it and it applies the length rule; the
        // next lines then force the validate button visible whatever the length is.
        view!!.findViewById<EditText>(R.id.te_postcode).setText(postCode)
        view!!.findViewById<SquareToggleButton>(R.id.use_gps_button).setBackgroundResource(R.drawable.square_button_on)
        view!!.findViewById<SquareToggleButton>(R.id.use_gps_button).setContentColor(R.color.white)
        view!!.findViewById<View>(R.id.validate_location_button).makeVisible()
        //Put cursor in last position
        view!!.findViewById<EditText>(R.id.te_postcode).let { editText ->
            if (editText.hasFocus()) {
                // The cursor moves to the end only when the field has focus; otherwise the
                // selection is left unchanged.
                editText.setSelection(editText.text.toString().length)
            }
        }
    }

    fun onGpsActivationRefused() {
        // Resets the flag so the next tap starts a new lookup instead of unselecting.
        isGPSButtonSelected = false
        unselect(view!!.findViewById(R.id.use_gps_button))
    }
}
