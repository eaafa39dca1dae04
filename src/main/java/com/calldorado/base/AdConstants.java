/*
 * Collects the ad module's shared strings: a log tag, a preferences name, a fixed config key, an
 * event name, and four zone configurations written as JSON, plus a helper that builds per-set
 * config keys. Each zone JSON is an object whose "zones" array lists zones, each with a name, a
 * type and a "profiles" array. Each profile gives an sdk-provider, a type, an adsize, an adunitid
 * and an ad-timeout, and most also give an adOverlay. Every JSON string starts and ends with
 * whitespace, which JSON allows around the top-level value.
 */
package com.calldorado.base;

import org.jetbrains.annotations.NotNull;

/**
 * Declares only static members, so no behaviour here depends on an instance.
 */
public final class AdConstants {

    @NotNull
    public static final String TAG = "CalldoradoAds";

    @NotNull
    public static final String PREFS_NAME = "ad_module_prefs";

    /**
     * This fixed key uses the prefix ad_cfg_, so it can never equal a key built by configKeyFor,
     * whose keys all start with ad_config_.
     */
    @NotNull
    public static final String CONFIG_KEY = "ad_cfg_qwcb";

    @NotNull
    public static final String IN_APP_AD_EVENT = "IN_APP_AD_EVENT";

    /**
     * Three zones: completed_in_phonebook_business_bottom of type mixed with six profiles,
     * settings_enter_interstitial of type interstitial with one profile that has no adOverlay, and
     * native_placement of type native with two identical profiles. Every profile declares type
     * banner, even inside the interstitial and native zones, so a zone's type and its profiles'
     * type are separate fields. Every adsize is MEDIUM_RECTANGLE except the second profile of the
     * first zone, which is NATIVE. Every ad-timeout is 3600000. Where adOverlay appears, it is a
     * four-part comma-separated string.
     */
    @NotNull
    public static final String SAMPLE_ZONES_JSON = "\n        {\n" +
            "  \"zones\": [\n" +
            "    {\n" +
            "      \"name\": \"completed_in_phonebook_business_bottom\",\n" +
            "      \"type\": \"mixed\",\n" +
            "      \"profiles\": [\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/your_ad_unit_1\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"mopub_open_bidding\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"NATIVE\",\n" +
            "          \"adunitid\": \"YOUR_MOPUB_NATIVE_AD_UNIT_ID\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/your_ad_unit_2\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/your_ad_unit\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"mopub_open_bidding\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"YOUR_MOPUB_BANNER_AD_UNIT_ID\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/unfilled_internal_use_for_house_ads\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"settings_enter_interstitial\",\n" +
            "      \"type\": \"interstitial\",\n" +
            "      \"profiles\": [\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/weather_ad_unit\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"native_placement\",\n" +
            "      \"type\": \"native\",\n" +
            "      \"profiles\": [\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/weather_ad_unit\",\n" +
            "          \"adOverlay\": \"1153,5523,5555,5555\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/weather_ad_unit\",\n" +
            "          \"adOverlay\": \"1153,5523,5555,5555\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}\n" +
            "    ";

    /**
     * Holds the same profiles, in the same order, as SAMPLE_ZONES_JSON. Only the zone names
     * differ: in_app_zone_1, in_app_zone_2 and in_app_zone_3 replace the three sample names, and
     * each zone keeps its type. EMPTY_ZONES_JSON and FALLBACK_ZONES_JSON use the same three names
     * and types. Swapping among these three strings therefore leaves the set of zones unchanged
     * and changes only which profiles each zone holds.
     */
    @NotNull
    public static final String IN_APP_ZONES_JSON = "\n        {\n" +
            "  \"zones\": [\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_1\",\n" +
            "      \"type\": \"mixed\",\n" +
            "      \"profiles\": [\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/your_ad_unit_1\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"mopub_open_bidding\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"NATIVE\",\n" +
            "          \"adunitid\": \"YOUR_MOPUB_NATIVE_AD_UNIT_ID\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/your_ad_unit_2\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/your_ad_unit\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"mopub_open_bidding\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"YOUR_MOPUB_BANNER_AD_UNIT_ID\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/unfilled_internal_use_for_house_ads\",\n" +
            "          \"adOverlay\": \"AAAA,AAAA,AAAA,AAAA\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_2\",\n" +
            "      \"type\": \"interstitial\",\n" +
            "      \"profiles\": [\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/weather_ad_unit\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_3\",\n" +
            "      \"type\": \"native\",\n" +
            "      \"profiles\": [\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/weather_ad_unit\",\n" +
            "          \"adOverlay\": \"1153,5523,5555,5555\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        },\n" +
            "        {\n" +
            "          \"sdk-provider\": \"dfp\",\n" +
            "          \"type\": \"banner\",\n" +
            "          \"adsize\": \"MEDIUM_RECTANGLE\",\n" +
            "          \"adunitid\": \"/YOUR_NETWORK_CODE/weather_ad_unit\",\n" +
            "          \"adOverlay\": \"1153,5523,5555,5555\",\n" +
            "          \"ad-timeout\": 3600000\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}\n" +
            "    ";

    /**
     * Declares the same three in_app zones, but every profiles array is empty. The arrays contain
     * only whitespace, which still parses as an empty JSON array. A reader therefore gets a
     * present "profiles" key with zero entries for each zone, not a missing key.
     */
    @NotNull
    public static final String EMPTY_ZONES_JSON = "\n        {\n" +
            "  \"zones\": [\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_1\",\n" +
            "      \"type\": \"mixed\",\n" +
            "      \"profiles\": [\n" +
            "        \n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_2\",\n" +
            "      \"type\": \"interstitial\",\n" +
            "      \"profiles\": [\n" +
            "       \n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_3\",\n" +
            "      \"type\": \"native\",\n" +
            "      \"profiles\": [\n" +
            "        \n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}\n" +
            "    ";


    /**
     * Holds exactly the same text as EMPTY_ZONES_JSON, so either constant yields three zones with
     * no profiles. The two are separate literals, so editing one does not change the other.
     */
    @NotNull
    public static final String FALLBACK_ZONES_JSON = "\n        {\n" +
            "  \"zones\": [\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_1\",\n" +
            "      \"type\": \"mixed\",\n" +
            "      \"profiles\": [\n" +
            "        \n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_2\",\n" +
            "      \"type\": \"interstitial\",\n" +
            "      \"profiles\": [\n" +
            "       \n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"name\": \"in_app_zone_3\",\n" +
            "      \"type\": \"native\",\n" +
            "      \"profiles\": [\n" +
            "        \n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}\n" +
            "    ";

    /**
     * Builds a per-set key by putting ad_config_ in front of the id, so configSetId "home" gives
     * "ad_config_home". Java string concatenation turns a null id into "ad_config_null" and does
     * not throw. Two calls with the same id always return equal keys.
     */
    @NotNull
    public static final String configKeyFor(@NotNull String configSetId) {
        return "ad_config_" + configSetId;
    }
}
