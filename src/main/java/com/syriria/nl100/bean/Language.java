/*
 * Pairs a language code with a display name in two public fields, while LanguageType lists the
 * codes as String constants. Through Entity it is Serializable. The no-argument constructor leaves
 * both fields null.
 */
package com.syriria.nl100.bean;

public class Language extends Entity{

    /**
     * langueType 语言类型 langueName 语言名称
     */
    public String langueType, langueName;

    public Language() {

    }

    public Language(String langueType, String langueName) {
        this.langueType = langueType;
        this.langueName = langueName;
    }

    /**
     * 支持语言类型
     *
     */
    public static final class LanguageType {
        /**
         * These are compile-time String constants, inlined into any code that reads them, so
         * changing one requires rebuilding that code.
         */
        public static final String LANGUE_SPANISH = "SP";
        public static final String LANGUE_FRENCH = "FR";
        public static final String LANGUE_ENGLISH = "EN";
        public static final String LANGUE_RUSSIAN = "RU";
        public static final String LANGUE_TURKISH = "TR";
        public static final String LANGUE_POLISH = "PL";
        public static final String LANGUE_PORTUGUESE = "PT";
        public static final String LANGUE_CHINESE_SIMPLIFIED = "CN";
        public static final String LANGUE_CHINESE_TRADITIONAL = "TW";
        public static final String LANGUE_DUTCH = "DU";
        public static final String LANGUE_SWEDISH = "SE";
        public static final String LANGUE_CZECH = "CZ";
        public static final String LANGUE_GERMAN = "DE";
        public static final String LANGUE_HUNGARIAN = "HU";
        public static final String LANGUE_ITALIAN = "IT";
        public static final String LANGUE_FINNISH = "FI";
        public static final String LANGUE_ROMANIAN = "RO";
        public static final String LANGUE_KOREAN = "KR";
        public static final String LANGUE_BOSNIAN = "SU";
        public static final String LANGUE_JAPANESE = "JP";
        public static final String LANGUE_ARABIC = "AR";
        public static final String LANGUE_INDONESIAN = "IN";
        public static final String LANGUE_VIETNAMESE = "VI";
        public static final String LANGUE_THAI = "TH";
    }
}
