/*
 * Holds the integer resource ids of three fast-scroll dimension values used by RecyclerView.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static final int fastscroll_default_thickness = 2131099821;
    public static final int fastscroll_margin = 2131099822;
    public static final int fastscroll_minimum_range = 2131099823;
}
