package languages

/** The languages offered on the language screen, in list order: display name and locale code. */
enum class Language(val languageName: String, val localCode: String) {
    /**
     * localCode holds a bare two-letter language code with no region part.
     */
    AFRIKAANS("Afrikaans", "af"),
    ARABIC("Arabic", "ar"),
    ENGLISH("English", "en"),
    FRENCH("French", "fr"),
    GERMAN("German", "de"),
    HINDI("Hindi", "hi"),
    INDONESIAN("Indonesian", "in"),
    ITALIAN("Italian", "it"),
    JAPANESE("Japanese", "ja"),
    KOREAN("Korean", "ko"),
    MALAY("Malay", "ms"),
    PERSIAN("Persian", "fa"),
    POLISH("Polish", "pl"),
    PORTUGUESE("Portuguese", "pt"),
    RUSSIAN("Russian", "ru"),
    SPANISH("Spanish", "es"),
    THAI("Thai", "th"),
    ZULU("Zulu", "zu")
}
