package androidx.recyclerview;

/**
 * <p>Attribute indices and attribute ids for RecyclerView.</p>
 */
public final class R$styleable {
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_android_clipToPadding}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_android_clipToPadding = 1;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_android_descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_android_descendantFocusability = 2;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_android_orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_android_orientation = 0;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_fastScrollEnabled}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_fastScrollEnabled = 3;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_fastScrollHorizontalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_fastScrollHorizontalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_fastScrollVerticalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_fastScrollVerticalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_layoutManager}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_layoutManager = 8;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_reverseLayout}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_reverseLayout = 9;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_spanCount}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_spanCount = 10;
    /**
     * <p>This symbol is the offset where the {@link #RecyclerView_stackFromEnd}
     * attribute's value can be found in the {@link #RecyclerView} array.</p>
     */
    public static final int RecyclerView_stackFromEnd = 11;
    /**
     * <p>Attributes that can be used with a RecyclerView.</p>
     * @see #RecyclerView_android_clipToPadding
     * @see #RecyclerView_android_descendantFocusability
     * @see #RecyclerView_android_orientation
     * @see #RecyclerView_fastScrollEnabled
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     * @see #RecyclerView_layoutManager
     * @see #RecyclerView_reverseLayout
     * @see #RecyclerView_spanCount
     * @see #RecyclerView_stackFromEnd
     */
    public static final int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f030182, 0x7f030183, 0x7f030184, 0x7f030185, 0x7f030186, 0x7f03021b, 0x7f030316, 0x7f03034f, 0x7f030357 };
}
