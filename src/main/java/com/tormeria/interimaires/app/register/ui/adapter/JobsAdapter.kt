/*
 * RecyclerView adapter that shows job labels and reports taps by row position. In job-management
 * mode each row gets a different font, colour, size and padding and a 60 dp height, and the part
 * of the label that matches the search keyword is bolded in a darker colour. Otherwise the plain
 * label is shown. setListAndKeyword replaces the list and the keyword together and refreshes every
 * row, and setting keywordSearched on its own also triggers a full refresh.
 */
package com.tormeria.interimaires.app.register.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getColor
import com.tormeria.interimaires.app.setBoldWithColor
import com.tormeria.interimaires.app.dpToPx
import com.tormeria.interimaires.app.register.model.Job

import java.util.Locale

class JobsAdapter(val context: Context, private val onJobClickListener: IOnJobClick, private val isForJobManagement: Boolean) : RecyclerView.Adapter<JobsAdapter.JobsViewHolder>() {

    var keywordSearched: String = ""
    get() = field
    set(value) {
        // Any change redraws all rows, so the bold highlight follows the new keyword.
        field = value
        notifyDataSetChanged()
    }

    /**
     * Assigning this directly does not notify the adapter; setListAndKeyword swaps it and
     * refreshes.
     */
    var jobsList: ArrayList<Job> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JobsViewHolder {
        return JobsViewHolder(LayoutInflater.from(context).inflate(R.layout.job_item, parent, false))
    }

    override fun getItemCount(): Int {
        return jobsList.size
    }

    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: JobsViewHolder, position: Int) {
        val label = jobsList[position].label
        holder.labelView.apply {
            if (isForJobManagement) {
                typeface = ResourcesCompat.getFont(context, R.font.helvetica_neue)
                setTextColor(getColor(R.color.hint_grey))
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.text_m)
                )
                val padding = context.resources.getDimensionPixelSize(R.dimen.margin_xl)
                setPadding(padding, 0, padding, 0)

                val spannableString = SpannableString(label)
                // Both the label and the keyword are lowercased, so the match ignores case: the
                // label "Chef de rang" with the keyword "RANG" gives index 8.
                val lowerCase = label.lowercase(Locale.ROOT)
                val indexSearchedString =
                    lowerCase.indexOf(keywordSearched.lowercase(Locale.ROOT), startIndex = 0, ignoreCase = false)

                // The end is the start plus the keyword length; in the example above it is 12.
                val indexAfterSearchedString = indexSearchedString + keywordSearched.length
                spannableString.setBoldWithColor(
                    indexSearchedString,
                    indexAfterSearchedString,
                    getColor(R.color.cod_gray)
                )
                text = spannableString
            } else {
                text = label
            }
            // After a 500 ms delay on the main thread, the click reports the position captured
            // when the row was bound.
            setOnClickListener {
                Handler(Looper.getMainLooper()).postDelayed({
                    onJobClickListener.onJobClicked(position)
                }, 500)

            }
        }
        if (isForJobManagement) {
            // Reassigning layoutParams after changing the height makes the view apply the new 60
            // dp height.
            holder.container.layoutParams = holder.container.layoutParams.apply {
                height = 60.dpToPx()
            }
        }
    }

    fun setListAndKeyword(list: ArrayList<Job>, keyword: String) {
        this.jobsList = list
        this.keywordSearched = keyword
        notifyDataSetChanged()
    }

    /**
     * Holds the label view and the row's root view, so binding does not look them up again.
     */
    class JobsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelView: TextView = itemView.findViewById<AppCompatTextView>(R.id.job_label)
        val container: View = itemView
    }

    /**
     * Implemented by the host to receive the position of the tapped row in jobsList.
     */
    public interface IOnJobClick {
        fun onJobClicked(position: Int)
    }
}
