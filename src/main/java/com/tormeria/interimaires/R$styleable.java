/*
 * Holds the integer attribute arrays that Android views read styled attributes from. Each array is
 * named after a custom view and lists that view's attribute resource ids. A view passes the array
 * to obtainStyledAttributes, and the TypedArray it gets back is indexed by each id's position in
 * the array.
 */
package com.tormeria.interimaires;

public final class R$styleable {
    /**
     * Several arrays share ids, such as the one that ends FilterCardView, CustomCardView and
     * TitledCardView. Each view still reads it at its own index. Reordering an array shifts every
     * index the matching view uses.
     */
    public static final int[] BtHelp = {2130903255};
    public static final int[] BulletListIndexView = {2130903529};
    public static final int[] CredentialEditText = {2130903121, 2130903360, 2130903361, 2130903363, 2130903364,
            2130903495, 2130903538, 2130903541, 2130903872};
    public static final int[] CustomCardView = {2130904017, 2130904028, 2130904030};
    public static final int[] CustomSearchView = {2130903367, 2130903498};
    public static final int[] FilterCardView = {2130904028};
    public static final int[] InaccessibleSectionView = {2130903153, 2130904085};
    public static final int[] InfoCard = {2130903403, 2130903511, 2130903961, 2130903995};
    public static final int[] JustificationStatusView = {2130903491, 2130903513, 2130903911, 2130903912, 2130903961};
    public static final int[] ManpowerButton = {2130903103, 2130903367, 2130903848, 2130903851, 2130903961, 2130903985,
            2130904080, 2130904082};
    public static final int[] ManpowerCredentialEditText = {2130903358, 2130903367, 2130903498, 2130903829, 2130903961,
            2130904062};
    public static final int[] ManpowerTextField = {2130903262, 2130903367, 2130903369, 2130903380, 2130903483,
            2130903498, 2130903537, 2130903542, 2130903852, 2130903865, 2130903961, 2130904079};
    public static final int[] PasswordCriteriaView = {2130903331, 2130903333, 2130903827, 2130903828, 2130903961,
            2130904086, 2130904087};
    public static final int[] ProfessionalInfoEditionButton = {2130903961};
    public static final int[] SectionCardView = {2130903356, 2130904016};
    public static final int[] SplitScreenSwitch = {2130903991, 2130903993};
    public static final int[] SquareToggleButton = {2130903892, 2130903893};
    public static final int[] TitledCardView = {2130903576, 2130904028};
}
