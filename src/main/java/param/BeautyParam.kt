/*
 * Beauty settings mapped to the parameter keys that BeautyBundle stores values under.
 */
package param

enum class BeautyParam(val key: String) {
    REMOVE_POUCH_INTENSITY("remove_pouch_strength"),
    REMOVE_NASOLABIAL_FOLDS_INTENSITY("remove_nasolabial_folds_strength"),
    EYE_ENLARGING_INTENSITY("eye_enlarging"),
    MOUTH_INTENSITY("intensity_mouth")
}
