/*
 * Holds integer attribute id arrays and small int values as public static fields with no methods,
 * so callers read them directly and nothing here checks how values and arrays are paired.
 */
package app.attrs;

/**
 * Attribute id arrays and the index values that go with them.
 */
public abstract class AttrIds {

    public static int ID_NONE = 0;

    public static int STATE_ACTIVE   = 2;

    public static int MODE_ONE   = 1;
    public static int MODE_TWO   = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR  = 4;
    public static int MODE_FIVE  = 5;
    public static int MODE_SIX   = 6;
    public static int MODE_SEVEN = 7;
    public static int MODE_EIGHT = 8;
    public static int MODE_NINE  = 9;
    public static int MODE_TEN   = 10;

    public static int FLAG_NONE = 0;

    public static int TYPE_ONE   = 1;
    public static int TYPE_TWO   = 2;
    public static int TYPE_THREE = 3;

    public static int SIZE_ONE   = 1;
    public static int SIZE_TWO   = 2;
    public static int SIZE_THREE = 3;

    public static int GRAVITY_NONE = 0;

    public static int INDEX_NONE = 0;
    public static int ORDER_ONE  = 1;

    /**
     * Each array is one shared object, so a write to an element is seen by every reader;
     * ATTRS_PRIMARY has eleven entries, at positions 0 to 10.
     */
    public static int[] ATTRS_PRIMARY    = {16842960, 2130969112, 2130969198, 2130969211, 2130969513, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130970043};
    public static int[] ATTRS_SECONDARY  = {16842755, 16843245, 2130968695, 2130969895};
    public static int[] ATTRS_TERTIARY   = {16844014, 2130968582, 2130969779, 2130970519};
    public static int[] ATTRS_QUATERNARY = {2130970212};
    /**
     * 16842960 appears here at position 1 and also at position 0 of ATTRS_PRIMARY.
     */
    public static int[] ATTRS_QUINARY    = {16842753, 16842960, 2130970059};
}
