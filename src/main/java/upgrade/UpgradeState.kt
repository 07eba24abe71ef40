package upgrade

/**
 * State of the upgrade offer shown by the main screen; NONE while nothing is offered.
 */
enum class UpgradeState {
    NONE
}
