/*
 * Shows the job step of registration. The field is prefilled from the RegisterActivity presenter's
 * registerModel. Taps on the field go to the IOnJob listener with the current text, and validating
 * hands the stored Job to the listener. setJob lets the host replace that Job and its displayed
 * label.
 */
package com.tormeria.interimaires.app.jobs.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.profile.interfaces.IOnJob
import com.tormeria.interimaires.app.register.model.Job
import com.tormeria.interimaires.app.register.ui.RegisterActivity
import com.tormeria.interimaires.databinding.FragmentJobBinding

class JobFragment : Fragment() {

    companion object {

        fun newInstance(listener: IOnJob): JobFragment {
            val fragment = JobFragment()

            fragment.listener = listener

            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so calling setJob before the view exists throws.
     */
    private lateinit var binding: FragmentJobBinding
    /**
     * These are set through newInstance (or a host implementing IOnJob after recreation) and
     * initJobField. Touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: IOnJob
    private lateinit var job: Job

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJobBinding.inflate(LayoutInflater.from(context), container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        arguments?.let { bundle ->
            bundle.getString("NAME")?.let { name ->
                binding.jobName.text = name
            }
        }

        // If newInstance did not supply a listener, the parent fragment is tried first and then
        // the activity. If neither implements IOnJob, the next line throws.
        if (!::listener.isInitialized) {
            (parentFragment as? IOnJob ?: activity as? IOnJob)?.let { listener = it }
        }

        listener.setProgressValue(48)

        initJobField()

        binding.teJob.setOnClickListener { listener.onJobClick(binding.teJob.text.toString()) }
        binding.validateJobButton.setOnClickListener { listener.onJobSelected(job) }
    }

    /**
     * The hard cast throws unless the host is a RegisterActivity. When the label is empty, the
     * validate button keeps its layout visibility.
     */
    private fun initJobField() {
        (activity as RegisterActivity).presenter.registerModel.let { registerModelValue ->
            job = Job(registerModelValue.jobCode, registerModelValue.jobLabel)
            if (job.label.isNotEmpty()) {
                binding.teJob.setText(job.label)
                binding.validateJobButton.makeVisible()
            }
        }
    }

    /**
     * Only the text changes here, and the validate button is not made visible.
     */
    fun setJob(job: Job) {
        this.job = job
        binding.teJob.setText(job.label)
    }

}
