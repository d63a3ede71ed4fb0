/*
 * Shared string values: the six prayer names used as row keys, the "true"/"false" flag text for
 * each prayer, and the default time text for new rows.
 */
package com.galrifen.prayertimes.auto.silent;

public class Constant {

    public static final String DEFAULT_VALUE="1000";

    public static final String TRUE="true";
    public static final String FALSE="false";

    public static final String FAJAR="fajar";
    public static final String ZOHAR="zohar";
    public static final String ASAR="asar";
    public static final String MAGRIB="magrib";
    public static final String ISHA="isha";
    public static final String JUMA="juma";
}
