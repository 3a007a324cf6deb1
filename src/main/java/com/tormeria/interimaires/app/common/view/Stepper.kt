/*
 * A horizontal step indicator built from a RecyclerView of step items, driven by a StepperAdapter
 * created in init. Callers set the step count and the current step, and each setter is forwarded
 * to the adapter, which redraws the strip on every change.
 */
package com.tormeria.interimaires.app.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.interimaires.R
import com.tormeria.interimaires.databinding.StepperBinding

class Stepper(
    context: Context,
    attrs: AttributeSet,
) : LinearLayout(context, attrs) {

    val binding: StepperBinding = StepperBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Assigned in init during construction, so the public setters can use it on any constructed
     * instance.
     */
    private lateinit var stepperAdapter: StepperAdapter

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ManpowerCredentialEditText,
            0,
            0
        )
        try {
            binding.rvSteps.let {
                // Horizontal and not reversed, so the first step sits at the start edge.
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                stepperAdapter = StepperAdapter(it.context)
                it.adapter = stepperAdapter
            }
        } finally {
            typedArray.recycle()
        }
    }

    fun setStepsNumber(numberOfSteps: Int) {
        stepperAdapter.steps = numberOfSteps
    }

    fun setCurrentStep(currentStep: Int) {
        stepperAdapter.currentStep = currentStep
    }

}
