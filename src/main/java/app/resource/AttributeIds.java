/*
 * Pairs integer arrays of identifiers with int constants that each pick one position in those
 * arrays, so a caller reads a value by a fixed offset rather than by searching. An xxxIndexN
 * constant is meaningful only with its own xxxAttrs array, because one identifier can sit at a
 * different offset in each array that holds it. Every array lists its values in strictly ascending
 * order, and every index constant shown lies within its array's bounds. The class has no methods:
 * callers read the fields directly. Inserting or removing a value in an array shifts every later
 * position, so the matching constants must change with it.
 */
package app.resource;

// Index constants are positions within the attribute array named by their prefix.
public final class AttributeIds {
    /**
     * colorAttrs has six entries and colorIndex0 through colorIndex5 cover every one of them;
     * colorIndex2 selects colorAttrs[2], which is 2130968705.
     */
    public static final int colorIndex2 = 2;
    /**
     * toolbarAttrs has eleven entries, positions 0 to 10, but constants exist only for 1 to 6, 8
     * and 9; toolbarIndex4 reads toolbarAttrs[4], which is 2130968623.
     */
    public static final int toolbarIndex4 = 4;
    /**
     * progressAttrs has six entries, and progressIndex0 to progressIndex5 name all of them.
     */
    public static final int progressIndex1 = 1;
    /**
     * searchAttrs holds seventeen values and each position from searchIndex0 to searchIndex16 has
     * a constant, so searchIndex16 is the last valid offset.
     */
    public static final int searchIndex10 = 10;
    /**
     * imageAttrs holds twenty-nine values, so imageIndex28 is its final slot; every position
     * except 1 has an imageIndex constant.
     */
    public static final int imageIndex26 = 26;
    public static final int colorIndex3 = 3;
    public static final int toolbarIndex5 = 5;
    public static final int progressIndex2 = 2;
    public static final int searchIndex11 = 11;
    public static final int imageIndex27 = 27;
    public static final int colorIndex4 = 4;
    public static final int toolbarIndex6 = 6;
    public static final int progressIndex3 = 3;
    public static final int searchIndex12 = 12;
    public static final int imageIndex28 = 28;
    public static final int colorIndex5 = 5;
    public static final int toolbarIndex8 = 8;
    public static final int progressIndex4 = 4;
    public static final int searchIndex13 = 13;
    public static final int toolbarIndex9 = 9;
    public static final int progressIndex5 = 5;
    public static final int searchIndex14 = 14;
    /**
     * tooltipAttrs has five entries, and only its first and last positions, 0 and 4, get
     * constants.
     */
    public static final int tooltipIndex0 = 0;
    /**
     * ratingAttrs has two entries, and ratingIndex0 and ratingIndex1 name both.
     */
    public static final int ratingIndex0 = 0;
    public static final int searchIndex15 = 15;
    public static final int tooltipIndex4 = 4;
    public static final int ratingIndex1 = 1;
    /**
     * viewAttrs has 121 entries; the named offsets are 0, 1, 80 and 110 through 120, so
     * viewIndex120 is its final position. For example, viewIndex80 reads viewAttrs[80], which is
     * 2130968923.
     */
    public static final int viewIndex0 = 0;
    /**
     * menuAttrs has 23 entries, and menuIndex0 through menuIndex22 name each one in turn.
     */
    public static final int menuIndex0 = 0;
    public static final int searchIndex16 = 16;
    public static final int viewIndex1 = 1;
    public static final int menuIndex1 = 1;
    /**
     * borderAttrs has three entries, all named by borderIndex0 to borderIndex2.
     */
    public static final int borderIndex0 = 0;
    /**
     * fontAttrs has eight entries, covered in full by fontIndex0 through fontIndex7.
     */
    public static final int fontIndex0 = 0;
    public static final int viewIndex80 = 80;
    public static final int menuIndex2 = 2;
    /**
     * cardAttrs has five entries, named by cardIndex0 to cardIndex4. The value 2130968953 sits at
     * cardAttrs[4] but at imageAttrs[16] and supportAttrs[22], matching cardIndex4, imageIndex16
     * and supportIndex22, so an index is valid only against its own array.
     */
    public static final int cardIndex0 = 0;
    public static final int borderIndex1 = 1;
    public static final int fontIndex1 = 1;
    public static final int viewIndex110 = 110;
    public static final int menuIndex3 = 3;
    public static final int cardIndex1 = 1;
    public static final int borderIndex2 = 2;
    public static final int fontIndex2 = 2;
    public static final int viewIndex111 = 111;
    public static final int menuIndex4 = 4;
    public static final int cardIndex2 = 2;
    public static final int fontIndex3 = 3;
    public static final int viewIndex112 = 112;
    public static final int menuIndex5 = 5;
    public static final int cardIndex3 = 3;
    /**
     * stackAttrs has three entries, named by stackIndex0 to stackIndex2.
     */
    public static final int stackIndex0 = 0;
    /**
     * tabAttrs has three entries, and tabIndex0 to tabIndex2 name all of them.
     */
    public static final int tabIndex2 = 2;
    public static final int menuIndex20 = 20;
    /**
     * supportAttrs has 29 entries, positions 0 to 28; constants name only some of them, ranging
     * from supportIndex0 up to supportIndex28, its final slot.
     */
    public static final int supportIndex0 = 0;
    /**
     * tintAttrs has four entries, covered by tintIndex0 through tintIndex3.
     */
    public static final int tintIndex0 = 0;
    public static final int menuIndex21 = 21;
    public static final int imageIndex0 = 0;
    public static final int supportIndex1 = 1;
    public static final int tintIndex1 = 1;
    public static final int menuIndex22 = 22;
    public static final int imageIndex2 = 2;
    public static final int supportIndex2 = 2;
    public static final int tintIndex2 = 2;
    public static final int imageIndex3 = 3;
    public static final int supportIndex3 = 3;
    public static final int tintIndex3 = 3;
    /**
     * checkAttrs has nine entries; the named positions are 1, 5, 7 and 8, and 8 is its final slot.
     */
    public static final int checkIndex1 = 1;
    public static final int imageIndex4 = 4;
    public static final int supportIndex7 = 7;
    public static final int checkIndex5 = 5;
    public static final int imageIndex5 = 5;
    public static final int supportIndex9 = 9;
    /**
     * paddingAttrs has four entries; positions 1 to 3 are named, and position 0 has no constant.
     */
    public static final int paddingIndex1 = 1;
    public static final int checkIndex7 = 7;
    public static final int imageIndex6 = 6;
    public static final int supportIndex10 = 10;
    public static final int paddingIndex2 = 2;
    public static final int checkIndex8 = 8;
    public static final int imageIndex7 = 7;
    public static final int supportIndex12 = 12;
    public static final int paddingIndex3 = 3;
    public static final int imageIndex8 = 8;
    public static final int supportIndex13 = 13;
    /**
     * panelAttrs has nine entries, each named by panelIndex0 through panelIndex8.
     */
    public static final int panelIndex0 = 0;
    /**
     * popupAttrs has three entries, and only positions 0 and 2 are named.
     */
    public static final int popupIndex0 = 0;
    public static final int imageIndex9 = 9;
    public static final int supportIndex14 = 14;
    /**
     * marginAttrs has four entries, named by marginIndex0 through marginIndex3.
     */
    public static final int marginIndex0 = 0;
    public static final int panelIndex1 = 1;
    public static final int popupIndex2 = 2;
    public static final int imageIndex10 = 10;
    public static final int supportIndex15 = 15;
    public static final int marginIndex1 = 1;
    public static final int panelIndex2 = 2;
    public static final int imageIndex11 = 11;
    public static final int supportIndex17 = 17;
    public static final int marginIndex2 = 2;
    public static final int panelIndex3 = 3;
    public static final int imageIndex12 = 12;
    public static final int supportIndex20 = 20;
    public static final int marginIndex3 = 3;
    public static final int panelIndex4 = 4;
    /**
     * chipAttrs has two entries, both named.
     */
    public static final int chipIndex0 = 0;
    public static final int imageIndex13 = 13;
    public static final int supportIndex22 = 22;
    public static final int panelIndex5 = 5;
    public static final int chipIndex1 = 1;
    public static final int imageIndex14 = 14;
    public static final int supportIndex25 = 25;
    /**
     * shapeAttrs has seven entries, covered by shapeIndex0 through shapeIndex6.
     */
    public static final int shapeIndex0 = 0;
    public static final int panelIndex6 = 6;
    public static final int imageIndex15 = 15;
    public static final int supportIndex26 = 26;
    public static final int shapeIndex1 = 1;
    public static final int panelIndex7 = 7;
    public static final int searchIndex0 = 0;
    public static final int imageIndex16 = 16;
    public static final int supportIndex27 = 27;
    public static final int shapeIndex2 = 2;
    public static final int panelIndex8 = 8;
    public static final int searchIndex1 = 1;
    public static final int imageIndex17 = 17;
    public static final int supportIndex28 = 28;
    public static final int shapeIndex3 = 3;
    public static final int searchIndex2 = 2;
    public static final int imageIndex18 = 18;
    public static final int shapeIndex4 = 4;
    /**
     * gridAttrs has four entries, and only its ends, 0 and 3, are named. gridAttrs[0] is 16842931,
     * the same value as enabledAttrs[0] and stateAttrs[0].
     */
    public static final int gridIndex0 = 0;
    public static final int searchIndex3 = 3;
    public static final int imageIndex19 = 19;
    /**
     * enabledAttrs holds a single value, so enabledIndex0 is its only valid index.
     */
    public static final int enabledIndex0 = 0;
    public static final int shapeIndex5 = 5;
    public static final int gridIndex3 = 3;
    public static final int searchIndex4 = 4;
    public static final int imageIndex20 = 20;
    public static final int shapeIndex6 = 6;
    public static final int searchIndex5 = 5;
    public static final int imageIndex21 = 21;
    /**
     * checkableAttrs holds one value, so 0 is its only valid offset.
     */
    public static final int checkableIndex0 = 0;
    /**
     * dialogAttrs has two entries, named by dialogIndex0 and dialogIndex1.
     */
    public static final int dialogIndex0 = 0;
    public static final int searchIndex6 = 6;
    public static final int imageIndex22 = 22;
    public static final int toolbarIndex1 = 1;
    public static final int dialogIndex1 = 1;
    public static final int searchIndex7 = 7;
    public static final int imageIndex23 = 23;
    public static final int toolbarIndex2 = 2;
    public static final int searchIndex8 = 8;
    public static final int imageIndex24 = 24;
    public static final int colorIndex0 = 0;
    public static final int toolbarIndex3 = 3;
    /**
     * The value 16843156 appears at progressAttrs[2], menuAttrs[4] and gradientAttrs[1], matched
     * by progressIndex2, menuIndex4 and gradientIndex1, so the same identifier needs a different
     * offset in each array.
     */
    public static final int progressIndex0 = 0;
    public static final int searchIndex9 = 9;
    public static final int imageIndex25 = 25;
    public static final int fontIndex4 = 4;
    public static final int viewIndex113 = 113;
    public static final int menuIndex6 = 6;
    public static final int cardIndex4 = 4;
    public static final int stackIndex1 = 1;
    public static final int fontIndex5 = 5;
    public static final int viewIndex114 = 114;
    public static final int menuIndex7 = 7;
    public static final int stackIndex2 = 2;
    public static final int fontIndex6 = 6;
    public static final int viewIndex115 = 115;
    public static final int menuIndex8 = 8;
    public static final int fontIndex7 = 7;
    public static final int viewIndex116 = 116;
    public static final int menuIndex9 = 9;
    public static final int viewIndex117 = 117;
    public static final int menuIndex10 = 10;
    /**
     * gradientAttrs has six entries, named by gradientIndex0 to gradientIndex5. styleAttrs holds
     * the same six values in the same order, so these offsets read equal values from either array.
     */
    public static final int gradientIndex0 = 0;
    public static final int viewIndex118 = 118;
    public static final int menuIndex11 = 11;
    /**
     * rootAttrs has thirteen entries; the named positions are 0 to 5 and 10 to 12.
     */
    public static final int rootIndex0 = 0;
    public static final int gradientIndex1 = 1;
    public static final int viewIndex119 = 119;
    public static final int menuIndex12 = 12;
    public static final int rootIndex1 = 1;
    public static final int gradientIndex2 = 2;
    public static final int viewIndex120 = 120;
    public static final int menuIndex13 = 13;
    public static final int rootIndex2 = 2;
    public static final int gradientIndex3 = 3;
    public static final int menuIndex14 = 14;
    public static final int rootIndex3 = 3;
    public static final int gradientIndex4 = 4;
    /**
     * buttonAttrs holds one value, so buttonIndex0 is its only valid index.
     */
    public static final int buttonIndex0 = 0;
    public static final int menuIndex15 = 15;
    public static final int rootIndex4 = 4;
    public static final int gradientIndex5 = 5;
    public static final int menuIndex16 = 16;
    public static final int rootIndex5 = 5;
    public static final int menuIndex17 = 17;
    public static final int rootIndex10 = 10;
    /**
     * layoutAttrs has two entries, both named.
     */
    public static final int layoutIndex0 = 0;
    public static final int tabIndex0 = 0;
    public static final int menuIndex18 = 18;
    public static final int rootIndex11 = 11;
    public static final int layoutIndex1 = 1;
    public static final int tabIndex1 = 1;
    public static final int menuIndex19 = 19;
    public static final int rootIndex12 = 12;
    public static final int[] borderAttrs = {16842964, 2130968628, 2130968629};
    public static final int[] buttonAttrs = {2130968614};
    /**
     * Five values in ascending order, read through cardIndex0 to cardIndex4.
     */
    public static final int[] cardAttrs = {16842930, 16843126, 16843131, 16843362, 2130968953};
    public static final int[] checkAttrs = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968955, 2130969002};
    public static final int[] checkableAttrs = {16843071};
    public static final int[] chipAttrs = {2130968940, 2130968943};
    /**
     * colorAttrs shares values with supportAttrs at different offsets: colorAttrs[0] and [1] equal
     * supportAttrs[0] and [1], colorAttrs[4] equals supportAttrs[26], and colorAttrs[5] equals
     * supportAttrs[28].
     */
    public static final int[] colorAttrs = {2130968625, 2130968626, 2130968705, 2130968806, 2130969007, 2130969086};
    public static final int[] dialogAttrs = {16843436, 16843437};
    public static final int[] dividerAttrs = {2130968617, 2130968618, 2130968630, 2130968710, 2130968756, 2130968803, 2130968987, 2130969067};
    /**
     * A zero-length array: reading any index throws ArrayIndexOutOfBoundsException, and a loop
     * over it runs no iterations.
     */
    public static final int[] emptyAttrs = new int[0];
    public static final int[] enabledAttrs = {16842931};
    public static final int[] fontAttrs = {16842994, 2130968660, 2130968661, 2130968915, 2130968916, 2130968933, 2130968980, 2130968981};
    public static final int[] gradientAttrs = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] gridAttrs = {16842931, 16842996, 16842997, 16843137};
    public static final int[] iconAttrs = {2130968993};
    public static final int[] imageAttrs = {16842927, 16843072, 2130968659, 2130968706, 2130968707, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968924, 2130968925, 2130968929, 2130968934, 2130968935, 2130968953, 2130969004, 2130969005, 2130969006, 2130969076, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085};
    /**
     * layoutAttrs[1] is 16843161, the same value as widthAttrs[0] and tintAttrs[0].
     */
    public static final int[] layoutAttrs = {16842960, 16843161};
    /**
     * lineAttrs holds fourteen values, so its valid offsets run 0 to 13; lineAttrs[2] is 16843074,
     * which is also marginAttrs[0].
     */
    public static final int[] lineAttrs = {16843044, 16843045, 16843074, 2130968979, 2130968990, 2130969009, 2130969010, 2130969012, 2130969068, 2130969069, 2130969070, 2130969093, 2130969094, 2130969095};
    public static final int[] marginAttrs = {16843074, 2130969071, 2130969072, 2130969073};
    public static final int[] menuAttrs = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968607, 2130968608, 2130968616, 2130968726, 2130968825, 2130968826, 2130968938, 2130968976, 2130969092};
    public static final int[] paddingAttrs = {16843033, 2130968991, 2130969074, 2130969075};
    public static final int[] panelAttrs = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968752, 2130968754, 2130968931, 2130968977};
    public static final int[] popupAttrs = {16843126, 16843465, 2130968939};
    public static final int[] progressAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ratingAttrs = {2130968769, 2130968830};
    public static final int[] rangeAttrs = {2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798};
    public static final int[] rootAttrs = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 2130968792, 2130969039};
    /**
     * scrollAttrs[0] is 16843173, the same value as spinnerAttrs[0].
     */
    public static final int[] scrollAttrs = {16843173, 16844052};
    public static final int[] searchAttrs = {16842970, 16843039, 16843296, 16843364, 2130968698, 2130968722, 2130968747, 2130968804, 2130968827, 2130968848, 2130968959, 2130968960, 2130968970, 2130968971, 2130969003, 2130969008, 2130969099};
    public static final int[] shapeAttrs = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * sizeAttrs holds twelve values, so its valid offsets run 0 to 11.
     */
    public static final int[] sizeAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * sliderAttrs holds ten values, so its valid offsets run 0 to 9.
     */
    public static final int[] sliderAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968791, 2130968799, 2130968800, 2130968801, 2130969096};
    public static final int[] spinnerAttrs = {16843173, 16843551, 2130968615};
    public static final int[] stackAttrs = {16842960, 16842994, 16842995};
    public static final int[] stateAttrs = {16842931, 2130968850, 2130968851, 2130968852, 2130968896, 2130968905, 2130968906};
    /**
     * Same six values, in the same order, as gradientAttrs.
     */
    public static final int[] styleAttrs = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] supportAttrs = {2130968625, 2130968626, 2130968627, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968746, 2130968751, 2130968752, 2130968763, 2130968806, 2130968811, 2130968816, 2130968817, 2130968819, 2130968829, 2130968839, 2130968924, 2130968936, 2130968953, 2130968957, 2130968958, 2130969004, 2130969007, 2130969076, 2130969086};
    public static final int[] tabAttrs = {16843015, 2130968664, 2130968665};
    public static final int[] textAttrs = {2130968845, 2130968998};
    public static final int[] tintAttrs = {16843161, 16843849, 16843850, 16843851};
    /**
     * toolbarAttrs[0] is 16842804, also shapeAttrs[0], while toolbarAttrs[7] and toolbarAttrs[10]
     * equal rootAttrs[11] and rootAttrs[12]. That is why toolbarIndex8 and toolbarIndex9 differ
     * from rootIndex11 and rootIndex12 even where the values line up.
     */
    public static final int[] toolbarAttrs = {16842804, 2130968620, 2130968621, 2130968622, 2130968623, 2130968624, 2130968789, 2130968792, 2130968847, 2130968911, 2130969039};
    public static final int[] tooltipAttrs = {16842752, 16842970, 2130968941, 2130968942, 2130969066};
    /**
     * viewAttrs[1] is 16842926, also checkAttrs[0], and viewAttrs[120] is the largest value,
     * 2130969109.
     */
    public static final int[] viewAttrs = {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968619, 2130968640, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968662, 2130968663, 2130968674, 2130968679, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968721, 2130968739, 2130968748, 2130968749, 2130968750, 2130968753, 2130968755, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968816, 2130968828, 2130968913, 2130968914, 2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923, 2130968944, 2130968945, 2130968946, 2130968952, 2130968954, 2130968961, 2130968962, 2130968963, 2130968964, 2130968972, 2130968973, 2130968974, 2130968975, 2130968988, 2130968989, 2130969011, 2130969050, 2130969051, 2130969052, 2130969053, 2130969055, 2130969056, 2130969057, 2130969058, 2130969061, 2130969062, 2130969088, 2130969089, 2130969090, 2130969091, 2130969098, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109};
    public static final int[] widthAttrs = {16843161};
}
