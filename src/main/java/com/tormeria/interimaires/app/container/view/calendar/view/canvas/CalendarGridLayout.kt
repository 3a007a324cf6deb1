/*
 * Draws a month calendar as a grid of square cells, seven per row, with each event painted as a
 * filled circle or a rounded bar across its days, then separators, day numbers and an outline
 * around today. setMonth must run before setEvents, measuring or drawing, because it fills the
 * lateinit dates and sizes the per-day arrays. setEvents sorts the events and counts starts and
 * ends per day. onDraw paints event backgrounds in that sorted order while filling mDayHasEvent,
 * which drawText reads to pick text colours and which is cleared at the end of the frame. Touches
 * go through a GestureDetector created by setListener: a press highlights a week row and a tap
 * reports that week to the listener.
 */
package com.tormeria.interimaires.app.container.view.calendar.view.canvas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.container.view.calendar.interfaces.ICalendarListener
import com.tormeria.interimaires.app.container.view.calendar.model.Event
import com.tormeria.interimaires.app.utils.DateUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.Days
import org.joda.time.Weeks
import org.joda.time.YearMonth

class CalendarGridLayout : View {

    /**
     * Events in start order as last passed to setEvents; onDraw paints them in this order.
     */
    private var mEvents: List<Event> = emptyList()
    private lateinit var mTextPaint: Paint
    private lateinit var mSeparatorPaint: Paint
    private lateinit var mTodayPaint: Paint
    private lateinit var mBackgroundPaint: Paint
    private lateinit var mCircleBounds: RectF
    private lateinit var mMonth: YearMonth
    /**
     * Day index 0 for getDayIndex and the first cell drawn by drawText.
     */
    private lateinit var mFirstToShow: DateTime
    private lateinit var mLastToShow: DateTime
    /**
     * Its ISO week is row 0 in getOriginY, and together with mLastDay it decides which numbers are
     * greyed.
     */
    private lateinit var mFirstDay: DateTime
    private lateinit var mLastDay: DateTime
    /**
     * Side of one square cell in pixels, used for both column width and row height; it stays 0
     * until onMeasure runs.
     */
    private var mDayWidth: Int = 0
    /**
     * Per shown day, whether a background was already painted there in the current frame; cleared
     * by resetDrawingState after each draw.
     */
    private lateinit var mDayHasEvent: BooleanArray
    /**
     * Per shown day, how many event starts plus ends fall on it; a single-day event adds 2 to its
     * own day.
     */
    private lateinit var mDayEvents: IntArray
    private var mDetector: GestureDetector? = null
    private lateinit var mListener: ICalendarListener
    /**
     * Row index of the touched week, or -1 when no row is highlighted.
     */
    private var mPressedWeek = -1

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    fun getMonth(): YearMonth {
        return mMonth
    }

    /**
     * Both arrays get one slot per shown day, so a shown range of 35 days gives indexes 0 to 34.
     */
    fun setMonth(month: YearMonth) {
        mMonth = month
        mFirstToShow = DateUtils.firstShown(month)
        mFirstDay = DateUtils.firstInMonth(month)
        mLastDay = DateUtils.lastInMonth(month)
        mLastToShow = DateUtils.lastShown(month)
        mDayHasEvent = BooleanArray(daysCount())
        mDayEvents = IntArray(daysCount())
    }

    fun setEvents(events: MutableList<Event>) {
        // sort events by start date
        events.sortWith { lhs, rhs -> lhs!!.getStartDate(mMonth).compareTo(rhs!!.getStartDate(mMonth)) }
        // Counts are rebuilt from scratch on each call, so old events do not leak into the new
        // totals.
        mDayEvents.fill(0)
        // count events starting or ending on each day
        events.forEach { event ->
            mDayEvents[getDayIndex(event.getStartDate(mMonth))]++
            mDayEvents[getDayIndex(event.getEndDate(mMonth))]++
        }
        mEvents = events
        requestLayout()
    }

    fun setListener(listener: ICalendarListener) {
        mListener = listener
        mDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down keeps the detector delivering the rest of the gesture,
            // including the tap up.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // notify the listener of the tapped week
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // The row is the raw touch y divided by the cell size: with mDayWidth 100 and y
                // 250 the row is 2, so the reported week starts two weeks after mFirstToShow.
                val from = mFirstToShow.plusWeeks(e.y.toInt() / mDayWidth)
                val to = from.plusWeeks(1)
                mListener.onWeekClick(mMonth, from, to)
                return true
            }
        })
    }

    private fun init() {
        val textSize = resources.getDimensionPixelSize(R.dimen.calendar_grid_item_text_size)
        // halfPixel holds 1 dp converted to pixels and is the stroke width for separators and the
        // today outline.
        val halfPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)

        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.tuna)
            this.textSize = textSize.toFloat()
        }
        mSeparatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.french_gray)
            strokeWidth = halfPixel
        }
        mTodayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.black_wannabe)
            strokeWidth = halfPixel
        }
        mBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColor(R.color.mango_tango)
        }
        // The view has not been measured yet here, so this is 0 until onMeasure sets the real
        // size.
        mDayWidth = width / 7
        mCircleBounds = RectF()
        isDrawingCacheEnabled = true
    }

    private fun daysCount(): Int {
        // The end is shifted one day because daysBetween excludes it; a range from the first to
        // the 35th shown day gives 35.
        return Days.daysBetween(mFirstToShow, mLastToShow.plusDays(1)).days
    }

    private fun weeksCount(): Int {
        // Counted over the same end-exclusive range, so 35 shown days give 5 weeks.
        return Weeks.weeksBetween(mFirstToShow, mLastToShow.plusDays(1)).weeks
    }

    /**
     * Order matters: the pressed highlight goes first so everything covers it, and backgrounds
     * come before drawText because setupTextPaint reads the flags the backgrounds set.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // draw pressed state
        drawPressedState(canvas)

        // draw events
        mEvents.forEach { event ->
            val startDate = event.getStartDate(mMonth)
            val endDate = event.getEndDate(mMonth)
            // All events share one paint, so its colour is reset for each event before its shapes
            // are drawn.
            mBackgroundPaint.color = getColor(event.colorResId)
            drawBackground(canvas, startDate, endDate)
        }
        drawHorizontalSeparators(canvas)
        drawVerticalSeparators(canvas)
        drawText(canvas)

        // draw today date
        val today = DateTime.now()
        drawTodayDate(canvas, today)

        // reset
        resetDrawingState()
    }

    private fun drawPressedState(canvas: Canvas) {
        if (mPressedWeek > -1) {
            mBackgroundPaint.color = getColor(R.color.alabaster)
            // The row spans from its top edge to the next row's top edge, full view width.
            var from = paddingTop + mDayWidth * mPressedWeek.toFloat()
            var to = paddingTop + mDayWidth * (mPressedWeek + 1).toFloat()
            canvas.drawRect(0f, from, measuredWidth.toFloat(), to, mBackgroundPaint)
        }
    }

    /**
     * Clearing the flags here keeps the next frame from treating days as already covered.
     */
    private fun resetDrawingState() {
        val numberOfDaysShown = daysCount()
        if (numberOfDaysShown > 0) {
            for (i in 0 until numberOfDaysShown) {
                mDayHasEvent[i] = false
            }
        }
    }

    private fun drawBackground(canvas: Canvas, start: DateTime, end: DateTime) {
        if (isSingleDayEvent(start, end)) {
            drawSingleDayEvent(canvas, start)
        } else {
            drawMultiDayEvent(canvas, start, end)
        }
    }

    private fun drawTodayDate(canvas: Canvas, now: DateTime) {
        // getOriginX and getOriginY return a cell centre, so subtracting half a cell makes centerX
        // and centerY the cell's top-left corner; the outline is then inset by 1 px on every side.
        val centerX = getOriginX(now) - mDayWidth / 2
        val centerY = getOriginY(now) - mDayWidth / 2

        val left = centerX + 1f
        val right = centerX + mDayWidth - 1f
        val top = centerY + 1f
        val bottom = centerY + mDayWidth - 1f

        canvas.drawLine(left, top, right, top, mTodayPaint)
        canvas.drawLine(right, top, right, bottom, mTodayPaint)
        canvas.drawLine(right, bottom, left, bottom, mTodayPaint)
        canvas.drawLine(left, bottom, left, top, mTodayPaint)
    }

    /**
     * A bar runs from centre to centre with half-circle caps. If another event also starts or ends
     * on the start day (count above 1), that day gets only a right half circle and the bar begins
     * at the next day; for example a Tue–Fri event with another event ending Tue draws a right
     * half on Tue and starts the bar at Wed. The end day is handled the same way in mirror.
     */
    private fun drawMultiDayEvent(canvas: Canvas, start: DateTime, end: DateTime) {
        var currentX = getOriginX(start)
        var currentY = getOriginY(start)
        if (mDayEvents[getDayIndex(start)] > 1) {
            drawRightArc(canvas, currentX, currentY)
            currentX = getOriginX(start.plusDays(1))
            currentY = getOriginY(start.plusDays(1))
        }
        drawLeftArc(canvas, currentX, currentY)
        var endX = getOriginX(end)
        var endY = getOriginY(end)
        if (mDayEvents[getDayIndex(end)] > 1) {
            drawLeftArc(canvas, endX, endY)
            endX = getOriginX(end.minusDays(1))
            endY = getOriginY(end.minusDays(1))
        }
        drawRightArc(canvas, endX, endY)
        // The bar covers a full cell height, from half a cell above the start centre to half a
        // cell below the end centre.
        val startY = currentY - mDayWidth / 2f
        val endYRes = endY + mDayWidth / 2f
        // starting and ending in same week
        if (start.weekOfWeekyear == end.weekOfWeekyear) {
            canvas.drawRect(currentX.toFloat(), startY, endX.toFloat(), endYRes, mBackgroundPaint)
        } else {
            // rectangle from starting day to ending of week
            val firstLineEnd = start.withDayOfWeek(DateTimeConstants.SUNDAY)
            val firstLineEndX = getOriginX(firstLineEnd)
            val firstLineEndY = getOriginY(firstLineEnd)
            // rectangle from starting day of last week to ending day
            val lastLineStart = end.withDayOfWeek(DateTimeConstants.MONDAY)
            val lastLineStartX = getOriginX(lastLineStart)
            val lastLineStartY = getOriginY(lastLineStart)
            canvas.drawRect(currentX.toFloat(),
                    startY,
                    firstLineEndX.toFloat(),
                    (firstLineEndY + mDayWidth / 2f),
                    mBackgroundPaint)
            canvas.drawRect(lastLineStartX.toFloat(),
                    (lastLineStartY - mDayWidth / 2f),
                    endX.toFloat(),
                    endYRes,
                    mBackgroundPaint)
            // rounded left and right sides of first and last row
            drawLeftArc(canvas, lastLineStartX, lastLineStartY)
            drawRightArc(canvas, firstLineEndX, firstLineEndY)
            // rectangles contained in between
            var currentIntermediateDay = firstLineEnd.plusWeeks(1)
            var currentIntermediateStart = firstLineEnd.plusDays(1)
            // Counting from the start week's Sunday to the end week's Monday gives the number of
            // full weeks in between: start in week 1 and end in week 3 is 8 days, so 1 middle row;
            // adjacent weeks give 1 day, so 0.
            val intermediateWeeks = Weeks.weeksBetween(start.withDayOfWeek(DateTimeConstants.SUNDAY),
                    end.withDayOfWeek(DateTimeConstants.MONDAY)).weeks
            if (intermediateWeeks > 0) {
                for (i in 0 until intermediateWeeks) {
                    val intermediateStartX = getOriginX(currentIntermediateStart)
                    val intermediateStartY = getOriginY(currentIntermediateStart)
                    val intermediateEndX = getOriginX(currentIntermediateDay)
                    val intermediateEndY = getOriginY(currentIntermediateDay)
                    canvas.drawRect(intermediateStartX.toFloat(),
                            (intermediateStartY - mDayWidth / 2f),
                            intermediateEndX.toFloat(),
                            (intermediateEndY + mDayWidth / 2f),
                            mBackgroundPaint)
                    drawLeftArc(canvas, intermediateStartX, intermediateStartY)
                    drawRightArc(canvas, intermediateEndX, intermediateEndY)
                    currentIntermediateDay = currentIntermediateDay.plusWeeks(1)
                    currentIntermediateStart = currentIntermediateStart.plusWeeks(1)
                }
            }
        }
        // Every covered day is flagged so that later single-day events there draw only a half and
        // the day numbers turn white; the local end shadows the parameter and holds its index.
        var dayIndex = getDayIndex(start)
        val end = getDayIndex(end)
        while (dayIndex <= end) {
            mDayHasEvent[dayIndex] = true
            dayIndex += 1
        }
    }

    private fun drawSingleDayEvent(canvas: Canvas, start: DateTime) {
        val ox = getOriginX(start)
        val oy = getOriginY(start)
        // A day already painted gets only a right half circle so the earlier shape stays visible
        // on the left.
        if (mDayHasEvent[getDayIndex(start)]) {
            // something is already there
            drawRightArc(canvas, ox, oy)
        } else {
            // no event yet
            canvas.drawCircle(ox.toFloat(), oy.toFloat(), (mDayWidth / 2 - 1).toFloat(), mBackgroundPaint)
            mDayHasEvent[getDayIndex(start)] = true
        }
    }

    private fun getDayIndex(day: DateTime): Int {
        // Whole days from mFirstToShow; a date before it gives a negative index, and the arrays
        // throw on any index outside the shown range.
        return Days.daysBetween(mFirstToShow, day).days
    }

    private fun getOriginX(day: DateTime): Int {
        // Joda dayOfWeek is 1 for Monday to 7 for Sunday, so Monday is column 0; with no padding
        // and mDayWidth 100 a Wednesday centre is 50 + 2 * 100 = 250.
        return paddingLeft + mDayWidth / 2 + (day.dayOfWeek - 1) * mDayWidth
    }

    private fun getOriginY(day: DateTime): Int {
        var weeksSince = day.weekOfWeekyear
        val firstWeek = mFirstDay.weekOfWeekyear
        val firstYear = mFirstDay.weekyear
        // weekOfWeekYear resets every January (which is still week 52/53), so when it starts the new year at 1
        // you would incorrectly get a negative weeksSince, for example, see 31st Dec
        if (day.weekyear > firstYear) {
            // Adding the week count of the first weekyear keeps rows increasing across the year
            // boundary: first day in week 49 of a 52-week year and a day in week 1 give 1 + 52 -
            // 49 = 4 rows down.
            weeksSince += DateTime().withWeekyear(firstYear).weekOfWeekyear().maximumValue
        }
        return paddingTop + mDayWidth / 2 + (weeksSince - firstWeek) * mDayWidth
    }

    private fun drawRightArc(canvas: Canvas, originX: Int, originY: Int) {
        drawArc(canvas, originX, originY, true)
    }

    private fun drawLeftArc(canvas: Canvas, originX: Int, originY: Int) {
        drawArc(canvas, originX, originY, false)
    }

    /**
     * The half circle fits the cell inset by 1 px. Canvas angles run clockwise from 3 o'clock, so
     * starting at 270 sweeps the right half and starting at 90 sweeps the left half; useCenter
     * fills it as a solid wedge.
     */
    private fun drawArc(canvas: Canvas, originX: Int, originY: Int, right: Boolean) {
        mCircleBounds.left = originX + 1f - mDayWidth / 2f
        mCircleBounds.right = originX - 1f + mDayWidth / 2f
        mCircleBounds.top = originY + 1f - mDayWidth / 2f
        mCircleBounds.bottom = originY + 1f + mDayWidth / 2f
        val sweepAngle = 180f
        val startAngle: Float = if (right) 270f else 90f
        canvas.drawArc(mCircleBounds, startAngle, sweepAngle, true, mBackgroundPaint)
    }

    private fun drawHorizontalSeparators(canvas: Canvas) {
        val y = paddingTop
        val x = paddingLeft
        val weeksShown = weeksCount()
        // One line per row top plus one under the last row, so 5 weeks draw 6 lines.
        if (weeksShown >= 0) {
            for (i in 0..weeksShown) {
                canvas.drawLine(x.toFloat(),
                        (y + i * mDayWidth).toFloat(),
                        (width - x).toFloat(),
                        (y + i * mDayWidth).toFloat(),
                        mSeparatorPaint)
            }
        }
    }

    private fun drawVerticalSeparators(canvas: Canvas) {
        val y = paddingTop
        val x = paddingLeft + mDayWidth
        // Only the six inner lines between the seven columns are drawn; the outer edges have none.
        for (i in 0..5) {
            canvas.drawLine((x + i * mDayWidth).toFloat(),
                    y.toFloat(),
                    (x + i * mDayWidth).toFloat(),
                    (y + height).toFloat(),
                    mSeparatorPaint)
        }
    }

    private fun drawText(canvas: Canvas) {
        // Baseline sits an eighth of a cell below the centre so digits appear roughly centred
        // vertically.
        var baseline = paddingTop + mDayWidth / 2 + mDayWidth / 8
        // draw day numbers
        val weeksShown = weeksCount()
        if (weeksShown > 0) {
            for (i in 0 until weeksShown) {
                var base = paddingLeft + mDayWidth / 2
                for (j in 0..6) {
                    val day = mFirstToShow.plusDays(i * 7 + j)
                    val text = day.dayOfMonth.toString()
                    setupTextPaint(day)
                    canvas.drawText(text, base.toFloat() - mTextPaint.measureText(text) / 2, baseline.toFloat(), mTextPaint)
                    // The step is the padded content width over 7, while backgrounds are placed
                    // with mDayWidth, so the two match only without horizontal padding.
                    base += (measuredWidth - paddingLeft - paddingRight) / 7
                }
                baseline += mDayWidth
            }
        }
    }

    private fun setupTextPaint(day: DateTime) {
        // A covered day wins over the month check, so an event on an outside day still gets white
        // text; today is made bold after any of the three cases.
        if (mDayHasEvent[Days.daysBetween(mFirstToShow, day).days]) {
            // day has an event
            mTextPaint.color = getColor(android.R.color.white)
            mTextPaint.isFakeBoldText = false
        } else if (day.isBefore(mFirstDay) || day.isAfter(mLastDay)) {
            // day not in current month
            mTextPaint.color = getColor(R.color.french_gray)
            mTextPaint.isFakeBoldText = false
        } else {
            mTextPaint.color = getColor(R.color.black_wannabe)
            mTextPaint.isFakeBoldText = false
        }
        if (day.toLocalDate() == DateTime.now().toLocalDate()) {
            mTextPaint.isFakeBoldText = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // mDayWidth is taken from the offered width before the height is computed.
        mDayWidth = MeasureSpec.getSize(widthMeasureSpec) / 7
        val fullHeight = paddingTop + weeksCount() * mDayWidth + paddingBottom
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.EXACTLY))
        // Recomputed from the final measured width so drawing uses the size the view actually got.
        mDayWidth = measuredWidth / 7
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (mDetector != null) {
            val result = mDetector!!.onTouchEvent(event)
            // Lifting or cancelling the gesture clears the highlighted row.
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // user lifted finger or cancelled
                    mPressedWeek = -1
                    requestLayout()
                }
                MotionEvent.ACTION_DOWN -> {
                    if (result) {
                        // highlight the touched week
                        mPressedWeek = event.y.toInt() / mDayWidth
                        requestLayout()
                    }
                }
            }
            result
        } else {
            // Until setListener has run, touches get the default View handling.
            super.onTouchEvent(event)
        }
    }

    private fun getColor(id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    companion object {
        private fun isSingleDayEvent(start: DateTime, end: DateTime): Boolean {
            // Joda counts only whole 24-hour periods, so an event from 09:00 to 17:00 on one day
            // gives 0 and is drawn as a circle.
            return Days.daysBetween(start, end).days == 0
        }
    }
}
