/*
 * Holds Android resource ids as int constants, grouped into nested classes by kind, with no
 * methods and no state beyond the constants. Each constant's name is its own value written in
 * hexadecimal, so ID_7F040060 holds 2130968672, which is 0x7F040060. Within one class every value
 * shares its top two bytes: 0x7F, then a type byte such as 0x04 in AttrIds or 0x0A in ViewIds.
 * StyleableIds pairs int arrays of attribute ids with index constants that point into those
 * arrays. Every field except the one in StringIds is a constant variable in the Java sense, so
 * uses in other classes take the literal value at compile time.
 */
package com.calldorado.lookup;

/**
 * Android resolves a resource by this int alone, so each value must equal the id that the app's
 * packaged resource table assigns. A name that stops matching its value would mislead readers
 * without causing any failure.
 */
public final class ResourceIds {
    /**
     * Attribute ids, all of the form 0x7F04xxxx; several reappear as StyleableIds entries, e.g.
     * 2130968672 is both ID_7F040060 here and entry 3 of STYLEABLE_7F040060.
     */
    public static final class AttrIds {
        /**
         * The naming rule worked through: 0x7F000000 (2130706432) + 0x040060 (262240) =
         * 2130968672.
         */
        public static final int ID_7F040060 = 2130968672;
        public static final int ID_7F0400CB = 2130968779;
        public static final int ID_7F040109 = 2130968841;
        public static final int ID_7F040154 = 2130968916;
        public static final int ID_7F040185 = 2130968965;
        /**
         * The low 16 bits are the entry number within the type, so 0x024A is entry 586. Its
         * neighbours 0x024C to 0x0251 follow one apart, while 0x024B and 0x0252 have no constant
         * in this class.
         */
        public static final int ID_7F04024A = 2130969162;
        public static final int ID_7F04024C = 2130969164;
        public static final int ID_7F04024D = 2130969165;
        public static final int ID_7F04024E = 2130969166;
        public static final int ID_7F04024F = 2130969167;
        public static final int ID_7F040250 = 2130969168;
        public static final int ID_7F040251 = 2130969169;
        public static final int ID_7F040253 = 2130969171;
        public static final int ID_7F040254 = 2130969172;
        public static final int ID_7F040255 = 2130969173;
        /**
         * 0x0286 is entry 646, so 2130968576 + 646 = 2130969222; the next constant adds one.
         */
        public static final int ID_7F040286 = 2130969222;
        public static final int ID_7F040287 = 2130969223;
        public static final int ID_7F0402BE = 2130969278;
        public static final int ID_7F0402CA = 2130969290;
        public static final int ID_7F0402CB = 2130969291;
        public static final int ID_7F0402CC = 2130969292;
        public static final int ID_7F0402FD = 2130969341;
        public static final int ID_7F040307 = 2130969351;
        public static final int ID_7F040308 = 2130969352;
        public static final int ID_7F040458 = 2130969688;
        public static final int ID_7F0404DC = 2130969820;
        /**
         * The largest attribute id here is 0x7F0405AB = 2130968576 + 1451 = 2130970027, which is
         * also the last entry of STYLEABLE_7F04024A.
         */
        public static final int ID_7F0405AB = 2130970027;
    }

    /**
     * View ids, all between 0x7F0A0000 and 0x7F0AFFFF. They appear in no numeric order, which has
     * no effect because each constant stands on its own and nothing here reads them by position.
     */
    public static final class ViewIds {
        /**
         * 0x0552 is entry 1362, so 2131361792 + 1362 = 2131363154, the highest view id in this
         * class.
         */
        public static final int ID_7F0A0552 = 2131363154;
        public static final int ID_7F0A0150 = 2131362128;
        public static final int ID_7F0A01C7 = 2131362247;
        public static final int ID_7F0A003E = 2131361854;
        public static final int ID_7F0A001C = 2131361820;
        public static final int ID_7F0A0174 = 2131362164;
        public static final int ID_7F0A022D = 2131362349;
        public static final int ID_7F0A03B5 = 2131362741;
        public static final int ID_7F0A03E6 = 2131362790;
        public static final int ID_7F0A0232 = 2131362354;
        public static final int ID_7F0A02CB = 2131362507;
        public static final int ID_7F0A03BC = 2131362748;
        public static final int ID_7F0A005C = 2131361884;
        public static final int ID_7F0A03B9 = 2131362745;
        public static final int ID_7F0A0334 = 2131362612;
        public static final int ID_7F0A005D = 2131361885;
        public static final int ID_7F0A0202 = 2131362306;
        public static final int ID_7F0A001E = 2131361822;
        public static final int ID_7F0A03BB = 2131362747;
        public static final int ID_7F0A0023 = 2131361827;
        public static final int ID_7F0A03AF = 2131362735;
        public static final int ID_7F0A03DD = 2131362781;
        public static final int ID_7F0A0026 = 2131361830;
        public static final int ID_7F0A0022 = 2131361826;
        public static final int ID_7F0A002A = 2131361834;
        public static final int ID_7F0A0011 = 2131361809;
        public static final int ID_7F0A004F = 2131361871;
        public static final int ID_7F0A00C6 = 2131361990;
        /**
         * The smallest view id in the class: 0x7F0A0010 = 2131361792 + 16 = 2131361808.
         */
        public static final int ID_7F0A0010 = 2131361808;
        public static final int ID_7F0A0040 = 2131361856;
        public static final int ID_7F0A0215 = 2131362325;
        public static final int ID_7F0A0042 = 2131361858;
        public static final int ID_7F0A0332 = 2131362610;
        public static final int ID_7F0A03B0 = 2131362736;
        public static final int ID_7F0A0020 = 2131361824;
        public static final int ID_7F0A0206 = 2131362310;
        public static final int ID_7F0A03B7 = 2131362743;
        public static final int ID_7F0A03B8 = 2131362744;
        public static final int ID_7F0A0235 = 2131362357;
        public static final int ID_7F0A02C6 = 2131362502;
        public static final int ID_7F0A00C4 = 2131361988;
        public static final int ID_7F0A03B1 = 2131362737;
        public static final int ID_7F0A00B3 = 2131361971;
        public static final int ID_7F0A039A = 2131362714;
        public static final int ID_7F0A0399 = 2131362713;
        public static final int ID_7F0A02CA = 2131362506;
        public static final int ID_7F0A0015 = 2131361813;
        public static final int ID_7F0A0019 = 2131361817;
        public static final int ID_7F0A002F = 2131361839;
        public static final int ID_7F0A02C7 = 2131362503;
        public static final int ID_7F0A0030 = 2131361840;
        public static final int ID_7F0A004E = 2131361870;
        public static final int ID_7F0A02C9 = 2131362505;
        public static final int ID_7F0A002C = 2131361836;
        public static final int ID_7F0A013F = 2131362111;
        public static final int ID_7F0A0335 = 2131362613;
        public static final int ID_7F0A00B4 = 2131361972;
        public static final int ID_7F0A03AE = 2131362734;
        public static final int ID_7F0A03D7 = 2131362775;
        public static final int ID_7F0A001D = 2131361821;
        public static final int ID_7F0A0233 = 2131362355;
        public static final int ID_7F0A0113 = 2131362067;
        public static final int ID_7F0A0025 = 2131361829;
        public static final int ID_7F0A001A = 2131361818;
        public static final int ID_7F0A002E = 2131361838;
        public static final int ID_7F0A0017 = 2131361815;
        public static final int ID_7F0A0018 = 2131361816;
        public static final int ID_7F0A001B = 2131361819;
        public static final int ID_7F0A0012 = 2131361810;
        public static final int ID_7F0A0024 = 2131361828;
        public static final int ID_7F0A002B = 2131361835;
        public static final int ID_7F0A0028 = 2131361832;
        public static final int ID_7F0A0029 = 2131361833;
        public static final int ID_7F0A0013 = 2131361811;
        public static final int ID_7F0A0016 = 2131361814;
        public static final int ID_7F0A001F = 2131361823;
        public static final int ID_7F0A0204 = 2131362308;
        public static final int ID_7F0A0021 = 2131361825;
        public static final int ID_7F0A021D = 2131362333;
        public static final int ID_7F0A0027 = 2131361831;
        public static final int ID_7F0A0014 = 2131361812;
        /**
         * 0x002D is entry 45, giving 2131361837; entries from 0x0010 to 0x0030 are scattered
         * through this list rather than grouped together.
         */
        public static final int ID_7F0A002D = 2131361837;
    }

    /**
     * Two ids with type byte 0x0B, entries 12 and 73. That byte differs from the 0x0D in
     * LayoutFileIds, so the two classes hold ids of different resource types.
     */
    public static final class LayoutIds {
        /**
         * 0x7F0B000C = 2131427328 + 12 = 2131427340.
         */
        public static final int ID_7F0B000C = 2131427340;
        public static final int ID_7F0B0049 = 2131427401;
    }

    /**
     * Ids with type byte 0x0D. Because every constant is a plain int, passing one where an id of
     * another type is expected still compiles.
     */
    public static final class LayoutFileIds {
        /**
         * 0x7F0D004D = 2131558400 + 77 = 2131558477; the other entries run from 222 (0xDE) to 236
         * (0xEC).
         */
        public static final int ID_7F0D004D = 2131558477;
        public static final int ID_7F0D00DE = 2131558622;
        public static final int ID_7F0D00DF = 2131558623;
        public static final int ID_7F0D00E6 = 2131558630;
        public static final int ID_7F0D00E7 = 2131558631;
        public static final int ID_7F0D00EB = 2131558635;
        public static final int ID_7F0D00EC = 2131558636;
    }

    /**
     * The only class whose field is assigned in a static initializer rather than at its
     * declaration.
     */
    public static final class StringIds {
        /**
         * Because it is assigned in the static block, this field is not a constant variable. Other
         * classes read it once StringIds is initialized instead of copying the literal, and it
         * cannot be used as a switch case label.
         */
        public static final int ID_7F110006;

        static {
            // 2131820550 is 0x7F110006, that is 0x7F110000 (2131820544) + 6.
            ID_7F110006 = 2131820550;
        }
    }

    /**
     * Ids with type byte 0x12, in three runs: 0x00E9 to 0x00FA, 0x01A1 to 0x01A9, and the single
     * entry 0x02F7.
     */
    public static final class StyleIds {
        /**
         * 0x00E9 is entry 233, so 2131886080 + 233 = 2131886313; each later constant in this run
         * adds one, up to 0x00FA.
         */
        public static final int ID_7F1200E9 = 2131886313;
        public static final int ID_7F1200EA = 2131886314;
        public static final int ID_7F1200EB = 2131886315;
        public static final int ID_7F1200EC = 2131886316;
        public static final int ID_7F1200ED = 2131886317;
        public static final int ID_7F1200EE = 2131886318;
        public static final int ID_7F1200EF = 2131886319;
        public static final int ID_7F1200F0 = 2131886320;
        public static final int ID_7F1200F1 = 2131886321;
        public static final int ID_7F1200F2 = 2131886322;
        public static final int ID_7F1200F3 = 2131886323;
        public static final int ID_7F1200F4 = 2131886324;
        public static final int ID_7F1200F5 = 2131886325;
        public static final int ID_7F1200F6 = 2131886326;
        public static final int ID_7F1200F7 = 2131886327;
        public static final int ID_7F1200F8 = 2131886328;
        public static final int ID_7F1200F9 = 2131886329;
        public static final int ID_7F1200FA = 2131886330;
        /**
         * The second run starts at entry 0x01A1 = 417, giving 2131886080 + 417 = 2131886497.
         */
        public static final int ID_7F1201A1 = 2131886497;
        public static final int ID_7F1201A2 = 2131886498;
        public static final int ID_7F1201A3 = 2131886499;
        public static final int ID_7F1201A4 = 2131886500;
        public static final int ID_7F1201A5 = 2131886501;
        public static final int ID_7F1201A6 = 2131886502;
        public static final int ID_7F1201A7 = 2131886503;
        public static final int ID_7F1201A8 = 2131886504;
        public static final int ID_7F1201A9 = 2131886505;
        /**
         * 0x02F7 is entry 759, so 2131886080 + 759 = 2131886839, the only entry in the third run.
         */
        public static final int ID_7F1202F7 = 2131886839;
    }

    /**
     * Ids with type byte 0x06: a run from entry 0x00B9 to 0x00C3, plus four higher entries,
     * 0x0381, 0x0382, 0x039F and 0x03A1.
     */
    public static final class BoolIds {
        /**
         * 0x7F0600B9 = 2131099648 + 185 = 2131099833.
         */
        public static final int ID_7F0600B9 = 2131099833;
        public static final int ID_7F0600BA = 2131099834;
        public static final int ID_7F0600BB = 2131099835;
        public static final int ID_7F0600BC = 2131099836;
        public static final int ID_7F0600BD = 2131099837;
        public static final int ID_7F0600BE = 2131099838;
        public static final int ID_7F0600BF = 2131099839;
        public static final int ID_7F0600C0 = 2131099840;
        public static final int ID_7F0600C1 = 2131099841;
        public static final int ID_7F0600C2 = 2131099842;
        public static final int ID_7F0600C3 = 2131099843;
        public static final int ID_7F060381 = 2131100545;
        public static final int ID_7F060382 = 2131100546;
        /**
         * 0x039F and 0x03A1 are two apart, so 2131100575 and 2131100577 differ by 2, not 1; 0x03A0
         * has no constant here.
         */
        public static final int ID_7F06039F = 2131100575;
        public static final int ID_7F0603A1 = 2131100577;
    }

    /**
     * Ids with type byte 0x07, in two runs of consecutive entries: 0x0326 to 0x032C and 0x0612 to
     * 0x0620.
     */
    public static final class DimenIds {
        /**
         * 0x0326 is entry 806, so 2131165184 + 806 = 2131165990.
         */
        public static final int ID_7F070326 = 2131165990;
        public static final int ID_7F070327 = 2131165991;
        public static final int ID_7F070328 = 2131165992;
        public static final int ID_7F070329 = 2131165993;
        public static final int ID_7F07032A = 2131165994;
        public static final int ID_7F07032B = 2131165995;
        public static final int ID_7F07032C = 2131165996;
        /**
         * The second run starts at 0x0612 = 1554, so 2131165184 + 1554 = 2131166738.
         */
        public static final int ID_7F070612 = 2131166738;
        public static final int ID_7F070613 = 2131166739;
        public static final int ID_7F070614 = 2131166740;
        public static final int ID_7F070615 = 2131166741;
        public static final int ID_7F070616 = 2131166742;
        public static final int ID_7F070617 = 2131166743;
        public static final int ID_7F070618 = 2131166744;
        public static final int ID_7F070619 = 2131166745;
        public static final int ID_7F07061A = 2131166746;
        public static final int ID_7F07061B = 2131166747;
        public static final int ID_7F07061C = 2131166748;
        public static final int ID_7F07061D = 2131166749;
        public static final int ID_7F07061E = 2131166750;
        public static final int ID_7F07061F = 2131166751;
        public static final int ID_7F070620 = 2131166752;
    }

    /**
     * Ids with type byte 0x08, in three runs: 0x01CD to 0x01DF, 0x024D to 0x024E, and 0x030A to
     * 0x0315.
     */
    public static final class DrawableIds {
        /**
         * 0x01CD is entry 461, so 2131230720 + 461 = 2131231181.
         */
        public static final int ID_7F0801CD = 2131231181;
        public static final int ID_7F0801CE = 2131231182;
        public static final int ID_7F0801CF = 2131231183;
        public static final int ID_7F0801D0 = 2131231184;
        public static final int ID_7F0801D1 = 2131231185;
        public static final int ID_7F0801D2 = 2131231186;
        public static final int ID_7F0801D3 = 2131231187;
        public static final int ID_7F0801D4 = 2131231188;
        public static final int ID_7F0801D5 = 2131231189;
        public static final int ID_7F0801D6 = 2131231190;
        public static final int ID_7F0801D7 = 2131231191;
        public static final int ID_7F0801D8 = 2131231192;
        public static final int ID_7F0801D9 = 2131231193;
        public static final int ID_7F0801DA = 2131231194;
        public static final int ID_7F0801DB = 2131231195;
        public static final int ID_7F0801DC = 2131231196;
        public static final int ID_7F0801DD = 2131231197;
        public static final int ID_7F0801DE = 2131231198;
        public static final int ID_7F0801DF = 2131231199;
        /**
         * 0x024D is entry 589, so 2131230720 + 589 = 2131231309.
         */
        public static final int ID_7F08024D = 2131231309;
        public static final int ID_7F08024E = 2131231310;
        /**
         * 0x030A is entry 778, so 2131230720 + 778 = 2131231498; each later constant adds one, up
         * to 0x0315.
         */
        public static final int ID_7F08030A = 2131231498;
        public static final int ID_7F08030B = 2131231499;
        public static final int ID_7F08030C = 2131231500;
        public static final int ID_7F08030D = 2131231501;
        public static final int ID_7F08030E = 2131231502;
        public static final int ID_7F08030F = 2131231503;
        public static final int ID_7F080310 = 2131231504;
        public static final int ID_7F080311 = 2131231505;
        public static final int ID_7F080312 = 2131231506;
        public static final int ID_7F080313 = 2131231507;
        public static final int ID_7F080314 = 2131231508;
        public static final int ID_7F080315 = 2131231509;
    }

    /**
     * Ids with type byte 0x13. Unlike the StyleIds runs, these entries are not consecutive: 0x0239
     * and 0x023A are followed by 0x023C.
     */
    public static final class ThemeIds {
        /**
         * 0x0239 is entry 569, so 2131951616 + 569 = 2131952185.
         */
        public static final int ID_7F130239 = 2131952185;
        public static final int ID_7F13023A = 2131952186;
        public static final int ID_7F13023C = 2131952188;
        public static final int ID_7F13023F = 2131952191;
        public static final int ID_7F130241 = 2131952193;
        public static final int ID_7F1303AF = 2131952559;
        public static final int ID_7F1303B0 = 2131952560;
        /**
         * 0x04E3 is entry 1251, so 2131951616 + 1251 = 2131952867, the highest theme id here.
         */
        public static final int ID_7F1304E3 = 2131952867;
    }

    // Attribute arrays, each followed by the positions of its entries.
    public static final class StyleableIds {
        /**
         * Entries are in ascending order, and each index constant appends its entry's hex to the
         * array name. For example, STYLEABLE_7F040060_0101031F = 1 because 16843551 is 0x0101031F
         * and sits at index 1.
         */
        public static final int[] STYLEABLE_7F040060 = {16843173, 16843551, 16844359, 2130968672, 2130969279};
        /**
         * 16843173 = 0x01010000 (16842752) + 0x1A5 (421). Ids with top byte 0x01 belong to the
         * Android platform package, so they sort ahead of the app's 0x7F ids.
         */
        public static final int STYLEABLE_7F040060_010101A5 = 0;
        public static final int STYLEABLE_7F040060_0101031F = 1;
        public static final int STYLEABLE_7F040060_01010647 = 2;
        public static final int STYLEABLE_7F040060_7F040060 = 3;
        /**
         * Index 4 holds 2130969279 = 0x7F0402BF, which has no constant in AttrIds; an array entry
         * needs no AttrIds counterpart.
         */
        public static final int STYLEABLE_7F040060_7F0402BF = 4;
        /**
         * This array is named after its first entry, and 2130969820 equals AttrIds.ID_7F0404DC, so
         * both indexes line up with AttrIds constants.
         */
        public static final int[] STYLEABLE_7F0402BE = {2130969278, 2130969820};
        public static final int STYLEABLE_7F0402BE_7F0402BE = 0;
        public static final int STYLEABLE_7F0402BE_7F0404DC = 1;
        /**
         * One platform attribute (0x010100B3 = 16842931) at index 0, then six app attributes.
         * Inserting an entry means renumbering every index constant after it.
         */
        public static final int[] STYLEABLE_7F0402CA = {16842931, 2130969290, 2130969291, 2130969292, 2130969341,
                2130969351, 2130969352};
        public static final int STYLEABLE_7F0402CA_010100B3 = 0;
        public static final int STYLEABLE_7F0402CA_7F0402CA = 1;
        public static final int STYLEABLE_7F0402CA_7F0402CB = 2;
        public static final int STYLEABLE_7F0402CA_7F0402CC = 3;
        public static final int STYLEABLE_7F0402CA_7F0402FD = 4;
        public static final int STYLEABLE_7F0402CA_7F040307 = 5;
        public static final int STYLEABLE_7F0402CA_7F040308 = 6;
        /**
         * All seven entries are consecutive app attributes starting at 0x7F04024C. Index 6 holds
         * 2130969170 = 0x7F040252, which has no AttrIds constant.
         */
        public static final int[] STYLEABLE_7F04024C = {2130969164, 2130969165, 2130969166, 2130969167, 2130969168,
                2130969169, 2130969170};
        public static final int STYLEABLE_7F04024C_7F04024C = 0;
        public static final int STYLEABLE_7F04024C_7F04024D = 1;
        public static final int STYLEABLE_7F04024C_7F04024E = 2;
        public static final int STYLEABLE_7F04024C_7F04024F = 3;
        public static final int STYLEABLE_7F04024C_7F040250 = 4;
        public static final int STYLEABLE_7F04024C_7F040251 = 5;
        public static final int STYLEABLE_7F04024C_7F040252 = 6;
        /**
         * Five platform ids come first, then five app ids, keeping ascending order: 16844144
         * (0x01010570) sorts before 2130969162 (0x7F04024A).
         */
        public static final int[] STYLEABLE_7F04024A = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969162,
                2130969171, 2130969172, 2130969173, 2130970027};
        public static final int STYLEABLE_7F04024A_01010532 = 0;
        public static final int STYLEABLE_7F04024A_01010533 = 1;
        public static final int STYLEABLE_7F04024A_0101053F = 2;
        public static final int STYLEABLE_7F04024A_0101056F = 3;
        public static final int STYLEABLE_7F04024A_01010570 = 4;
        /**
         * Position 5 is the entry this array is named after and the first app id in it.
         */
        public static final int STYLEABLE_7F04024A_7F04024A = 5;
        public static final int STYLEABLE_7F04024A_7F040253 = 6;
        public static final int STYLEABLE_7F04024A_7F040254 = 7;
        public static final int STYLEABLE_7F04024A_7F040255 = 8;
        public static final int STYLEABLE_7F04024A_7F0405AB = 9;
        /**
         * Twelve entries, all platform ids; the array takes its name from index 0, 16843165 =
         * 0x0101019D.
         */
        public static final int[] STYLEABLE_0101019D = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int STYLEABLE_0101019D_0101019D = 0;
        public static final int STYLEABLE_0101019D_0101019E = 1;
        public static final int STYLEABLE_0101019D_010101A1 = 2;
        public static final int STYLEABLE_0101019D_010101A2 = 3;
        public static final int STYLEABLE_0101019D_010101A3 = 4;
        public static final int STYLEABLE_0101019D_010101A4 = 5;
        public static final int STYLEABLE_0101019D_01010201 = 6;
        public static final int STYLEABLE_0101019D_0101020B = 7;
        public static final int STYLEABLE_0101019D_01010510 = 8;
        public static final int STYLEABLE_0101019D_01010511 = 9;
        public static final int STYLEABLE_0101019D_01010512 = 10;
        /**
         * Index 11 is the last valid position, since the array holds 12 entries.
         */
        public static final int STYLEABLE_0101019D_01010513 = 11;
        /**
         * Shares 16843173 (0x010101A5) with index 0 of STYLEABLE_7F040060, which shows that one
         * attribute id can appear in several arrays at a different index in each.
         */
        public static final int[] STYLEABLE_010101A5 = {16843173, 16844052};
        public static final int STYLEABLE_010101A5_010101A5 = 0;
        public static final int STYLEABLE_010101A5_01010514 = 1;
        /**
         * Three app attributes; 2130969222 and 2130969223 equal AttrIds.ID_7F040286 and
         * ID_7F040287 and sit at indexes 1 and 2.
         */
        public static final int[] STYLEABLE_7F040109 = {2130968841, 2130969222, 2130969223};
        public static final int STYLEABLE_7F040109_7F040109 = 0;
        public static final int STYLEABLE_7F040109_7F040286 = 1;
        public static final int STYLEABLE_7F040109_7F040287 = 2;
        /**
         * 2130968779, 2130968916 and 2130969688 equal AttrIds ID_7F0400CB, ID_7F040154 and
         * ID_7F040458, in that ascending order.
         */
        public static final int[] STYLEABLE_7F0400CB = {2130968779, 2130968916, 2130969688};
        public static final int STYLEABLE_7F0400CB_7F0400CB = 0;
        public static final int STYLEABLE_7F0400CB_7F040154 = 1;
        /**
         * 0x7F040458 = 2130968576 + 1112 = 2130969688, the entry at index 2.
         */
        public static final int STYLEABLE_7F0400CB_7F040458 = 2;
    }
}
