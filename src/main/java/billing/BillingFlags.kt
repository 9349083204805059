package billing

/** Whether a tapped mod opens at once (download graph); when off, taps go to the premium offer first. */
object BillingFlags {
    var active = true
}
