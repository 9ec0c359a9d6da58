/*
 * Declares a flat set of numeric report codes as string constants, each named CODE_ followed by
 * its own digits. Because they are static final String literals, they are compile-time constants
 * that the Java compiler copies into every class that reads them. Changing a value therefore needs
 * those classes rebuilt too. Nothing here attaches a meaning to any value.
 */
package com.ixsatra.mt.common.utils.statistics;

/**
 * Compare these values with equals. A String built at run time with the same digits is generally a
 * different object from the interned literal, so == can fail.
 */
public class ReportCodes {
    /**
     * This value has ten digits, unlike the four-digit codes around it. It never matches CODE_2004
     * further down, which holds just "2004".
     */
    public static final String CODE_2004000000 = "2004000000";
    /**
     * Groups are not in numeric order; CODE_2021 sits between 2006 and 2007, so look a code up by
     * name rather than by position.
     */
    public static final String CODE_2006 = "2006";
    public static final String CODE_2021 = "2021";
    public static final String CODE_2007 = "2007";
    public static final String CODE_2008 = "2008";
    public static final String CODE_2009 = "2009";
    public static final String CODE_2010 = "2010";
    public static final String CODE_2011 = "2011";
    public static final String CODE_2012 = "2012";
    public static final String CODE_2013 = "2013";
    public static final String CODE_2014 = "2014";
    public static final String CODE_2015 = "2015";
    public static final String CODE_2016 = "2016";
    public static final String CODE_2017 = "2017";
    public static final String CODE_2018 = "2018";
    public static final String CODE_2020 = "2020";
    public static final String CODE_2022 = "2022";

    public static final String CODE_2023 = "2023";
    public static final String CODE_2025 = "2025";

    public static final String CODE_2026 = "2026";
    public static final String CODE_2027 = "2027";
    public static final String CODE_2028 = "2028";
    public static final String CODE_2029 = "2029";
    public static final String CODE_2030 = "2030";
    public static final String CODE_2031 = "2031";
    public static final String CODE_2032 = "2032";
    /**
     * The blank lines only group declarations and have no effect at run time; 3999 ends this run
     * of 20xx values.
     */
    public static final String CODE_3999 = "3999";

    public static final String CODE_2062 = "2062";
    public static final String CODE_2063 = "2063";
    public static final String CODE_2064 = "2064";
    public static final String CODE_2065 = "2065";
    public static final String CODE_2066 = "2066";
    public static final String CODE_2067 = "2067";
    public static final String CODE_2068 = "2068";
    public static final String CODE_2069 = "2069";
    public static final String CODE_2070 = "2070";
    public static final String CODE_2071 = "2071";
    public static final String CODE_2073 = "2073";
    public static final String CODE_2074 = "2074";
    public static final String CODE_2075 = "2075";
    public static final String CODE_2076 = "2076";
    public static final String CODE_2077 = "2077";
    public static final String CODE_2079 = "2079";
    public static final String CODE_2080 = "2080";
    public static final String CODE_2081 = "2081";
    public static final String CODE_2082 = "2082";
    public static final String CODE_2083 = "2083";
    public static final String CODE_2084 = "2084";
    public static final String CODE_2085 = "2085";
    public static final String CODE_2086 = "2086";

    public static final String CODE_2087 = "2087";

    public static final String CODE_2088 = "2088";

    public static final String CODE_2089 = "2089";

    /**
     * This block runs from 2033 to 2061 but is declared after the 2062 block.
     */
    public static final String CODE_2033 = "2033";
    public static final String CODE_2034 = "2034";
    public static final String CODE_2035 = "2035";
    public static final String CODE_2036 = "2036";
    public static final String CODE_2037 = "2037";
    public static final String CODE_2038 = "2038";
    public static final String CODE_2039 = "2039";
    public static final String CODE_2040 = "2040";
    public static final String CODE_2041 = "2041";
    public static final String CODE_2042 = "2042";
    public static final String CODE_2043 = "2043";
    public static final String CODE_2044 = "2044";
    public static final String CODE_2045 = "2045";
    public static final String CODE_2046 = "2046";
    public static final String CODE_2047 = "2047";
    public static final String CODE_2048 = "2048";
    public static final String CODE_2049 = "2049";
    public static final String CODE_2053 = "2053";
    public static final String CODE_2054 = "2054";
    public static final String CODE_2055 = "2055";
    public static final String CODE_2056 = "2056";
    public static final String CODE_2057 = "2057";
    public static final String CODE_2058 = "2058";
    public static final String CODE_2059 = "2059";
    public static final String CODE_2060 = "2060";
    public static final String CODE_2061 = "2061";

    public static final String CODE_4016 = "4016";
    public static final String CODE_2090 = "2090";
    public static final String CODE_2091 = "2091";
    public static final String CODE_2092 = "2092";
    public static final String CODE_2093 = "2093";
    public static final String CODE_2094 = "2094";
    public static final String CODE_2095 = "2095";
    public static final String CODE_2096 = "2096";
    public static final String CODE_2097 = "2097";
    public static final String CODE_2098 = "2098";
    public static final String CODE_3000 = "3000";
    public static final String CODE_3001 = "3001";
    public static final String CODE_3002 = "3002";
    public static final String CODE_3003 = "3003";
    /**
     * These three hold five-digit values, 30004 to 30006, following the four-digit 3000 to 3003.
     */
    public static final String CODE_30004 = "30004";
    public static final String CODE_30005 = "30005";
    public static final String CODE_30006 = "30006";

    /**
     * The _ALT names repeat values: CODE_4031_ALT, CODE_4017_ALT and CODE_4023_ALT equal
     * CODE_4031, CODE_4017 and CODE_4023 below. Either name matches the same code, and equals
     * cannot tell them apart.
     */
    public static final String CODE_4031_ALT = "4031";
    public static final String CODE_4017_ALT = "4017";
    public static final String CODE_4023_ALT = "4023";
    public static final String CODE_4018 = "4018";
    public static final String CODE_4000 = "4000";
    public static final String CODE_4022 = "4022";
    public static final String CODE_2004 = "2004";


    public static final String CODE_4002 = "4002";
    public static final String CODE_4003 = "4003";

    /**
     * Same value as CODE_4031_ALT above.
     */
    public static final String CODE_4031 = "4031";

    public static final String CODE_4020 = "4020";
    public static final String CODE_4021 = "4021";

    public static final String CODE_4005 = "4005";

    public static final String CODE_4006 = "4006";

    public static final String CODE_4007 = "4007";

    public static final String CODE_4008 = "4008";

    public static final String CODE_4004 = "4004";
    public static final String CODE_4032 = "4032";
    public static final String CODE_4033 = "4033";

    public static final String CODE_4012 = "4012";

    public static final String CODE_4024 = "4024";

    public static final String CODE_4017 = "4017";
    public static final String CODE_4023 = "4023";


    /**
     * The 40xx codes are spread over several groups, and 4009 and 4019 sit at the end rather than
     * beside their neighbours.
     */
    public static final String CODE_4019 = "4019";
    public static final String CODE_4009 = "4009";

}
