package app.settings

/**
 * Helper of the exit and rate-us dialogs. Only the star rating that the rate dialog's submit
 * (DialogButtonClickListener) reads is here; the dialogs come with the dashboard (issue 3).
 */
class AdHelper {
    @JvmField var rating = 0
}
